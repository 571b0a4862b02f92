/*
 * Runs the order setup in sequence: show the progress bar, load the promo for the given order id,
 * then request a hash for the model's current order id. The post parameters are built from the
 * account id, auth token and model.orderId before the hash request goes out. When the hash
 * response arrives, those parameters are handed to onOrderCreated.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.zendenor.play.altsubscription.api.RazorPayServices
import com.syrabex.play.altsubscription.model.amazonpay.AmazonHashResponse
import com.syrabex.play.rest.model.content.PromoResponse
import com.syrabex.play.rest.requests.amazonpay.AmazonHashRequest as GenerateHashRequest

internal class OrderCreationAction(
        private val model: SubscriptionViewModel,
        private val orderId: String,
        private val onOrderCreated: (HashMap<String, String>) -> Unit) : () -> Unit{

    override fun invoke() {
        model.showProgressBar()
        model.loadPromo(orderId, onSuccess = PromoResponseHandler())
    }

    inner class PromoResponseHandler : (PromoResponse) -> Unit {
        override fun invoke(p1: PromoResponse) {
            val postParams = model.getAccountId()?.let {
                model.buildHashParams(it, model.authToken, model.orderId)
            }
            val hashRequest = GenerateHashRequest(model.orderId)
            RazorPayServices.generateHash(model.authToken, hashRequest, HashResponseCallback(postParams), model.requestTag)

        }

        /**
         * @param map sent to the order callback once the hash response arrives
         */

        inner class HashResponseCallback(private val map: HashMap<String, String>?) : (AmazonHashResponse) -> Unit{
            override fun invoke(p1: AmazonHashResponse) {
                // If the account id was missing, the map is null and onOrderCreated is not called.
                map?.let {
                    onOrderCreated(map)
                }
            }

        }
    }
}
