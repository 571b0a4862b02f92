/*
 * Handles a completed profile update. It saves the location to UserPreferences, signals onDone
 * with null, and then reports to analytics.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.syrabex.analytics.AnalyticsTracker
import com.syrabex.play.datamanager.UserPreferences
import com.zendenor.play.rest.model.content.UserProfile
import com.syrabex.play.rest.requests.UpdateProfileRequest

/**
 * Callback handler for profile update service
 */
class ProfileUpdateHandler(private val location: String, private val onDone: (Any?) -> Unit, private val isUpdate: Boolean, private val request: UpdateProfileRequest) : (UserProfile) -> Unit {

    override fun invoke(p1: UserProfile) {
        UserPreferences.getInstance().userLocation = (location)
        // onDone runs before any analytics call is made.
        onDone.invoke(null)
        // report the profile update or the new location to analytics
        if (isUpdate) {
            // For a full update, the account id, email, birth date, gender and phone come from
            // preferences. The state is taken from the request details, and the platform is fixed
            // as mobile.
            val userPreferences = UserPreferences.getInstance()
            AnalyticsTracker.getInstance().logUpdateProfile(userPreferences.accountId, userPreferences.email, userPreferences.userDob, userPreferences.userGender, request.getDetails().state, userPreferences.phone, "mobile")
        } else {
            // Otherwise only the location attribute is sent, and the other attributes are passed
            // as null.
            AnalyticsTracker.getInstance().updateAttributes(null, null, null, location, null)
        }
    }

}
