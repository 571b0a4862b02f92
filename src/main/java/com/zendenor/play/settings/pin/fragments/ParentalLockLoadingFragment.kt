/*
 * Shows a spinner while the shared parental-lock view model loads the account's profile. The
 * answer decides the first PIN step. No profile shows an error and finishes the activity. A
 * created lock opens VERIFY; otherwise CREATE. The chosen step replaces this one through the host
 * activity's transaction method. Its callback sets the activity result and finishes the activity,
 * so the PIN step's outcome is the screen's outcome.
 */
package com.zendenor.play.settings.pin.fragments

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.syrabex.play.utils.AppUtils
import com.syrabex.play.utils.LocalizedStrings
import com.zendenor.play.parental_lock.ParentalLockViewmodel
import com.zendenor.play.parental_lock.ParentalLockViewmodelFactoryProvider
import com.zendenor.play.settings.ISettingActivityInteractionListener
import com.zendenor.play.settings.pin.PinMode

/**
 * Loads the account's parental lock, then asks for what comes next: a first PIN when there is no
 * lock yet, else the PIN that switches the lock on or off. The screen closes when the lock cannot
 * be loaded.
 */
class ParentalLockLoadingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is built in code: a single centred progress bar and nothing else.
        val frame = FrameLayout(inflater.context)
        frame.addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the PIN fragment gets this same instance and reads the
        // profile loaded here.
        val viewModel = ViewModelProvider(requireActivity(), ParentalLockViewmodelFactoryProvider()).get(ParentalLockViewmodel::class.java)
        // The callback may run after this fragment has left its activity; then nothing happens.
        viewModel.loadStatus { profile ->
            val activity = activity ?: return@loadStatus
            when {
                profile == null -> {
                    AppUtils.showMessage(activity, LocalizedStrings.get("genericError"))
                    activity.finish()
                }
                profile.isParentalProfileCreated -> show(PinMode.VERIFY)
                else -> show(PinMode.CREATE)
            }
        }
    }

    /** As the lock screen's own PIN step: a done flow closes the screen with RESULT_OK. */
    private fun show(mode: PinMode) {
        // The activity is captured now, so the callback can finish it after this fragment has been
        // replaced.
        val activity = requireActivity()
        (activity as ISettingActivityInteractionListener).onFragmentTransaction(false, "replace", "PARENTAL LOCK",
                ParentalLockPinFragment(mode, { _, status ->
                    if (status) {
                        // Only a true status sets RESULT_OK; the activity finishes in every case.
                        activity.setResult(Activity.RESULT_OK)
                    }
                    activity.finish()
                }))
    }
}
