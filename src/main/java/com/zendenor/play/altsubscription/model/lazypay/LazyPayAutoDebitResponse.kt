/*
 * Gson model that reads the payment status from an auto-debit response.
 */
package com.zendenor.play.altsubscription.model.lazypay

import com.google.gson.annotations.SerializedName

class LazyPayAutoDebitResponse {

    /**
     * If the JSON lacks this key, reading the property throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("paymentStatus")
    lateinit var paymentStatus: PaymentStatusData

}
