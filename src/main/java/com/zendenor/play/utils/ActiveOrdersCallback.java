/*
 * Turns the response of the unfiltered orders request into SubscribedOrders' shared state. A
 * non-empty list goes through pickActiveOrder, is cached, and sets the subscribed and expired
 * flags. When no order is active, the same response is checked for a recurring payment still
 * processing before the caller is notified. Failures with a server error status spend one of the
 * shared retries on the full-order load. An error body whose code is 401 starts a device-UUID
 * login handled by UuidLoginCallback, and anything else clears the cached order state and notifies
 * the caller.
 */
package com.zendenor.play.utils;

import android.content.Context;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.DeviceUuid;
import com.syrabex.play.rest.model.content.Orders;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.services.ResponseCallback;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.v1.AppInitializer;
import com.google.gson.Gson;

import retrofit2.HttpException;
import retrofit2.Response;

class ActiveOrdersCallback extends ResponseCallback<Orders> {
    ActiveOrdersCallback(SubscribedOrders.OrdersCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(Orders data) {
        // An empty or null response marks the user unsubscribed, but IS_SUBSCRIPTION_EXPIRED is
        // written only when orders exist, so here it keeps its stored value.
        if (data == null || data.getOrders().size() == 0) {
            SubscribedOrders.activeOrder = null;
            SubscribedOrders.cachedOrders=null;
            UserPreferences.getInstance().setSubscribed(false);
        } else {
            // pickActiveOrder writes activeOrder itself, together with the renewal, grace,
            // validity and ACTIVE_ORDER_ID preferences, so the flags below must follow it.
            SubscribedOrders.activeOrder = SubscribedOrders.pickActiveOrder(data.getOrders(), AppPreferences.getInstance(), UserPreferences.getInstance());

            SubscribedOrders.cachedOrders = data;
            if (SubscribedOrders.activeOrder == null) {
                UserPreferences.getInstance().saveBoolean("IS_SUBSCRIPTION_EXPIRED", true);
            } else {
                UserPreferences.getInstance().saveBoolean("IS_SUBSCRIPTION_EXPIRED", false);
            }
            UserPreferences.getInstance().setSubscribed(SubscribedOrders.activeOrder != null);
        }
        // This covers both the empty case and the no-valid-order case; updateProcessingState
        // accepts a null response and notifies the caller itself.
        if (SubscribedOrders.activeOrder == null) {
            SubscribedOrders.updateProcessingState(data, callback);
        } else {
            callback.notifyUpdate();
        }

    }

    @Override
    public void onFailure(Throwable error) {
        AppLogger.error(SubscribedOrders.logTag, error);
        if (error != null) {
            AppInitializer.INSTANCE.logApiError(error, "accounts/orders", "Order");
            // The retry goes through fetchOrdersWithLogin, so its answer is handled by
            // ProcessingOrdersCallback. No return follows, so this call still clears the state and
            // notifies below, and the retried load notifies again when it finishes.
            if (error instanceof HttpException && ((HttpException) error).code() >= 500 && SubscribedOrders.subscribedRetries > 0) {
                SubscribedOrders.subscribedRetries--;
                SubscribedOrders.fetchOrdersWithLogin(context, callback);
            }else {
                try {
                    if (error instanceof HttpException) {
                        HttpException errorResponse = (HttpException) error;
                        Response response = errorResponse.response();
                        if (response != null) {
                            // A missing error body, or one that does not parse as UserProfile,
                            // throws into the catch, which falls through to clearing the state.
                            UserProfile userProfile = new Gson().fromJson(response.errorBody().charStream(), UserProfile.class);
                            if (userProfile != null && userProfile.getCode() == 401) {
                                DeviceUuid deviceUuid = new DeviceUuid(BaseApplication.getInstance().getDeviceUuid());
                                // Returning skips the clear-and-notify below; the caller hears
                                // back only if the login succeeds and the reload completes.
                                RestServiceFactory.getInstance().updateLogin(deviceUuid, new UuidLoginCallback(this));
                                return;
                            }
                        }
                    }
                }catch (Exception e){
                    AppLogger.error(SubscribedOrders.logTag, e);
                    AppInitializer.INSTANCE.logApiError(error, "accounts/login", "UUID Login");
                }
            }
        }
        SubscribedOrders.activeOrder = null;
        SubscribedOrders.cachedOrders = null;
        callback.notifyUpdate();
    }

    /**
     * Both fields are kept so that UuidLoginCallback can rerun the load with the same context and
     * listener.
     */
    final SubscribedOrders.OrdersCallback callback;
    final Context context;
}
