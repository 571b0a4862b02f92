/*
 * Controls how MoEngage push messages are filtered, shown and opened. Each callback reads JSON
 * text from the push Bundle under the app-level key or the payload key and parses it with
 * Json.parseAppLevel. It then decides from the parsed action or type string.
 * isNotificationRequired holds back logout pushes. onNotificationReceived either logs the user out
 * or shows a local notification with a date seven days ahead. onHandleRedirection sends a tapped
 * notification to the home, subscription, login or content detail screen, based on the type and
 * the stored login state.
 */
package com.lanvevan.alt.webengage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrabex.play.detail.DetailPageActivity as ContentDetailActivity
import com.syrabex.play.MainActivity as HomeActivity
import com.syrabex.play.registration.RegistrationActivity as LoginActivity
import com.zendenor.play.altsubscription.views.SubscriptionActivity
import com.lanvevan.alt.activities.notification.NotificationHelper
import com.lanvevan.alt.model.model.webengage.WebEngagePayloadResponse
import com.lanvevan.alt.moengage.MoEngageHelper
import com.lanvevan.alt.mixpanel.MixpanelEventNames
import com.lanvevan.alt.mixpanel.MixpanelTracker
import com.lanvevan.alt.npaanalatics.AnalyticsTracker
import com.lanvevan.alt.uttils.Json
import com.lanvevan.alt.uttils.Tracer
import com.lanvevan.alt.uttils.UserPreferences
import com.lanvevan.alt.uttils.WebEngageEventUttils
import com.moengage.pushbase.push.PushMessageListener
import java.text.SimpleDateFormat
import java.util.Calendar

class PushNotificationCallbacksImpl : PushMessageListener() {

    /**
     * Returns false to hold back the notification for logout messages. If the app-level payload
     * exists and its action contains "logout", it returns false at once. Otherwise the main
     * payload's type decides: for example, type "logout_all" gives false and "content" gives true.
     */
    override fun isNotificationRequired(context: Context, extras: Bundle): Boolean {
        super.isNotificationRequired(context, extras)
        var push = true
        try {
            val userPayload = extras.get(WebEngageKeys.appLevelKey())
            if (userPayload != null) {
                val d: AppLevelPushPayload = Json.parseAppLevel(userPayload.toString(), AppLevelPushPayload::class.java)
                if (d.action.contains("logout")) {
                    return false
                }
                // Even when the app-level action is not a logout, the main payload's type can
                // still hold back the notification.
                push = !Json.parseAppLevel(extras.get(WebEngageKeys.payloadKey()).toString(), WebEngagePayloadResponse::class.java).type.startsWith("logout")
            } else {
                push = !Json.parseAppLevel(extras.get(WebEngageKeys.payloadKey()).toString(), WebEngagePayloadResponse::class.java).type.startsWith("logout")
            }
            return push
        } catch (ied: Exception) {
            // This always returns true, because push is reassigned only after a parse succeeds,
            // and that is followed at once by a return. A missing or malformed payload is
            // therefore still shown.
            return push
        }
    }

    /**
     * Chooses the screen from the prefix of the type. "is_subs" opens home for a logged-in
     * subscriber, the subscription screen for a logged-in non-subscriber, and login otherwise.
     * "content" with an id opens the detail screen. Everything else, including content without an
     * id, opens home with the id and type as extras.
     */
    override fun onHandleRedirection(currentActivity: Activity, payload: Bundle) {
        super.onHandleRedirection(currentActivity, payload)
        val response = Json.parseAppLevel(payload.get(WebEngageKeys.payloadKey()).toString(), WebEngagePayloadResponse::class.java)
        // Nothing is opened if parsing yields null.
        if (response != null) {
            if (response.type.startsWith("is_subs")) {
                // A new UserPreferences is built for each check, and both flags must be true to go
                // straight to home.
                if (UserPreferences(currentActivity).isLoggedIn && UserPreferences(currentActivity).isSubscribed) {
                    currentActivity.startActivity(Intent(currentActivity, HomeActivity::class.java))
                } else {
                    if (UserPreferences(currentActivity).isLoggedIn) {
                        // The subscription view is recorded in both analytics trackers before the
                        // screen is started.
                        AnalyticsTracker.trackSubscriptionView()
                        MixpanelTracker.trackEvent(MixpanelEventNames.subscriptionView())
                        currentActivity.startActivity(Intent(currentActivity, SubscriptionActivity::class.java))
                    } else {
                        AnalyticsTracker.trackLoginView()
                        currentActivity.startActivity(Intent(currentActivity, LoginActivity::class.java))
                    }
                }
            } else if (response.type.startsWith("content")) {
                // isNullOrEmpty treats both null and "" as missing, so an empty id goes to home
                // instead of the detail screen.
                val containsNullData = response.id.isNullOrEmpty();
                if (!containsNullData) {
                    val intent = Intent(
                        currentActivity,
                        ContentDetailActivity::class.java
                    )
                    intent.putExtra(
                        "content_id",
                        response.id
                    )
                    // REORDER_TO_FRONT brings an existing detail activity in the task forward
                    // instead of stacking a new one. Unlike the home branches, this one does not
                    // set NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    currentActivity.startActivity(intent)
                } else {
                    val intent = Intent(
                        currentActivity,
                        HomeActivity::class.java
                    )
                    // Home receives the id, which is null or empty here, and the type under the
                    // same WebEngage key names as in the else branch.
                    intent.putExtra(
                        WebEngageKeys.idKey(), response.id
                    )
                    intent.putExtra(
                        WebEngageKeys.typeKey(), response.type
                    )
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    currentActivity.startActivity(intent)
                }
            } else {
                val intent = Intent(currentActivity, HomeActivity::class.java)
                intent.putExtra(
                    WebEngageKeys.idKey(), response.id
                )
                intent.putExtra(
                    WebEngageKeys.typeKey(), response.type
                )
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
                currentActivity.startActivity(intent)
            }
        }
    }

