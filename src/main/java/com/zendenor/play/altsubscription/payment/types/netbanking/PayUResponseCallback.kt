/*
 * Wraps a no-argument callback so it can serve as a response handler.
 */
package com.zendenor.play.altsubscription.payment.types.netbanking

import com.syrabex.play.rest.model.content.PayUResponse

internal class PayUResponseCallback(private val callback: () -> Unit) : ((PayUResponse?) -> Unit) {

    /**
     * The response, null or not, is ignored; it only triggers the callback.
     */
    fun onResponse(response: PayUResponse?) {
        callback()
    }

    override fun invoke(response: PayUResponse?) {
        onResponse(response)
    }

}
