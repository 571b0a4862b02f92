/*
 * Gson-mapped auto-debit response; reading paymentStatus before Gson sets it throws.
 */
package com.syrabex.play.altsubscription.model.lazypay

import com.google.gson.annotations.SerializedName

class LazyPayAutoDebitResponse {

    @SerializedName("paymentStatus")
    lateinit var paymentStatus: PaymentStatusData

}
