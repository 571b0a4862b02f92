/*
 * Follows up an MMResponse by recording the payment against the order, then refreshing the
 * profile. The transaction id and the order's payment type are sent through updatePayment only
 * when the status is success. The returned profile goes to the model's profileUpdater with its own
 * success and failure actions. Request errors go to ErrorLogger, which logs them under the model's
 * TAG.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.zendenor.play.altsubscription.api.RazorPayServices
import com.syrabex.play.rest.model.content.MMResponse
import com.syrabex.play.rest.model.content.Order
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.requests.UpdatePaymentRequest
import com.zendenor.play.utils.AppLogger

internal class MMResponseHandler(
        private val model: SubscriptionViewModel,
        private val order: Order?,
        private val onSuccess: (Any?) -> Unit,
        private val onFailure: () -> Unit,
        private val onCancel: () -> Unit) : (MMResponse?) -> Unit{

    override fun invoke(p1: MMResponse?) {
        val mmResponse = p1
        // The status check ignores case. A null response or null status compares unequal here, so
        // no update is sent, and any other status is ignored as well.
        if (mmResponse?.status.equals("success", ignoreCase = true)) {
            val updatePaymentRequest = UpdatePaymentRequest(mmResponse?.transactionId, order?.paymentType)
            RazorPayServices.updatePayment(order?.id.toString(), updatePaymentRequest, UserProfileHandler(), ErrorLogger())
        }
    }

    inner class UserProfileHandler : (UserProfile?) -> Unit {
        override fun invoke(p1: UserProfile?) {
            // The profile may be null here, and it is passed on unchanged.
            model.profileUpdater.invoke(p1, UserProfileCallback(), ProfileFailureAction())
        }

        inner class ProfileFailureAction : () -> Unit{
            override fun invoke() {
                // the failure callback is only referenced, not invoked
                onFailure
            }

        }

        inner class UserProfileCallback : (UserProfile?) -> Unit{
            override fun invoke(p1: UserProfile?) {
                // the success callback is only referenced, not invoked
                onSuccess
            }
        }

    }

    inner class ErrorLogger : (Throwable?) -> Unit{
        override fun invoke(p1: Throwable?) {
            // the failure callback is only referenced, not invoked
            onFailure
            AppLogger.d(model.TAG, p1)
        }
    }
}
