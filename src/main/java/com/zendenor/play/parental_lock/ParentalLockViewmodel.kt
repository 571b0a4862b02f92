package com.zendenor.play.parental_lock

import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.syrabex.play.rest.model.content.GenerateOTPResponse
import com.syrabex.play.rest.model.content.MMResponse
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.syrabex.play.utils.AppUtils

/**
 * The account's parental lock at the PP service: its state, creating it with a PIN and a level,
 * switching it on or off, checking a PIN and setting a new PIN with a one-time code. Each call
 * hands its outcome to the given function on the main thread.
 */
class ParentalLockViewmodel : ViewModel() {

    /** The lock as last loaded; null until then. */
    var profile: ParentalLockProfile? = null
        private set

    /** The lock's state, or null when it could not be loaded. */
    fun loadStatus(done: (ParentalLockProfile?) -> Unit) {
        RestServiceFactory.getInstance().getParentalLockStatus(callback({ profile = it; done(it) }, { done(null) }))
    }

    /** Creates the lock, switched on, with this PIN and level. */
    fun create(pin: String, level: Int, done: (Boolean) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("pin", pin)
        payload.addProperty("parental_control_level", level)
        RestServiceFactory.getInstance().createParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    /** True for the right PIN, false for a wrong one, null when it could not be checked. */
    fun verifyPin(pin: String, done: (Boolean?) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("pin", pin)
        RestServiceFactory.getInstance().verifyParentalPin(payload, callback({ done(it.isPinValidated) }, { done(null) }))
    }

    fun setEnabled(enabled: Boolean, done: (Boolean) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("isPinEnabled", enabled)
        RestServiceFactory.getInstance().updateParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    /** Has the service send the account a one-time code for setting a new PIN. */
    fun requestOtp(id: String, key: String, done: (Boolean) -> Unit) {
        RestServiceFactory.getInstance().generateParentalLockOtp(AppUtils.getDomain(), key, id,
                callback<GenerateOTPResponse>({ done(true) }, { done(false) }))
    }

    fun resetPin(otp: String, pin: String, done: (Boolean) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("otp", otp)
        payload.addProperty("pin", pin)
        RestServiceFactory.getInstance().updateParentalLock(payload, callback<MMResponse>({ done(true) }, { done(false) }))
    }

    private fun <T> callback(success: (T) -> Unit, failure: () -> Unit) = object : ServiceCallback<T>() {
        override fun onSuccess(data: T) = success(data)
        override fun onFailure(throwable: Throwable) = failure()
    }
}
