/*
 * Callbacks that end a Razorpay payment: a payment id, or a failure.
 */
package com.zendenor.play.altsubscription.payment.types.razorpay

/** The outcome of a Razorpay payment. */
interface RazorPayListener {
    fun onSuccess(paymentId: String)

    fun onFail()
}
