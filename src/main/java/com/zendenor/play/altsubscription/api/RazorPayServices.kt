package com.zendenor.play.altsubscription.api

import com.syrabex.play.rest.services.RestServiceFactory
import com.zendenor.play.rest.model.content.RazorPayResponse
import com.zendenor.play.rest.requests.razorpay.RazorPayRequest
import rx.Subscriber

/** The payment proxy's calls of the newer payment screens. */
object RazorPayServices {

    /** The Razorpay order of the app's order (orderId): the backend signs it and answers Razorpay's order id. */
    fun createRazorPayOrder(request: RazorPayRequest, orderId: String?, onFailure: (Throwable) -> Unit, onSuccess: (RazorPayResponse) -> Unit) {
        RestServiceFactory.getInstance().generateRazorPayHash(request, orderId, object : Subscriber<RazorPayResponse>() {
            override fun onNext(response: RazorPayResponse) = onSuccess(response)
            override fun onError(e: Throwable) = onFailure(e)
            override fun onCompleted() {}
        })
    }
}
