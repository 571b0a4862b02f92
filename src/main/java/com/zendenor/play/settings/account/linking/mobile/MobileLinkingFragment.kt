/*
 * Shows a dialog that asks for a mobile number and then the code sent to it. The Send button
 * checks the digits against the view model's length range and asks whether the number is already
 * taken. It records the answer in numberOfOtherAccount and then requests the code. The Verify
 * button builds a LoginViaMobileRequest from the current field text. It calls the merge service
 * when the flag is set and the link service otherwise. Only success tells the listener and closes
 * the dialog. The flag written by the latest Send therefore decides which service the next Verify
 * uses.
 */
package com.zendenor.play.settings.account.linking.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanvevan.alt.R
import com.syrabex.play.registration.RegistrationManager
import com.syrabex.play.rest.model.content.MMResponse
import com.syrabex.play.rest.requests.LoginViaMobileRequest
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.settings.account.linking.mobile.VerifyMobileViewModel
import com.zendenor.play.settings.account.MobileVerficationListener

/**
 * Links a mobile number to the account with a one-time code sent to it; a number another account
 * has is merged into this one. The listener hears when the number is verified.
 */
class MobileLinkingFragment : DialogFragment() {

    /**
     * Set only through newInstance. It hears onMobileVerified once per successful verify, just
     * before the dialog closes.
     */
    private var listener: MobileVerficationListener? = null
    private lateinit var viewModel: VerifyMobileViewModel
    /**
     * Written on every Send, before the code is requested, so the sent message and the choice
     * between merge and link always follow the latest check. It stays false until a check answers.
     */
    private var numberOfOtherAccount = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_verify_mobile_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this dialog, so the country info loaded on the next line belongs to this
        // dialog alone.
        viewModel = ViewModelProvider(this).get(VerifyMobileViewModel::class.java)
        viewModel.initializeCountryCodeInfo()
        val model = viewModel.model
        val number = view.findViewById<EditText>(R.id.mobileInput)
        val otp = view.findViewById<EditText>(R.id.otpInput)
        val message = view.findViewById<TextView>(R.id.mobileMessage)
        val send = view.findViewById<Button>(R.id.sendOtpButton)
        val verify = view.findViewById<Button>(R.id.verifyOtpButton)
        // The dial code is read once here. Both requests and the length rule use the same model
        // for the rest of the dialog's life.
        view.findViewById<TextView>(R.id.dialCodeText).text = model.dialCode
        // A true value shows the progress view; false or null hides it.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            view.findViewById<View>(R.id.mobileProgress).visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        send.setOnClickListener {
            // Only the ends are trimmed. With a range of 10 to 10, "9876543210" passes, but "98765
            // 43210" fails the digits-only pattern and shows the range message.
            val digits = number.text.toString().trim()
            if (!digits.matches(Regex("\\d+")) || digits.length < model.minLength || digits.length > model.maxLength) {
                message.text = getString(R.string.settings_invalid_mobile, model.minLength, model.maxLength)
                return@setOnClickListener
            }
            // The first callback marks the number as another account's; the second clears the
            // mark. Both go on to request the code.
            viewModel.doUserExists(model.dialCode, digits, {
                numberOfOtherAccount = true
                sendOtp(digits, message, otp, verify)
            }, {
                numberOfOtherAccount = false
                sendOtp(digits, message, otp, verify)
            })
        }
        verify.setOnClickListener {
            // The number and code are read from the fields at the moment of the tap.
            val request = LoginViaMobileRequest(model.dialCode, number.text.toString().trim(), otp.text.toString().trim())
            val done = object : ServiceCallback<MMResponse>() {
                override fun onSuccess(data: MMResponse?) {
                    listener?.onMobileVerified()
                    // Closes even if the host has already saved its state, where a plain dismiss
                    // could throw.
                    dismissAllowingStateLoss()
                }

                override fun onFailure(throwable: Throwable?) {
                    // A failure that arrives after the dialog is gone is dropped, because
                    // getString needs an attached fragment.
                    if (!isAdded) return
                    message.text = getString(R.string.settings_wrong_otp)
                }
            }
            // Uses the flag from the most recent Send.
            if (numberOfOtherAccount) {
                RestServiceFactory.getInstance().mergeMobileNumber(request, done)
            } else {
                RestServiceFactory.getInstance().linkMobileNumber(request, done)
            }
        }
    }

    private fun sendOtp(digits: String, message: TextView, otp: EditText, verify: Button) {
        RegistrationManager.requestOtp(viewModel.model.dialCode, digits, {
            // A result that arrives after the dialog has gone changes nothing.
            if (!isAdded) return@requestOtp
            // For a taken number, the sent message gains a second line with the taken notice.
            message.text = getString(R.string.settings_otp_sent, digits) +
                    if (numberOfOtherAccount) "\n" + getString(R.string.settings_mobile_taken) else ""
            // The code field and Verify button appear only after a code has been sent.
            otp.visibility = View.VISIBLE
            verify.visibility = View.VISIBLE
        }, { if (isAdded) message.text = getString(R.string.settings_try_again) })
    }

    companion object {
        /**
         * Lets Java callers write MobileLinkingFragment.newInstance(...) without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(listener: MobileVerficationListener): MobileLinkingFragment {
            val fragment = MobileLinkingFragment()
            fragment.listener = listener
            return fragment
        }
    }
}
