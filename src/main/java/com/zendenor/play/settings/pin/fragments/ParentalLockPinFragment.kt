/*
 * Runs one step of the parental lock's PIN flow. onViewCreated sets the label and the extra inputs
 * for the mode. The submit button passes the typed values to the activity-scoped
 * ParentalLockViewmodel, whose asynchronous answers come back into done or showError. Mode and
 * check survive a rebuild through onSaveInstanceState and onCreate; the callback does not survive
 * and is replaced there. The view fields are only set in onViewCreated, so submit and showError
 * need the view to exist first.
 */
package com.zendenor.play.settings.pin.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvevan.alt.R
import com.syrabex.play.datamanager.ConfigLoader
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.zendenor.play.parental_lock.ParentalCheckType
import com.zendenor.play.parental_lock.ParentalLockViewmodel
import com.zendenor.play.parental_lock.ParentalLockViewmodelFactoryProvider
import com.zendenor.play.settings.ISettingActivityInteractionListener
import com.zendenor.play.settings.pin.PinMode

/**
 * The parental lock's PIN step. CREATE takes a 4-digit PIN and one of the config's levels and
 * creates the lock; VERIFY takes the PIN and, when it is right, switches the lock on or off (for
 * a [ParentalCheckType.Playback] check, lets the title play);
 * RE_SET_PIN has a one-time code sent and takes it with a new PIN. When the step is done, the
 * callback gets the mode and true; a wrong PIN or code keeps the step open with a message.
 */
