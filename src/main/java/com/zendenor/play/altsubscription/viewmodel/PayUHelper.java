/*
 * Holds one PayU payment's config, hashes and params across steps, and the steps must run in
 * order. initPaymentParams fills the params. fetchHash then adds the transaction, the amount and
 * the backend's hashes. Only after that can fetchPostParams or requestPostData build their posts,
 * because they read what the earlier steps stored. Results come back through Kotlin function
 * callbacks, and requestPostData leaves the final post in the config's data.
 */
package com.zendenor.play.altsubscription.viewmodel;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.PayUResponse;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.requests.PayUHashRequest;
import com.syrabex.play.rest.services.RestServiceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.Subscriber;

/**
 * The PayU steps of the newer payment screens: the payment's params, its hashes (asked of the
 * backend for the order), PayU's payment options for the merchant, and the post of the payment
 * (net banking or UPI) that PaymentsActivity sends to PayU's page.
 */
public class PayUHelper {

    /**
     * The command of the merchant web service request that fetchPostParams builds.
     */
    private static final String PAYMENT_OPTIONS_COMMAND = "payment_related_details_for_mobile_sdk";

    /**
     * Created once and changed in place by the steps; callers read it through getPayuConfig.
     */
    private final PayuConfig payuConfig = new PayuConfig();
    private final PayuHashes payuHashes = new PayuHashes();
    /**
     * Null until initPaymentParams runs; fetchHash, fetchPostParams and requestPostData
     * dereference it.
     */
    private PaymentParams paymentParams;

    public PayuConfig getPayuConfig() {
        return payuConfig;
    }

    public PayuHashes getPayuHashes() {
        return payuHashes;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    /** The payment's fixed params: the merchant key, the product and the user. */
    public void initPaymentParams(Product product, PaymentParams params) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        UserPreferences userPreferences = UserPreferences.getInstance();
        // 1 only when the stored environment is exactly PREPROD; any other value, or none, gives
        // 0.
        payuConfig.setEnvironment("PREPROD".equals(appPreferences.getString("environment")) ? 1 : 0);
        String key = appPreferences.getString("payuKey");
        params.setKey(key);
        params.setProductInfo(product.getTitle());
        params.setFirstName(userPreferences.getString("first_name"));
        params.setLastName(userPreferences.getString("last_name"));
        params.setEmail(userPreferences.getEmail());
        params.setSurl("https://payu.herokuapp.com/success");
        params.setFurl("https://payu.herokuapp.com/failure");
        params.setUserCredentials(key + ":" + userPreferences.getEmail());
        params.setUdf1("");
        params.setUdf2("");
        params.setUdf3("");
        params.setUdf4("");
        params.setUdf5("");
        // The caller's params object is kept itself, so later steps change the caller's instance.
        paymentParams = params;
    }

    /** The hashes of the order's payment (its transaction and amount), signed by the backend. */
    public void fetchHash(String orderId, String amount, final Function0<Unit> onSuccess, final Function1<String, Unit> onError) {
        // The transaction id is the one fetchPromo stored for the order; params are updated before
        // the request so the backend hashes this transaction and amount.
        paymentParams.setTxnId(UserPreferences.getInstance().getString("transactionId"));
        paymentParams.setAmount(amount);
        RestServiceFactory.getInstance().generatePayUHash(orderId, new PayUHashRequest(paymentParams), new Subscriber<PayUResponse>() {
            @Override
            public void onNext(PayUResponse response) {
                // Both hashes are kept: the payment hash for requestPostData and the details hash
                // for fetchPostParams; the params get the payment hash as well.
                payuHashes.setPaymentHash(response.getHash());
                payuHashes.setPaymentRelatedDetailsForMobileSdkHash(response.getPaymentRelatedDetailsHash());
                paymentParams.setHash(response.getHash());
                onSuccess.invoke();
            }

            @Override
            public void onError(Throwable e) {
                // An error without a message falls back to its toString, so onError still gets a
                // text.
                onError.invoke(e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /** The request of PayU's payment options for this merchant and user. */
    public void fetchPostParams(Function1<PostData, Unit> onSuccess, Function1<String, Unit> onFailure) {
        MerchantWebService service = new MerchantWebService();
        service.setKey(paymentParams.getKey());
        service.setCommand(PAYMENT_OPTIONS_COMMAND);
        // Without credentials the literal default is sent as var1.
        service.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
        service.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
        // Building the post is local and sends nothing; only code 0 with a result counts as
        // success, otherwise the result, possibly null, is passed as the error.
        PostData postData = new MerchantWebServicePostParams(service).getMerchantWebServicePostParams();
        if (postData.getCode() == 0 && postData.getResult() != null) {
            onSuccess.invoke(postData);
        } else {
            onFailure.invoke(postData.getResult());
        }
    }

    /** Asks PayU for the payment options of the config's request; the listener gets them. */
    public void setPaymentListener(PaymentRelatedDetailsListener listener) {
        // PayU's task runs asynchronously with the config, and the listener gets the details when
        // it finishes.
        new GetPaymentRelatedDetailsTask(listener).execute(payuConfig);
    }

    /** The payment's post for the mode (NB, upi) becomes the config's data, which PaymentsActivity posts. */
    public void requestPostData(String paymentMode, Function0<Unit> onSuccess, Function1<String, Unit> onError) {
        // The params' hash is reset to the payment hash before the post is built, whatever it was
        // set to since fetchHash.
        paymentParams.setHash(payuHashes.getPaymentHash());
        PostData postData = new PaymentPostParams(paymentParams, paymentMode).getPaymentPostParams();
        if (postData.getCode() == 0) {
            // The caller reads this post through getPayuConfig.
            payuConfig.setData(postData.getResult());
            onSuccess.invoke();
        } else {
            onError.invoke(postData.getResult());
        }
    }
}
