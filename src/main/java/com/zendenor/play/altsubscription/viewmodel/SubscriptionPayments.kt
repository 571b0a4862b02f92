/*
 * Extension members give SubscriptionViewModel values that are read from UserPreferences on each
 * access, plus builders of parameter maps for payment requests. Null ids become empty strings in
 * the maps, so no map value is null. loadPromo and profileUpdater report through callbacks instead
 * of return values.
 */
package com.zendenor.play.altsubscription.viewmodel

import com.syrabex.play.BaseApplication
import com.syrabex.play.datamanager.UserPreferences
import com.syrabex.play.rest.model.content.PromoResponse
import com.zendenor.play.altsubscription.api.RazorPayServices
import com.zendenor.play.rest.model.content.UserProfile
import com.zendenor.play.utils.AppLogger
import com.zendenor.play.utils.SubscribedOrders

/*
 * The subscribe model's part in the newer version's payment steps (OrderCreationAction,
 * CelComPaymentHandler, MMResponseHandler): the signed-in user's ids and session, the order being
 * paid (the one the payment methods keep), an order's promo, and the parameters of its payment.
 */

/** Names the model's requests and log lines. */
val SubscriptionViewModel.TAG: String
    get() = SubscriptionViewModel::class.java.simpleName

/**
 * Same text as TAG: the class's simple name.
 */
val SubscriptionViewModel.requestTag: String
    get() = TAG

/** The user's session, sent as the payment proxy's access token. */
val SubscriptionViewModel.authToken: String?
    get() = UserPreferences.getInstance().sessionToken

/**
 * Read afresh from UserPreferences on every access.
 */
val SubscriptionViewModel.userId: String?
    get() = UserPreferences.getInstance().userId

/** The order the payment methods created last. */
val SubscriptionViewModel.orderId: String?
    get() = promoId

/** Null when no user is signed in. */
fun SubscriptionViewModel.getAccountId(): String? = UserPreferences.getInstance().accountId?.takeUnless { it.isEmpty() }

/** Loads the order's promo; on a failure the progress bar goes. */
fun SubscriptionViewModel.loadPromo(orderId: String, onSuccess: (PromoResponse) -> Unit) {
    // authToken is passed on even when null.
    RazorPayServices.loadPromo(authToken, orderId, onSuccess) {
        AppLogger.error(TAG, it)
        // The progress bar is hidden only on failure; on success it is left to onSuccess.
        dismissProgressBar()
    }
}

/** The parameters handed on once an order's Amazon Pay hash is made. */
fun SubscriptionViewModel.buildHashParams(accountId: String, authToken: String?, orderId: String?): HashMap<String, String> =
        hashMapOf("accountId" to accountId, "authToken" to (authToken ?: ""), "orderId" to (orderId ?: ""))

/** The CelCom payment parameters of the order being paid. */
fun SubscriptionViewModel.buildCelComParams(accountId: String, userId: String?, gateway: String): HashMap<String, String> =
        hashMapOf("accountId" to accountId, "userId" to (userId ?: ""), "gateway" to gateway, "orderid" to (orderId ?: ""))

/**
 * Takes the profile a payment update answered with: the user's orders are loaded again (the
 * subscription state), then onUpdated gets the profile; without a profile, onFailure runs.
 */
val SubscriptionViewModel.profileUpdater: (UserProfile?, (UserProfile?) -> Unit, () -> Unit) -> Unit
    get() = { profile, onUpdated, onFailure ->
        if (profile == null) {
            // A null profile skips the order reload.
            onFailure()
        } else {
            // Orders reload with the application instance, not a screen; onUpdated gets the same
            // profile only after the reload calls back.
            SubscribedOrders.loadOrders(BaseApplication.getInstance()) { onUpdated(profile) }
        }
    }
