/*
 * Runs the parental-lock PIN flow inside one container and picks the first fragment from intent
 * extras. onCreate holds allowed devices in landscape, starts a sensor listener that switches
 * between landscape and reverse landscape, inflates the layout, wires the back button, reads the
 * extras and calls launchView. PIN fragments report through parentalLockCallBack, which ends the
 * activity, and onDestroy turns the listener off.
 */
package com.zendenor.play.parental_lock

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.syrabex.play.BaseApplication
import com.zendenor.play.databinding.ParentalControlBinding
import com.zendenor.play.settings.ISettingActivityInteractionListener
import com.zendenor.play.settings.pin.PinMode
import com.zendenor.play.settings.pin.fragments.ParentalLockLoadingFragment
import com.zendenor.play.settings.pin.fragments.ParentalLockPinFragment
import com.syrabex.play.utils.LocalizedStrings
import com.lanvevan.alt.R

class ParentalLockActivity : AppCompatActivity(), ISettingActivityInteractionListener {

    lateinit var mBinding: ParentalControlBinding
    /**
     * Nullable flags, so launchView compares them with == true and a null counts as false.
     */
    private var isInitialLoading: Boolean? = null
    private var isResetPIN: Boolean? = null
    private var isPlaybackCheck = false
    var bundle : Bundle? = null
    private var orientationListener: OrientationEventListener? = null
    /**
     * The mode is ignored; a true status sets RESULT_OK, and a false one finishes with the
     * activity's default result.
     */
    private val parentalLockCallBack : (PinMode, Boolean) -> Unit = { _, status ->
        if (status) {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (BaseApplication.getInstance().isDeviceAllowed) {
            // The layout is forced to landscape only when the device is allowed and currently
            // portrait.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        val orientationEventListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Follow the device rotation between landscape and reverse landscape
                if (BaseApplication.getInstance().isDeviceAllowed) {
                    // Angles run 0 to 359 degrees: 90 plus or minus 9 picks reverse landscape, 270
                    // plus or minus 9 picks landscape, and any other angle, including
                    // ORIENTATION_UNKNOWN (-1), leaves the current request alone.
                    if (orientation in 81..99) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    } else if (orientation in 261..279) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
        }
        // Without a usable sensor the listener stays off and the orientation stays fixed.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        }
        // Kept in a field so onDestroy can disable it.
        orientationListener = orientationEventListener
        super.onCreate(savedInstanceState)
        // Saved state that launchView checks to tell a fresh start from a recreation.
        bundle = savedInstanceState
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_parental_control)

        // A null title makes setToolbarTitle fall back to the localized default.
        setToolbarTitle(null)
        mBinding.ivBack.setOnClickListener {
            // Back pops the fragment back stack first and closes the activity only when it is
            // empty.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }

        // A missing extra defaults to true, so the loading fragment shows unless reset or playback
        // is requested.
        isInitialLoading = intent.getBooleanExtra("is_initla_loading", true)
        isResetPIN = intent.getBooleanExtra("is_reset_pin", false)
        isPlaybackCheck = intent.getBooleanExtra("is_playback_check", false)
        launchView()
    }

    private fun launchView() {
        if (BaseApplication.getInstance().isDeviceAllowed) {
            // After recreation the fragment manager restores the existing fragment, so one is
            // added only on a fresh start.
            if (bundle == null) {
                onFragmentTransaction(
                        false, "add", "PARENTAL LOCK",
                        if (isResetPIN == true) ParentalLockPinFragment(PinMode.RE_SET_PIN, parentalLockCallBack)
                        else if (isPlaybackCheck) ParentalLockPinFragment(PinMode.VERIFY, parentalLockCallBack, ParentalCheckType.Playback)
                        else if (isInitialLoading == true) ParentalLockLoadingFragment()
                        else ParentalLockPinFragment(PinMode.CREATE, parentalLockCallBack)
                )
            }
        } else {
            // On devices that are not allowed the fragment is added on every onCreate, whatever
            // the saved state.
            onFragmentTransaction(
                    false, "add", "PARENTAL LOCK",
                    if (isResetPIN == true) ParentalLockPinFragment(PinMode.RE_SET_PIN, parentalLockCallBack)
                    else if (isPlaybackCheck) ParentalLockPinFragment(PinMode.VERIFY, parentalLockCallBack, ParentalCheckType.Playback)
                    else if (isInitialLoading == true) ParentalLockLoadingFragment()
                    else ParentalLockPinFragment(PinMode.CREATE, parentalLockCallBack))
        }
    }

    override fun onFragmentTransaction(addToBackStack: Boolean, transactionType: String?, tag: String?, fragment: Fragment?) {
        // A null fragment does nothing.
        fragment ?: return
        when {
            // Only "add", in any letter case, adds; any other value, null included, replaces.
            transactionType.equals("add", true) -> {
                val transaction = supportFragmentManager.beginTransaction().add(R.id.parentalLockContainer, fragment)
                if (addToBackStack) {
                    // The back stack entry is named after the fragment's class.
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                transaction.commit()
            }
            else -> {
                val transaction = supportFragmentManager.beginTransaction().replace(R.id.parentalLockContainer, fragment)
                if (addToBackStack) {
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                transaction.commit()
            }
        }
    }

    override fun setToolbarTitle(title: String?) {
        // TextUtils.isEmpty is true for both null and an empty string.
        if (!TextUtils.isEmpty(title)) {
            mBinding.tvTitle.text = title
        } else {
            mBinding.tvTitle.text = LocalizedStrings.getLocalizedString("messagePrParentalLock")
        }
    }

    override fun onDestroy() {
        // Stops sensor updates so the listener does not outlive the activity.
        orientationListener?.disable()
        orientationListener = null
        super.onDestroy()
    }

    override fun finishFragment() {}
}
