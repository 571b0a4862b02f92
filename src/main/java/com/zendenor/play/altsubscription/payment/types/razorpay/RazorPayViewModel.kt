/*
 * Runs a Razorpay checkout from the extras of a launching Intent and reports the outcome to
 * razorPayListener. startPayment loads the bundle into a RazorPayModel and rejects an amount below
 * 1 or a missing request object. For the "card" method it fetches payment methods before
 * submitting. SDK results go to the backend through verifyPayment, whose callback then notifies
 * the listener. The lateinit fields razorpay, razorPayListener and razorPayComponentModel must be
 * assigned before startPayment or observeProgress runs, and checkout activity results reach
 * razorpay through handleActivityResult.
 */
package com.zendenor.play.altsubscription.payment.types.razorpay

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zendenor.play.models.razorpay.RazorPayModel
import com.zendenor.play.rest.requests.razorpay.RazorPaySuccessResponse
import com.syrabex.play.rest.services.RestServiceFactory
import com.zendenor.play.rest.services.ResponseCallback
import com.zendenor.play.settings.BaseViewModel
import com.zendenor.play.utils.AppLogger
import com.zendenor.play.utils.CryptoUtil
import com.google.gson.Gson
import com.razorpay.BaseRazorpay
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import org.json.JSONException
import org.json.JSONObject

class RazorPayViewModel(application: Application) : BaseViewModel(application) {
    lateinit var razorpay: Razorpay
    lateinit var razorPayListener: RazorPayListener
    lateinit var razorPayComponentModel: RazorPayComponentModel
    /**
     * startPayment replaces this on every call, and both submit callbacks read its transactionId
     * with a non-null assertion.
     */
    private lateinit var razorPayModel: RazorPayModel

    private fun fetchPaymentMethods(subscriptionID: String? = null, callBack: () -> Unit) {
        // A null subscriptionID sends null to getPaymentMethods; any other value sends a one-key
        // object with subscription_id.
        val data = when (subscriptionID == null) {
            false -> JSONObject().apply {
                accumulate("subscription_id", subscriptionID)
            }
            else -> null
        }
        razorpay.getPaymentMethods(data, object : BaseRazorpay.PaymentMethodsCallback {
            override fun onError(error: String?) {
                razorPayListener.onFail()
            }

            // The parsed result is discarded. A null or non-JSON result goes to onFail, and valid
            // JSON only triggers callBack.
            override fun onPaymentMethodsReceived(result: String?) = when (result == null) {
                true -> razorPayListener.onFail()
                else -> try {
                    // Only proceeds when the result parses as JSON
                    JSONObject(result)
                    callBack.invoke()
                } catch (e: Exception) {
                    razorPayListener.onFail()
                }
            }
        })
    }

    private fun verifyPayment(requestData: RazorPaySuccessResponse, callBack: () -> Unit) {
        showProgressBar()
        // The payload goes out both Gson-serialised and encoded, and as the raw object. callBack
        // runs on success and on failure alike, so the caller, not the server reply, decides what
        // the listener is told.
        RestServiceFactory.getInstance().sendRazorPayResponse(
            CryptoUtil.encode(Gson().toJson(requestData)), requestData, object :
                ResponseCallback<RazorPaySuccessResponse>() {
                override fun onSuccess(result: RazorPaySuccessResponse) {
                    dismissProgressBar()
                    callBack.invoke()
                }

                override fun onFailure(throwable: Throwable) {
                    dismissProgressBar()
                    callBack.invoke()
                }
            })
    }

    private fun submitCheckout(data: JSONObject) {
        try {
            // Submitting is set to true here, and nothing in this class sets it back to false.
            razorPayComponentModel.setSubmitting(true)
            razorpay.submit(data, object : PaymentResultWithDataListener {
                override fun onPaymentError(errorCode: Int, description: String?, paymentData: PaymentData?) {
                    try {
                        AppLogger.log(
                            "razorpay", "Code: $errorCode, Message: $description"
                        )
                        // The payment id is read from description parsed as JSON at
                        // error.metadata.payment_id. If that path is missing, the JSONException
                        // branch reports onFail without contacting the backend.
                        verifyPayment(RazorPaySuccessResponse().apply {
                            paymentId = JSONObject(description).getJSONObject("error")
                                .getJSONObject("metadata")
                                .getString("payment_id")
                            transactionId = razorPayModel.transactionId!!
                        }) {
                            // Even after verification, an SDK error always ends in onFail.
                            razorPayListener.onFail()
                        }
                    } catch (e: JSONException) {
                        razorPayListener.onFail()
                    }
                }

                // A null paymentId fails at once. Otherwise, after verification, onSuccess
                // receives the SDK's paymentId whatever the backend replied.
                override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) = when (paymentId) {
                    null -> razorPayListener.onFail()
                    else -> verifyPayment(RazorPaySuccessResponse().apply {
                        this.paymentId = paymentId
                        transactionId = razorPayModel.transactionId!!
                    }) {
                        razorPayListener.onSuccess(paymentId)
                    }
                }
            })
        } catch (e: Exception) {
            // This catches exceptions thrown synchronously while setting up or calling submit, not
            // errors inside the callbacks.
            razorPayListener.onFail()
        }
    }

    fun observeProgress(lifecycleOwner: LifecycleOwner) {
        // A null emission is treated as hidden.
        progressLiveData.observe(lifecycleOwner, Observer { isVisible ->
            razorPayComponentModel.setProgressVisible(isVisible ?: false)
        })
    }

    fun startPayment(intent: Intent) {
        this.razorPayModel = RazorPayModel()
        when (val bundle = intent.extras) {
            null -> razorPayListener.onFail()
            else -> {
                razorPayModel.setFromBundle(bundle)
                when {
                    // The amount string must be present and numeric. For example, "0.5" gives 0.5
                    // < 1 and fails, while "1" proceeds.
                    razorPayModel.amount!!.toDouble() < 1 -> razorPayListener.onFail()
                    else -> when (val data = razorPayModel.requestObject) {
                        null -> razorPayListener.onFail()
                        else -> when (data.getString("method")) {
                            "card" -> {
                                // The progress bar is dismissed only when fetchPaymentMethods
                                // invokes its callback, which happens only after a parseable
                                // result.
                                showProgressBar()
                                fetchPaymentMethods(data.getString("subscription_id")) {
                                    dismissProgressBar()
                                    submitCheckout(data)
                                }
                            }
                            else -> submitCheckout(data)
                        }
                    }
                }
            }
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The checkout may not have been set up yet
        if (::razorpay.isInitialized) {
            razorpay.onActivityResult(requestCode, resultCode, data)
        }
    }
}
