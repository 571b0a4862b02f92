/*
 * Builds and shows a sign-up dialog prefilled with the given name, birthday, gender and selected
 * state, with smsText as the label of the updates checkbox. Tapping the date opens a date picker
 * that writes its result into that view, and tapping the state hands the state view to
 * CountryPickerDialog. Continue reads every view at that moment and passes the dialog, the trimmed
 * name, the date text, the checked gender label, 1 or 0 for updates and the state text to the
 * listener. Cancel only calls onCancel.
 */
package com.lanvevan.alt.uttils.dialog.social

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lanvevan.alt.R
import com.lanvevan.alt.uttils.dialog.country.CountryPickerDialog
import com.lanvevan.alt.uttils.dialog.date.BirthDateDialog
import com.lanvevan.alt.uttils.dialog.date.DateFormatUtil
import java.util.Calendar

/**
 * After a social sign-in: completes the profile the social account did not give (name, date of
 * birth, gender, state, updates) before the account is signed in with the sign-up API.
 */
class SocialShareDialog(context: Context) {

    interface SocialShareDialogListener {
        fun onSocialLogin(dialog: AlertDialog, name: String, dob: String, gender: String, sendUpdates: Int, state: String)

        fun onCancel(dialog: AlertDialog)
    }

    fun show(context: Context, name: String?, gender: String?, birthday: String?, smsText: String, countryCode: String,
             stateNames: List<String>?, selectedState: String, listener: SocialShareDialogListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_social_sign_up, null)
        val nameEdit = view.findViewById<EditText>(R.id.social_name)
        val dob = view.findViewById<TextView>(R.id.social_dob)
        val genders = view.findViewById<RadioGroup>(R.id.social_gender)
        val state = view.findViewById<TextView>(R.id.social_state)
        val updates = view.findViewById<CheckBox>(R.id.social_updates)
        nameEdit.setText(name)
        dob.text = birthday
        state.text = selectedState
        updates.text = smsText
        for (i in 0 until genders.childCount) {
            val option = genders.getChildAt(i) as RadioButton
            // The match ignores case, so gender "Male" checks a button labelled "male". A null or
            // unmatched gender leaves every button unchecked, and Continue then sends an empty
            // gender.
            option.isChecked = option.text.toString().equals(gender, true)
        }
        dob.setOnClickListener {
            BirthDateDialog.show(context) { day, month, year ->
                val date = Calendar.getInstance()
                // Only the date fields are set, so the time of day stays as it was when
                // getInstance ran. Calendar.set takes the month zero-based.
                date.set(year, month, day)
                dob.text = DateFormatUtil.format(date.time)
            }
        }
        state.setOnClickListener { CountryPickerDialog(context, stateNames, state) }
        // Declared lateinit so the button lambdas can pass the dialog to the listener. They run
        // only after create has assigned it.
        lateinit var dialog: AlertDialog
        dialog = AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton(R.string.signup_continue) { _, _ ->
                val checked = genders.findViewById<RadioButton>(genders.checkedRadioButtonId)
                listener.onSocialLogin(dialog, nameEdit.text.toString().trim(), dob.text.toString(),
                    checked?.text?.toString() ?: "", if (updates.isChecked) 1 else 0, state.text.toString())
            }
            .setNegativeButton(R.string.signup_cancel) { _, _ -> listener.onCancel(dialog) }
            .create()
        dialog.show()
    }
}
