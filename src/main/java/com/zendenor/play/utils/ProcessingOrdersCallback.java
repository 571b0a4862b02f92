/*
 * Handles the all-orders response that is loaded after a server time refresh. A non-empty list
 * goes through pickActiveOrder, is cached, and sets the subscribed and expired flags. When no
 * order is active, a second request for pending orders decides the processing flags before the
 * caller is notified. Failures spend the shared retry budget on server errors and re-log in by
 * device UUID through UuidLoginRetryCallback when the error body reports code 401. Any other
 * failure clears the cached order state and notifies.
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

class ProcessingOrdersCallback extends ResponseCallback<Orders> {
    ProcessingOrdersCallback(Context context, SubscribedOrders.OrdersCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Orders data) {
        // Empty or null responses mark the user unsubscribed but leave IS_SUBSCRIPTION_EXPIRED as
        // stored.
        if (data == null || data.getOrders().size() == 0) {
            SubscribedOrders.activeOrder = null;
            SubscribedOrders.cachedOrders = null;
            UserPreferences.getInstance().setSubscribed(false);
        } else {
            // This call writes activeOrder itself along with the renewal, grace, validity and
            // ACTIVE_ORDER_ID preferences, so the flags below must come after it.
            SubscribedOrders.activeOrder = SubscribedOrders.pickActiveOrder(data.getOrders(), AppPreferences.getInstance(), UserPreferences.getInstance());

            SubscribedOrders.cachedOrders =  data;
            if (SubscribedOrders.activeOrder == null) {
                UserPreferences.getInstance().saveBoolean("IS_SUBSCRIPTION_EXPIRED", true);
            } else {
                UserPreferences.getInstance().saveBoolean("IS_SUBSCRIPTION_EXPIRED", false);
            }
            UserPreferences.getInstance().setSubscribed(SubscribedOrders.activeOrder != null);
        }
        if (SubscribedOrders.activeOrder == null) {
            // Unlike ActiveOrdersCallback, the processing check here uses a fresh pending-only
            // request rather than this response, and that request notifies the caller.
            SubscribedOrders.fetchPendingOrders(context, callback);
        } else {
            callback.notifyUpdate();
        }

    }

    @Override
    public void onFailure(Throwable error) {
        AppLogger.error(SubscribedOrders.logTag, error);
        if (error != null) {
            AppInitializer.INSTANCE.logApiError(error, "accounts/orders", "Order");
            // Retrying restarts this same flow. No return follows, so the clear and notify at the
            // end also run now, and the retried load notifies a second time.
            if (error instanceof HttpException && ((HttpException) error).code() >= 500 && SubscribedOrders.subscribedRetries > 0) {
                SubscribedOrders.subscribedRetries--;
                SubscribedOrders.fetchOrdersWithLogin(context, callback);
            }else {
                try {
                    if (error instanceof HttpException) {
                        HttpException errorResponse = (HttpException) error;
                        Response response = errorResponse.response();
                        if (response != null) {
                            // A missing error body, or one that does not parse into UserProfile,
                            // throws into the catch below and ends in the clear-and-notify path.
                            UserProfile userProfile = new Gson().fromJson(response.errorBody().charStream(), UserProfile.class);
                            if (userProfile != null && userProfile.getCode() == 401) {
                                DeviceUuid deviceUuid = new DeviceUuid(BaseApplication.getInstance().getDeviceUuid());
                                // A successful login reloads through fetchOrdersWithLogin, so the
                                // caller is notified by the next ProcessingOrdersCallback; a
                                // failed login signs out and never notifies.
                                RestServiceFactory.getInstance().updateLogin(deviceUuid, new UuidLoginRetryCallback(this));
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

    final Context context;
    final SubscribedOrders.OrdersCallback callback;

}
