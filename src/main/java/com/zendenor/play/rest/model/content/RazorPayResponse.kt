/*
 * orderId maps razorpay_order_id, while contact and email use their property names as JSON keys.
 */
package com.zendenor.play.rest.model.content

import com.google.gson.annotations.SerializedName

/** The payment proxy's Razorpay order: Razorpay's order id and the customer's contact and e-mail. */
class RazorPayResponse {
    @SerializedName("razorpay_order_id")
    var orderId: String? = null
    var contact: String? = null
    var email: String? = null
}