class ParentalLockPinFragment(private var mode: PinMode, private var callback: (PinMode, Boolean) -> Unit,
                              private var check: ParentalCheckType = ParentalCheckType.StatusUpdate) : Fragment() {

    /** Rebuilt by the system (after a rotation or a restore): onCreate takes the step back from its state. */
    constructor() : this(PinMode.VERIFY, { _, _ -> })

    /**
     * Comes from the activity's ViewModelProvider, so a RE_SET_PIN step opened from the forgot-PIN
     * link works on the same view model and profile as the step that opened it.
     */
    private lateinit var viewModel: ParentalLockViewmodel
    private lateinit var pinEdit: EditText
    /**
     * Made visible only in RE_SET_PIN, and only that mode's submit reads it.
     */
    private lateinit var otpEdit: EditText
    /**
     * Filled by showLevels in CREATE mode only. Submit reads the tag of the checked button as the
     * level.
     */
    private lateinit var levels: RadioGroup
    private lateinit var error: TextView

    /** A rebuilt step keeps its mode and check, and a done flow closes the screen as its callers' callbacks do. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh step keeps what its constructor was given. Only a rebuilt step reads the bundle
        // that onSaveInstanceState wrote.
        savedInstanceState ?: return
        // The !! holds because onSaveInstanceState always writes "mode". valueOf throws on a name
        // that is not a PinMode.
        mode = PinMode.valueOf(savedInstanceState.getString("mode")!!)
        // The check is stored as a single boolean, so it comes back as either Playback or
        // StatusUpdate.
        check = if (savedInstanceState.getBoolean("playback")) ParentalCheckType.Playback else ParentalCheckType.StatusUpdate
        // The rebuilt step has no caller's lambda. This one sets RESULT_OK when status is true and
        // finishes the activity in either case.
        callback = { _, status ->
            if (status) {
                requireActivity().setResult(Activity.RESULT_OK)
            }
            requireActivity().finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mode", mode.name)
        outState.putBoolean("playback", check == ParentalCheckType.Playback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_parental_lock_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the activity rather than the fragment, so profile and its
        // isPinEnabled are the ones the activity's other steps see.
        viewModel = ViewModelProvider(requireActivity(), ParentalLockViewmodelFactoryProvider()).get(ParentalLockViewmodel::class.java)
        pinEdit = view.findViewById(R.id.parentalPin)
        otpEdit = view.findViewById(R.id.parentalOtp)
        levels = view.findViewById(R.id.parentalLevels)
        error = view.findViewById(R.id.parentalPinError)
        val label = view.findViewById<TextView>(R.id.parentalPinLabel)
        val forgotPin = view.findViewById<TextView>(R.id.parentalForgotPin)
        when (mode) {
            PinMode.CREATE -> {
                label.setText(R.string.parental_lock_create)
                showLevels()
            }
            PinMode.VERIFY -> {
                // The label names what a right PIN will do: let the title play, or flip the
                // profile's isPinEnabled. A null profile counts as off, so the label then offers
                // to switch the lock on.
                label.setText(if (check == ParentalCheckType.Playback) R.string.parental_lock_play
                        else if (viewModel.profile?.isPinEnabled == true) R.string.parental_lock_switch_off else R.string.parental_lock_switch_on)
                forgotPin.visibility = View.VISIBLE
                // The reset step replaces this one and gets this step's callback, so the caller
                // hears of a finished reset as it would hear of a verified PIN. The new step takes
                // the default StatusUpdate check.
                forgotPin.setOnClickListener {
                    (requireActivity() as ISettingActivityInteractionListener).onFragmentTransaction(true, "replace",
                            "PARENTAL LOCK", ParentalLockPinFragment(PinMode.RE_SET_PIN, callback))
                }
            }
            PinMode.RE_SET_PIN -> {
                label.setText(R.string.parental_lock_reset)
                otpEdit.visibility = View.VISIBLE
                // The one-time code is requested as soon as the reset step's view is built. The
                // answer only raises a message: the sent notice, or the generic error.
                viewModel.requestOtp(getString(R.string.pp_ms_id), getString(R.string.pp_ms_api_key)) { sent ->
                    AppUtils.showMessage(context, if (sent) getString(R.string.parental_lock_otp_sent) else LocalizedStrings.get("genericError"))
                }
            }
        }
        view.findViewById<Button>(R.id.parentalPinSubmit).setOnClickListener { submit() }
    }

    /** The config's levels, by number; the first is chosen. */
    private fun showLevels() {
        // If the config, its environment or its level map is missing, the group stays empty and
        // submit falls back to level 0.
        val names = ConfigLoader.getConfig().value?.environment?.parentalControlLevel ?: emptyMap<String, String>()
        // Keys are sorted as numbers, and keys that are not integers are dropped. For example,
        // {"2":"Teen","1":"Kids","x":"?"} gives button 1 and then button 2, and "10" sorts after
        // "2".
        for (level in names.keys.mapNotNull { it.toIntOrNull() }.sorted()) {
            val button = RadioButton(requireContext())
            // A generated id lets the RadioGroup keep one button checked and lets submit find it.
            // The tag carries the level number itself.
            button.id = View.generateViewId()
            button.tag = level
            button.text = names[level.toString()]
            levels.addView(button)
            // Only the first button added is checked, so the lowest level is the default.
            if (levels.childCount == 1) {
                levels.check(button.id)
            }
        }
        levels.visibility = View.VISIBLE
    }

    private fun submit() {
        val pin = pinEdit.text.toString()
        // Every mode needs exactly four digits 0-9 before any request is sent. For example, "123"
        // and "12a4" both stop here. In RE_SET_PIN this field holds the new PIN.
        if (!pin.matches(Regex("\\d{4}"))) {
            showError(getString(R.string.parental_lock_pin_length))
            return
        }
        when (mode) {
            PinMode.CREATE -> {
                // With no checked button, findViewById returns null and the level falls back to 0.
                val level = levels.findViewById<View>(levels.checkedRadioButtonId)?.tag as Int? ?: 0
                viewModel.create(pin, level) { done(it) }
            }
            // verifyPin answers with three states: true for a right PIN, false for a wrong one,
            // and null when no answer could be had.
            PinMode.VERIFY -> viewModel.verifyPin(pin) { valid ->
                when (valid) {
                    // A right PIN on a Playback check finishes at once. Otherwise the lock is set
                    // to the opposite of the profile's isPinEnabled, with null counting as off, so
                    // the lock is switched on.
                    true -> if (check == ParentalCheckType.Playback) done(true)
                            else viewModel.setEnabled(viewModel.profile?.isPinEnabled != true) { done(it) }
                    false -> {
                        // A wrong PIN clears the field for a fresh try, and the step stays open.
                        pinEdit.setText("")
                        showError(getString(R.string.parental_lock_wrong_pin))
                    }
                    // A null answer is kept apart from a wrong PIN: the typed PIN stays in the
                    // field and only the generic error shows.
                    null -> showError(LocalizedStrings.get("genericError"))
                }
            }
            // The code is trimmed of surrounding spaces. Any false answer shows the wrong-code
            // message.
            PinMode.RE_SET_PIN -> viewModel.resetPin(otpEdit.text.toString().trim(), pin) { reset ->
                if (reset) callback(mode, true) else showError(getString(R.string.parental_lock_wrong_otp))
            }
        }
    }

    /**
     * CREATE and VERIFY both end here. Only success reaches the callback, and always with true.
     */
    private fun done(success: Boolean) {
        if (success) callback(mode, true) else showError(LocalizedStrings.get("genericError"))
    }

    private fun showError(message: String) {
        // Answers arrive in callbacks that may come after the view is destroyed. With no view, the
        // message is dropped instead of being written to a detached TextView.
        if (view != null) {
            error.text = message
            error.visibility = View.VISIBLE
        }
    }
}
