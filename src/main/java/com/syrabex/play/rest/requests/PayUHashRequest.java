/*
 * Copies the twelve hashed values out of PayU's PaymentParams. The @SerializedName keys give the
 * lowercase and underscore JSON names, while udf1 to udf5 and the rest go under their field names.
 */
package com.syrabex.play.rest.requests;

import com.google.gson.annotations.SerializedName;
import com.payu.india.Model.PaymentParams;

/**
 * Request body of the PayU hash call: the payment's fields that PayU's hash covers.
 */
public class PayUHashRequest {

    private String key;
    @SerializedName("txnid")
    private String txnId;
    private String amount;
    @SerializedName("productinfo")
    private String productInfo;
    @SerializedName("firstname")
    private String firstName;
    private String email;
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    @SerializedName("user_credentials")
    private String userCredentials;

    /**
     * A snapshot: values are read once here, so later changes to params are not sent. A value
     * params lacks stays null and is left out of the JSON.
     */
    public PayUHashRequest(PaymentParams params) {
        key = params.getKey();
        txnId = params.getTxnId();
        amount = params.getAmount();
        productInfo = params.getProductInfo();
        firstName = params.getFirstName();
        email = params.getEmail();
        udf1 = params.getUdf1();
        udf2 = params.getUdf2();
        udf3 = params.getUdf3();
        udf4 = params.getUdf4();
        udf5 = params.getUdf5();
        userCredentials = params.getUserCredentials();
    }
}
