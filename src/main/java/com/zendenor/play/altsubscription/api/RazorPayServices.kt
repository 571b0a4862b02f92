/*
 * Retrofit declarations of three payment proxy calls, plus a companion that turns them and two
 * RestServiceFactory calls into callbacks. The declared calls go through service(), which asks
 * RestServiceFactory for the proxy service on each use, and through answer for threading.
 * updatePayment and createRazorPayOrder instead hand a Subscriber to RestServiceFactory, which
 * decides the threads. For the two hash calls an error only goes to AppLogger under the given tag,
 * so the caller hears nothing.
 */
package com.zendenor.play.altsubscription.api

import com.syrabex.play.altsubscription.model.amazonpay.AmazonHashResponse
import com.syrabex.play.rest.model.content.PromoResponse
import com.syrabex.play.rest.requests.CelComRequest
import com.syrabex.play.rest.requests.UpdatePaymentRequest
import com.syrabex.play.rest.requests.amazonpay.AmazonHashRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.utils.AppUtils
import com.zendenor.play.rest.model.content.RazorPayResponse
import com.zendenor.play.rest.model.content.UserProfile
import com.zendenor.play.rest.requests.razorpay.RazorPayRequest
import com.zendenor.play.utils.AppLogger
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The payment proxy's (proxyURL) calls of the newer version's subscribe model, signed with the
 * user's session as x-access-token. The companion's calls answer on the main thread; a failed hash
 * call is logged under the caller's tag.
 */
interface RazorPayServices {

    /**
     * The order id travels as the orderid query parameter. generateHash takes it from the request
     * itself.
     */
    @POST("payment/amazonpay/generatehash")
    fun generateAmazonHash(@Header("x-access-token") authToken: String?, @Body request: AmazonHashRequest,
                           @Query("orderid") orderId: String?): Observable<AmazonHashResponse>

    /** The answer comes as its text. */
    @POST("payment/celcom/generatehash")
    fun generateCelComHash(@Header("x-access-token") authToken: String?, @Body request: CelComRequest,
                           @Query("domain") domain: String?): Observable<String>

    /**
     * Uses the session token under XSSESSION rather than x-access-token. encoded = true puts the
     * order id into the path unescaped, so it must already be path-safe.
     */
    @GET("accounts/orders/{order_id}")
    fun getOrderPromo(@Header("XSSESSION") sessionToken: String?, @Path(value = "order_id", encoded = true) orderId: String,
                      @Query("domain") domain: String?): Observable<PromoResponse>

    companion object {

        private fun service(): RazorPayServices =
                RestServiceFactory.getInstance().createPaymentProxyService(RazorPayServices::class.java)

        // Subscribes on the io scheduler and delivers on the main thread. The value and the error
        // each reach only their own callback, and completion is ignored.
        private fun <T> Observable<T>.answer(onAnswer: (T) -> Unit, onError: (Throwable) -> Unit) {
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onAnswer(it) }, { onError(it) })
        }

        /** The Amazon Pay hash of the request's order. */
        fun generateHash(authToken: String?, request: AmazonHashRequest, onHash: (AmazonHashResponse) -> Unit, tag: String) {
            service().generateAmazonHash(authToken, request, request.orderId).answer(onHash) { AppLogger.error(tag, it) }
        }

        /** The order as the backend holds it, with the promo code it was made with. */
        fun loadPromo(sessionToken: String?, orderId: String, onPromo: (PromoResponse) -> Unit, onFailure: (Throwable) -> Unit) {
            // The domain comes from AppUtils.getDomain, and both outcomes reach the caller.
            service().getOrderPromo(sessionToken, orderId, AppUtils.getDomain()).answer(onPromo, onFailure)
        }

        /** Signs the CelCom payment parameters; the backend's answer is handed on as it came. */
        fun celComPayment(authToken: String?, request: CelComRequest, onResult: (String) -> Unit, tag: String) {
            // Errors are only logged, so onResult runs only when a reply arrives.
            service().generateCelComHash(authToken, request, AppUtils.getDomain()).answer(onResult) { AppLogger.error(tag, it) }
        }

        /** Records a payment on the order; the backend answers with the user's profile. */
        fun updatePayment(orderId: String, request: UpdatePaymentRequest, onProfile: (UserProfile?) -> Unit, onFailure: (Throwable?) -> Unit) {
            // Profile and error arrive as nullable types and are passed on unchanged. Completion
            // does nothing.
            RestServiceFactory.getInstance().updatePayment(orderId, request, object : Subscriber<UserProfile>() {
                override fun onNext(profile: UserProfile?) = onProfile(profile)

                override fun onError(e: Throwable?) = onFailure(e)

                override fun onCompleted() {}
            })
        }

        /** The Razorpay order of the app's order (orderId): the backend signs it and answers Razorpay's order id. */
        fun createRazorPayOrder(request: RazorPayRequest, orderId: String?, onFailure: (Throwable) -> Unit, onSuccess: (RazorPayResponse) -> Unit) {
            // Takes the failure callback before the success one. It uses the same Subscriber
            // pattern as updatePayment, but with non-null types.
            RestServiceFactory.getInstance().generateRazorPayHash(request, orderId, object : Subscriber<RazorPayResponse>() {
                override fun onNext(response: RazorPayResponse) = onSuccess(response)
                override fun onError(e: Throwable) = onFailure(e)
                override fun onCompleted() {}
            })
        }
    }
}
