/*
 * Keeps two separate reasons for the progress bar, loading and submitting, and shows it while
 * either is true; clearing one leaves the bar shown if the other still holds.
 */
package com.zendenor.play.altsubscription.payment.types.razorpay

import android.view.View

/** The Razorpay screen's state: its progress bar shows while something loads or the payment is submitted. */
class RazorPayComponentModel(private val progressBar: View) {
    private var progressVisible = false
    private var submitting = false

    fun setProgressVisible(visible: Boolean) {
        progressVisible = visible
        show()
    }

    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
        show()
    }

    private fun show() {
        progressBar.visibility = if (progressVisible || submitting) View.VISIBLE else View.GONE
    }
}
