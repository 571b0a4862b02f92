/*
 * Sends this device's uuid to the login-update service and reports the outcome to the presenter.
 */
package com.lanvevan.alt.session

import android.content.Context
import com.syrabex.play.BaseApplication
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.rest.model.content.DeviceUuid
import com.syrabex.play.rest.services.RestServiceFactory
import com.syrabex.play.rest.services.ServiceCallback
import com.zendenor.play.rest.model.content.UserProfile

/**
 * A new session after the API refused the one a call carried: as the app renews its session, by
 * this device's id (a device registered to the account); then the presenter goes on or gives up.
 */
class SessionRequestHelper(context: Context, private val presenter: SessionRequestPresenter) {

    fun createSession() {
        RestServiceFactory.getInstance().updateLogin(DeviceUuid(BaseApplication.getInstance().deviceUuid),
            object : ServiceCallback<UserProfile>() {
                override fun onSuccess(data: UserProfile) {
                    // The token is stored before the presenter hears of success, and
                    // ApiRequestSender reads the token for every request, so a repeated call
                    // carries the new session.
                    UserPreferences.getInstance().sessionToken = data.sessionToken
                    presenter.createSessionSuccessful()
                }

                // On failure the stored token is left as it was.
                override fun onFailure(throwable: Throwable) {
                    presenter.createSessionFail()
                }
            })
    }
}
