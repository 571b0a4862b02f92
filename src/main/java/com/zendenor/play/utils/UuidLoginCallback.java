/*
 * Finishes the device-UUID re-login that ActiveOrdersCallback starts after a 401. On success the
 * new session token is stored and orders reload through fetchOrdersWithLogin with the outer
 * context and listener, so ProcessingOrdersCallback handles the reload. On failure the session and
 * kidsMode are cleared and the app signs out when a context exists, without notifying the
 * listener.
 */
package com.zendenor.play.utils;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.services.ResponseCallback;

class UuidLoginCallback extends ResponseCallback<UserProfile> {
    UuidLoginCallback(ActiveOrdersCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(Throwable error) {
        AppLogger.error(SubscribedOrders.logTag, error);
        UserPreferences.getInstance().setLoggedIn(false);
        AltUtil.clearUserSession();
        UserPreferences.getInstance().putString("kidsMode", "");
        if (outer.context != null) {
            BaseApplication.getInstance().signOut();
        }
    }

    @Override
    public void onSuccess(UserProfile data) {
        UserPreferences.getInstance().setSessionToken(data.getSessionToken());
        final ActiveOrdersCallback outer = this.outer;
        SubscribedOrders.fetchOrdersWithLogin(outer.context, outer.callback);
    }

    final ActiveOrdersCallback outer;

}
