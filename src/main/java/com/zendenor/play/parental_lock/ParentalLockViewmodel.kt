/*
 * Wraps the lock's RestServiceFactory calls in small methods that each take a completion function,
 * adapting the service callback through one private helper. The playback check chains three steps:
 * the login check, then loadStatus, then the title's media details. Only when a PIN is needed does
 * it store a pending continuation and start ParentalLockActivity. The host must pass its activity
 * result to onPinResult, which resolves that continuation once.
 */
package com.zendenor.play.parental_lock

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.syrabex.play.altplayer.models.MediaModel
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.rest.model.content.GenerateOTPResponse
import com.syrabex.play.rest.model.content.MMResponse
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.utils.AppUtils

/**
 * The account's parental lock at the PP service: its state, creating it with a PIN and a level,
 * switching it on or off, checking a PIN and setting a new PIN with a one-time code, and the check
 * before a title plays. Each call hands its outcome to the given function on the main thread.
 */
class ParentalLockViewmodel : ViewModel() {

    /** The play that waits for the lock screen's PIN. */
    private var pending: ((Boolean) -> Unit)? = null

    /**
     * Before the title of this href plays for a signed-in user: with the lock on and the title's
     * age rating (its latest episode's, else its own) above the lock's level, the lock screen asks
     * the PIN ([ParentalCheckType.Playback]) and [onPinResult] tells the callback; otherwise it is
     * cleared at once.
     */
    fun <T> check(href: String, host: Fragment, callback: T) where T : ParentalLockPinCallback, T : ParentalLockCheckFailedCallback {
        // A signed-out user has no lock, so the title clears without any request.
        if (!UserPreferences.getInstance().isLoggedIn) {
            callback.onParentalLockCleared()
            return
        }
        // loadStatus also refreshes profile. A failed load gives null and, like a lock that was
        // never created or is switched off, clears the title.
        loadStatus { lock ->
            if (lock == null || !lock.isParentalProfileCreated || !lock.isPinEnabled) {
                callback.onParentalLockCleared()
                return@loadStatus
            }
            // A failed details request reports a failed check, not a cleared one.
            RestServiceFactory.getInstance().getMediaDetails(href, callback<MediaModel>({ media ->
                val latest = media.latest_episode?.details?.ageLimit
                // The latest episode's rating wins unless it is null or empty. For example, with
                // lock level 2, "U/A 13+" maps to 2 <= 2 and plays; "A" or a missing rating maps
                // to 3 > 2 and asks for the PIN.
                if (levelFor(if (latest.isNullOrEmpty()) media.details?.ageLimit else latest) <= lock.parental_control_level) {
                    callback.onParentalLockCleared()
                } else if (host.isAdded) {
                    // The continuation is stored before the lock screen starts so that its result
                    // finds it. A newer check replaces an older one that is still waiting.
                    pending = { cleared -> if (cleared) callback.onParentalLockCleared() else callback.onParentalLockCheckFailed() }
                    // requireContext throws on a detached fragment, which is why isAdded is
                    // checked first. The result comes back to the host's onActivityResult under
                    // REQUEST_PIN.
                    host.startActivityForResult(Intent(host.requireContext(), ParentalLockActivity::class.java)
                            .putExtra("is_playback_check", true), REQUEST_PIN)
                }
            }, { callback.onParentalLockCheckFailed() }))
        }
    }

    /** The lock screen's answer to [check]'s PIN request: only the right PIN (RESULT_OK) clears the title. */
    fun onPinResult(requestCode: Int, resultCode: Int) {
        // The continuation is copied and cleared before it runs, so it fires at most once even if
        // it starts another check. Other request codes, or no waiting play, are ignored.
        val waiting = pending
        if (requestCode == REQUEST_PIN && waiting != null) {
            pending = null
            // Any result other than RESULT_OK, including RESULT_CANCELED from backing out, calls
            // onParentalLockCheckFailed.
            waiting(resultCode == Activity.RESULT_OK)
        }
    }

    /**
     * The lowest lock level at which a title of this age rating plays without the PIN, as the
     * config's levels name them: titles rated U at 1 (children), U/A up to 13+ at 2 (teens), any
     * other at 3 (adults).
     */
    private fun levelFor(rating: String?) = when (rating) {
        "U" -> 1
        "U/A 7+", "U/A 13+" -> 2
        else -> 3
    }

    /** The lock as last loaded; null until then. */
    var profile: ParentalLockProfile? = null
        /**
         * Written only when loadStatus succeeds; a failed load keeps the previous value.
         */
        private set

    /** The lock's state, or null when it could not be loaded. */
    fun loadStatus(done: (ParentalLockProfile?) -> Unit) {
        RestServiceFactory.getInstance().getParentalLockStatus(callback({ profile = it; done(it) }, { done(null) }))
    }

    /** Creates the lock, switched on, with this PIN and level. */
    fun create(pin: String, level: Int, done: (Boolean) -> Unit) {
        // The response body is not read; a successful call alone gives done(true).
        val payload = JsonObject()
        payload.addProperty("pin", pin)
        payload.addProperty("parental_control_level", level)
        RestServiceFactory.getInstance().createParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    /** True for the right PIN, false for a wrong one, null when it could not be checked. */
    fun verifyPin(pin: String, done: (Boolean?) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("pin", pin)
        // The answer's isPinValidated is passed on as it is.
        RestServiceFactory.getInstance().verifyParentalPin(payload, callback({ done(it.isPinValidated) }, { done(null) }))
    }

    /**
     * Sends only isPinEnabled; done reports whether the call succeeded.
     */
    fun setEnabled(enabled: Boolean, done: (Boolean) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("isPinEnabled", enabled)
        RestServiceFactory.getInstance().updateParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    /** Has the service send the account a one-time code for setting a new PIN. */
    fun requestOtp(id: String, key: String, done: (Boolean) -> Unit) {
        // Passes the app's domain, then key, then id to the service, and reports only success or
        // failure.
        RestServiceFactory.getInstance().generateParentalLockOtp(AppUtils.getDomain(), key, id,
                callback<GenerateOTPResponse>({ done(true) }, { done(false) }))
    }

    /**
     * Uses the same update call as setEnabled, with the one-time code and the new PIN in the body.
     */
    fun resetPin(otp: String, pin: String, done: (Boolean) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("otp", otp)
        payload.addProperty("pin", pin)
        RestServiceFactory.getInstance().updateParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    /**
     * Adapts two lambdas to ServiceCallback so every method here reports through plain functions.
     * The failure's throwable is dropped.
     */
    private fun <T> callback(success: (T) -> Unit, failure: () -> Unit) = object : ServiceCallback<T>() {
        override fun onSuccess(data: T) = success(data)
        override fun onFailure(throwable: Throwable) = failure()
    }

    /**
     * The host must forward results with REQUEST_PIN to onPinResult, so the value has to differ
     * from the host's other request codes.
     */
    companion object {
        /** The request code of the lock screen's PIN for a play. */
        const val REQUEST_PIN = 4242
    }
}
