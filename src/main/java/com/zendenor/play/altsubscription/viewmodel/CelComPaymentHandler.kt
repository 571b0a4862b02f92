/*
 * Starts a CelCom payment when a promo response arrives, then reports the gateway result. The
 * handler builds post parameters from the model's account id, its user id and the CelCom gateway
 * value. It sends them with the auth token and request tag. The inner result handler closes the
 * progress bar before passing the token, order id and result string to onPaid.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.zendenor.play.altsubscription.api.RazorPayServices
import com.zendenor.play.altsubscription.constants.PaymentGatewayConstants
import com.syrabex.play.rest.model.content.PromoResponse
import com.syrabex.play.rest.requests.CelComRequest

internal class CelComPaymentHandler (
        private val model: SubscriptionViewModel,
        private val onPaid: (String?, String?, String) -> Unit) : (PromoResponse) -> Unit{
    override fun invoke(p1: PromoResponse) {

        val postParams = model.getAccountId()?.let {
            model.buildCelComParams(it, model.userId, PaymentGatewayConstants.Companion.celComGateway())
        }

        val celComRequest = CelComRequest(postParams)
        RazorPayServices.celComPayment(model.authToken, celComRequest, CelComResultHandler(), model.requestTag)
    }

    inner class CelComResultHandler : (String) -> Unit{
        override fun invoke(p1: String) {
            model.dismissProgressBar()
            p1.let {
                onPaid(model.authToken, model.orderId, it)
            }
        }

    }

}