    /**
     * Runs when a push arrives. If the app-level action contains "logout", it logs the user out
     * through MoEngageHelper, tracks a "logout" event and stops. Otherwise the main payload's type
     * chooses between a logout and a local notification.
     */
    override fun onNotificationReceived(context: Context, payload: Bundle) {
        super.onNotificationReceived(context, payload)

        // 1. Check AppLevel Logout
        val configData = payload.get(WebEngageKeys.appLevelKey())
        if (configData != null) {
            val appLevelPayload =
                Json.parseAppLevel(
                    configData.toString(),
                    AppLevelPushPayload::class.java
                )

            // The action is checked for null or empty before contains is called on it.
            val containsNullData = appLevelPayload.action.isNullOrEmpty();

            if (!containsNullData && appLevelPayload.action.contains("logout")) {
                MoEngageHelper.logoutUser(context)
                WebEngageEventUttils.getInstance().trackEvent("logout")
                return
            }
        }

        // 2. Handle the push payload
        val configData2 = payload.get(WebEngageKeys.payloadKey())

        // This log runs before the null check, so a missing payload logs the text "null".
        Tracer.log("JORDAN PUSH DATA", configData2.toString())

        if (configData2 != null) {
            val pushPayload =
                Json.parseAppLevel(
                    configData2.toString(),
                    WebEngagePayloadResponse::class.java
                )

            // Types are matched exactly here, while the other two callbacks test prefixes. A type
            // such as "logout_all" therefore falls to else and is shown as a notification.
            when (pushPayload.type) {
                "logout" -> {
                    MoEngageHelper.logoutUser(context)
                    WebEngageEventUttils.getInstance().trackEvent("logout")
                }

                "content" -> {
                    // The date passed on is today plus seven days, formatted as dd-MM-yyyy in the
                    // default locale and time zone. For example, the 28th of a 30-day month gives
                    // the 5th of the next month, because Calendar rolls over the month and year.
                    val c = Calendar.getInstance()
                    val df = SimpleDateFormat("dd-MM-yyyy")
                    c.add(Calendar.DATE, 7)
                    val output: String = df.format(c.time)
                    // id and imageUrl are converted with toString, so a null would become the text
                    // "null". title and desc become empty strings through orEmpty.
                    NotificationHelper.showNotification(
                        pushPayload.id.toString(),
                        pushPayload.title.orEmpty(),
                        pushPayload.desc.orEmpty(),
                        pushPayload.imageUrl.toString(),
                        output,
                        context
                    )
                }

                else -> {
                    // This builds the same seven-day date as the content branch. The only
                    // difference in the call below is the trailing false argument.
                    val c = Calendar.getInstance()
                    val df = SimpleDateFormat("dd-MM-yyyy")
                    c.add(Calendar.DATE, 7)
                    val output: String = df.format(c.time)
                    NotificationHelper.showNotification(
                        pushPayload.id.toString(),
                        pushPayload.title.orEmpty(),
                        pushPayload.desc.orEmpty(),
                        pushPayload.imageUrl.toString(),
                        output,
                        context,
                        false
                    )
                }
            }
        }
    }
}
