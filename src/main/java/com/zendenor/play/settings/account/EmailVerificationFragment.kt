/*
 * A dialog that takes an address and checks it through the view model, turning its button into a
 * merge action when the address is taken. mergeEmail is the state shared between taps: a
 * successful lookup sets it, and a later submit of that same address merges instead of looking up
 * again. Progress shows from the view model's loading live data.
 */
package com.zendenor.play.settings.account

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanvevan.alt.R
import com.syrabex.play.settings.account.EmailVerificationViewModel

/**
 * Links an e-mail address to the account: an address no account has gets the link mail; an
 * address of another account is offered for merging, and gets the merge mail.
 */
class EmailVerificationFragment : DialogFragment() {

    private lateinit var viewModel: EmailVerificationViewModel
    /**
     * Null until a lookup finds the address. Submitting a different address after that leads to a
     * fresh lookup rather than a merge.
     */
    private var mergeEmail: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_email_verfication_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this dialog, so it ends with the fragment.
        viewModel = ViewModelProvider(this).get(EmailVerificationViewModel::class.java)
        val input = view.findViewById<EditText>(R.id.emailInput)
        val message = view.findViewById<TextView>(R.id.emailMessage)
        val submit = view.findViewById<Button>(R.id.emailSubmitButton)
        // Prefilled from newInstance; a null address leaves the field empty.
        input.setText(arguments?.getString("email"))
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            view.findViewById<View>(R.id.emailProgress).visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        submit.setOnClickListener {
            val email = input.text.toString().trim()
            val merging = mergeEmail
            // The merge case is tested first, so a confirmed address skips both the format check
            // and a second lookup.
            when {
                merging != null && merging == email -> viewModel.mergeEmailToMobile(email,
                        { message.text = getString(R.string.settings_email_merge_sent, email) },
                        { message.text = getString(R.string.settings_try_again) })
                // An address with a bad format never reaches the view model.
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> message.text = getString(R.string.settings_invalid_email)
                else -> viewModel.emailLookUp(email, {
                    mergeEmail = email
                    message.text = getString(R.string.settings_email_taken, email)
                    submit.text = getString(R.string.settings_merge_accounts)
                }, { code, _ ->
                    if (code == 404) {
                        // A 404 from the lookup means no account has the address, so it is linked.
                        // Any other failure code only shows the retry message.
                        viewModel.linkEmailToMobile(email,
                                { message.text = getString(R.string.settings_email_link_sent, email) },
                                { message.text = getString(R.string.settings_try_again) })
                    } else {
                        message.text = getString(R.string.settings_try_again)
                    }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(email: String?): EmailVerificationFragment {
            val fragment = EmailVerificationFragment()
            fragment.arguments = Bundle().apply { putString("email", email) }
            return fragment
        }
    }
}
