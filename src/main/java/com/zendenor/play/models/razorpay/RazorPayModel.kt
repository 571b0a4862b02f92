/*
 * Moves a payment's fields between screens as bundle extras and turns them into the checkout's
 * JSON payload. toBundle and setFromBundle use the same nine keys, so a round trip restores every
 * field, and a missing key reads back as null. requestObject is rebuilt from the current fields on
 * every read.
 */
package com.zendenor.play.models.razorpay

import android.os.Bundle
import org.json.JSONObject

/** A Razorpay payment: what RazorPayActivity submits to Razorpay's checkout, carried in its intent's extras. */
class RazorPayModel {
    var contact: String? = null
    var email: String? = null
    var amount: String? = null
    var currency: String? = null
    var transactionId: String? = null
    var dateValidFrom: String? = null
    var razorPayOrderId: String? = null
    var method: String? = null
    var bank: String? = null

    fun toBundle() = Bundle().apply {
        putString("contact", contact)
        putString("email", email)
        putString("amount", amount)
        putString("currency", currency)
        putString("transactionId", transactionId)
        putString("dateValidFrom", dateValidFrom)
        putString("razorPayOrderId", razorPayOrderId)
        putString("method", method)
        putString("bank", bank)
    }

    /**
     * Every field is overwritten, including with null when the bundle lacks its key.
     */
    fun setFromBundle(bundle: Bundle) {
        contact = bundle.getString("contact")
        email = bundle.getString("email")
        amount = bundle.getString("amount")
        currency = bundle.getString("currency")
        transactionId = bundle.getString("transactionId")
        dateValidFrom = bundle.getString("dateValidFrom")
        razorPayOrderId = bundle.getString("razorPayOrderId")
        method = bundle.getString("method")
        bank = bundle.getString("bank")
    }

    /** The checkout's payload (the amount in paise); null without a Razorpay order or a method. */
    val requestObject: JSONObject?
        get() {
            if (razorPayOrderId == null || method == null) return null
            // Rounding absorbs floating-point error: "499.99" times 100 is 49998.999..., which
            // rounds to 49999. putOpt leaves out null values, and put with a null currency also
            // leaves that key out.
            return JSONObject()
                .put("amount", Math.round(amount!!.toDouble() * 100))
                .put("currency", currency)
                .put("order_id", razorPayOrderId)
                .put("method", method)
                .putOpt("bank", bank)
                .putOpt("email", email)
                .putOpt("contact", contact)
                .put("notes", JSONObject().put("transaction_id", transactionId).putOpt("valid_from", dateValidFrom))
        }
}
