/*
 * Hosts a Razorpay payment. onCreate gives the view model its Razorpay instance, listener and
 * progress model, then hands it the launch intent, but only on a fresh start. Results from screens
 * started here go to the view model. The view model's success or failure call ends the activity
 * with a result code. The companion's start records the payment mode in UserPreferences and
 * launches the screen for a result.
 */
package com.zendenor.play.altsubscription.payment.types.razorpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lanvevan.alt.R
import com.razorpay.Razorpay
import com.syrabex.play.ViewIds
import com.syrabex.play.datamanager.UserPreferences
import com.zendenor.play.altsubscription.constants.RequestCodes
import com.zendenor.play.models.razorpay.RazorPayModel

/**
 * Razorpay's checkout for a payment: RazorPayViewModel submits it, and the screen closes with its
 * outcome for the subscribe flow (RESULT_OK when Razorpay took it, else RESULT_CANCELED).
 */
class RazorPayActivity : AppCompatActivity(), RazorPayListener {
    private lateinit var viewModel: RazorPayViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_razorpay)
        viewModel = ViewModelProvider(this).get(RazorPayViewModel::class.java)
        // These are set on every creation, even when the view model survived a recreation, so they
        // point at the current activity; all are in place before startPayment runs.
        viewModel.razorpay = Razorpay(this)
        viewModel.razorPayListener = this
        viewModel.razorPayComponentModel = RazorPayComponentModel(findViewById(ViewIds.progressBar))
        viewModel.observeProgress(this)
        // A recreated activity gets a non-null bundle, so the payment is submitted only on the
        // first creation.
        if (savedInstanceState == null) {
            viewModel.startPayment(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccess(paymentId: String) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onFail() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /** Opens the checkout for the payment; paymentMode is recorded with the payment's result. */
        fun start(activity: Activity, model: RazorPayModel, paymentMode: String) {
            // Stored under KNOW_payment_mode, the key
            // BaseSubscriptionFragment.handleActivityResult reads when it records the payment.
            UserPreferences.getInstance().putString("KNOW_payment_mode", paymentMode)
            val intent = Intent(activity, RazorPayActivity::class.java).putExtras(model.toBundle())
            // The caller's onActivityResult gets RESULT_OK or RESULT_CANCELED with this code and
            // no data.
            activity.startActivityForResult(intent, RequestCodes.getRequestCode1())
        }
    }
}
