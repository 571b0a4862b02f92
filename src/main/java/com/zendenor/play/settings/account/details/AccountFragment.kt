/*
 * Edits the profile in two steps linked by shared state. AccountSettingViewModel loads the profile
 * and builds a form, which is handed to EditProfileViewModel and copied into the fields. On save,
 * the fields are copied back into that same form object and submitted. Both view models are scoped
 * to this fragment.
 */
package com.zendenor.play.settings.account.details

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvevan.alt.R
import com.syrabex.play.settings.account.AccountSettingViewModel
import com.syrabex.play.settings.account.EditProfileViewModel
import com.syrabex.play.utils.AppUtils

/**
 * The account's details to edit: the form starts from the profile (name, birthday, gender,
 * state) and is checked and sent by the edit-profile view model.
 */
class AccountFragment : Fragment() {

    private lateinit var editProfile: EditProfileViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editProfile = ViewModelProvider(this).get(EditProfileViewModel::class.java)
        val account = ViewModelProvider(this).get(AccountSettingViewModel::class.java)
        val name = view.findViewById<EditText>(R.id.nameInput)
        val birthday = view.findViewById<EditText>(R.id.birthdayInput)
        val gender = view.findViewById<RadioGroup>(R.id.genderGroup)
        val state = view.findViewById<EditText>(R.id.stateInput)
        val password = view.findViewById<EditText>(R.id.password_edit)
        val confirm = view.findViewById<EditText>(R.id.confirm_password_edit)
        // Each new profile replaces the form and overwrites the fields, so any edits typed before
        // it arrives are lost.
        account.userProfile.observe(viewLifecycleOwner) {
            val form = account.buildAccountInfo()
            editProfile.form = form
            editProfile.applyDefaultRegion()
            name.setText(form.fullName)
            birthday.setText(form.birthday)
            state.setText(form.state)
            // A gender other than the three values, or a null one, clears the group through NO_ID.
            gender.check(when (form.gender) {
                "female" -> R.id.genderFemale
                "male" -> R.id.genderMale
                "other" -> R.id.genderOther
                else -> View.NO_ID
            })
        }
        account.fetchProfile()
        // A null transformation shows plain text. Both fields always switch together.
        view.findViewById<CheckBox>(R.id.show_password_check_box).setOnCheckedChangeListener { _, shown ->
            val method = if (shown) null else PasswordTransformationMethod.getInstance()
            password.transformationMethod = method
            confirm.transformationMethod = method
        }
        // Runs on every status update; a null status counts as not saved.
        editProfile.updateStatus.observe(viewLifecycleOwner) { saved ->
            AppUtils.showToast(requireContext(), getString(if (saved == true) R.string.settings_profile_saved else R.string.settings_profile_not_saved))
        }
        view.findViewById<View>(R.id.saveProfileButton).setOnClickListener {
            // A tap before the profile has loaded does nothing, because the form is still null.
            val form = editProfile.form ?: return@setOnClickListener
            form.setName(name.text.toString().trim())
            form.setDob(birthday.text.toString().trim())
            form.setState(state.text.toString().trim())
            // With no button checked, the form keeps its previous gender; for example, a loaded
            // "unknown" stays "unknown".
            form.setGender(when (gender.checkedRadioButtonId) {
                R.id.genderFemale -> "female"
                R.id.genderMale -> "male"
                R.id.genderOther -> "other"
                else -> form.gender
            })
            // Passwords are not trimmed, unlike the other fields, so spaces count.
            form.password = password.text.toString()
            form.confirmPassword = confirm.text.toString()
            // The result comes back through updateStatus, observed above.
            editProfile.submit()
        }
    }

    companion object {
        /**
         * The bundle is attached as it is, and null is allowed.
         */
        fun newInstance(arguments: Bundle?): AccountFragment {
            val fragment = AccountFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
