package com.zendenor.play.rest.requests.razorpay

import com.google.gson.annotations.SerializedName

/** The Razorpay order asked of the payment proxy (POST payment/razorpay/generatehash) for a transaction. */
data class RazorPayRequest(
    @SerializedName("transactionId") val transactionId: String?,
    @SerializedName("payment_provider_id") val paymentProviderId: String,
    @SerializedName("contact") val contact: String?,
    @SerializedName("email") val email: String?
)
