/*
 * Keeps the user's orders and the chosen active order in static fields, decides which order makes
 * the user subscribed, and writes the results into UserPreferences. Loads first refresh the server
 * time, then fetch orders and hand the response to ActiveOrdersCallback or
 * ProcessingOrdersCallback. Those callbacks call pickActiveOrder and, when nothing qualifies,
 * updateProcessingState before notifying an OrdersCallback. pickActiveOrder runs every order
 * through filterValidOrder, keeps the last one accepted, and falls back to a grace check of the
 * first order in resolveActiveOrder. Expiry checks compare an order's end date with the server
 * time last stored by withServerTime.
 */
package com.zendenor.play.utils;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zendenor.play.ErrorCallback;
import com.zendenor.play.altsubscription.constants.PaymentGatewayConstants;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.zendenor.play.rest.services.ResponseCallback;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.v1.AppInitializer;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.core.util.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import retrofit2.HttpException;

public class SubscribedOrders {

    /**
     * This is the retry budget for fetchOrdersWithRetry alone. Being private and only decremented,
     * it allows at most two server-error retries over the life of the process.
     */
    private static int ordersRetries = 2;

    /**
     * Only the first order is examined. It is returned when its status is pending, its payment
     * status is processing, its default title does not start with Binge (case-sensitive), and zero
     * or more days remain against the stored server time. Otherwise the result is null, and an
     * empty list throws from get(0).
     */
    public static Order findPendingOrder(List<Order> orders, AppPreferences appPreferences){
        Order pendingOrder = null;
        if(orders.get(0).getStatus().equalsIgnoreCase("pending")) {
            if (orders.get(0).getPpStatus() != null && orders.get(0).getPpStatus().equalsIgnoreCase("processing")&& !orders.get(0).getProduct().getDefaultTitle().startsWith("Binge")) {
                int currentSubscriptionValidity = 0;
                long serverTime = appPreferences.getLong("serverTime");
                currentSubscriptionValidity = TimeUtils.getRemainingDays(serverTime, TimeUtils.parseTime(orders.get(0).getDates().getValidTo()));
                if (currentSubscriptionValidity >= 0) {
                    if (currentSubscriptionValidity >= 0) {
                        pendingOrder = orders.get(0);
                        return pendingOrder;
                    }
                }
            }
        }
        return pendingOrder;
    }

    /**
     * The response goes to ActiveOrdersCallback, whose no-active-order path checks this same list
     * for a processing payment instead of requesting pending orders.
     */
    private static void fetchOrdersForLogin(final Context context, final OrdersCallback callback) {
        withServerTime(() -> RestServiceFactory.getInstance().getOrders(50, 0, "", new ActiveOrdersCallback(callback, context)));
    }

    /**
     * The server's time, which the plans' ends are compared with ("serverTime",
     * "serverTimeString"), is kept before the orders load; without an answer the last one stays.
     */
    private static void withServerTime(Runnable loadOrders) {
        RestServiceFactory.getInstance().getServerTime2().subscribe(time -> {
            AppPreferences.getInstance().putLong("serverTime", TimeUtils.parseTime(time.getTime()));
            AppPreferences.getInstance().putString("serverTimeString", time.getTime());
            loadOrders.run();
        }, error -> loadOrders.run());
    }

    /**
     * Neither the server time nor the static fields are touched here. Observers get an empty
     * Orders instead of null on a null response or on failure, and setValue, unlike postValue,
     * must be called on the main thread.
     */
    public static void fetchOrdersLiveData(final MutableLiveData<Orders> ordersMutableLiveData) {
        RestServiceFactory.getInstance().getOrders(50, 0, "", new ResponseCallback<Orders>() {
            @Override
            public void onSuccess(Orders data) {
                if (data == null) {
                    ordersMutableLiveData.setValue(new Orders());
                } else {
                    ordersMutableLiveData.setValue(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                AppLogger.error(logTag, error);
                ordersMutableLiveData.setValue(new Orders());
            }
        });
    }

    public static Orders getCachedOrders() {
        return cachedOrders;
    }

    public static Orders getFetchedOrders() {
        return fetchedOrders;
    }

    /**
     * Holds the last non-empty response seen by the order callbacks; they set it to null on empty
     * responses and on failures.
     */
    static Orders cachedOrders;
    /**
     * Holds the order chosen by pickActiveOrder, written both by resolveActiveOrder and by the
     * callbacks that receive its result.
     */
    static Order activeOrder;
    /**
     * Holds the result of loadOrdersWithError only, kept apart from cachedOrders and activeOrder.
     */
    private static Orders fetchedOrders;
    /**
     * Holds the first order when it is a recurring payment still processing or succeeded; set by
     * updateProcessingState.
     */
    private static Order processingOrder;

    /**
     * Requests pending orders only and passes them to updateProcessingState, which notifies. On
     * failure the caller is notified before the error is logged, and the processing flags keep
     * their previous values.
     */
    static void fetchPendingOrders(final Context context, final OrdersCallback callback) {
        RestServiceFactory.getInstance().getOrders(50, 0, "pending", new ResponseCallback<Orders>() {
            @Override
            public void onSuccess(Orders data) {
                updateProcessingState(data, callback);

            }

            @Override
            public void onFailure(Throwable error) {
                AppLogger.error(logTag, error);
                callback.notifyUpdate();
                AppInitializer.INSTANCE.logApiError(error, "accounts/orders", "Order");
            }
        });
    }

    /**
     * Only the first order counts. It must be a recurring payment whose payment status is
     * processing or success, and its end date must be neither before the stored server time string
     * nor fewer than zero days away. A match is saved as the auto-renewable subscription and, when
     * its status is ok or CANCELED, its id is saved as ACTIVE_ORDER_ID.
     */
    private static Order findProcessingSubscription(List<Order> results, AppPreferences appPreferences, UserPreferences userPreferences, String preferenceKey) {
        Order activeOrder = null;
        if (results.get(0).getPaymentType().equalsIgnoreCase(PaymentGatewayConstants.RECURRING_PAYMENT.getType())) {
            if (results.get(0).getPpStatus().equalsIgnoreCase("processing") || results.get(0).getPpStatus().equalsIgnoreCase("success")) {
                String expiryDate = results.get(0).getDates().getValidTo();
                String currentDate = appPreferences.getString("serverTimeString");

                if (!TimeUtils.isAfter(currentDate, expiryDate)) {
                    int currentSubscriptionValidity = 0;
                    long serverTime = appPreferences.getLong("serverTime");
                    currentSubscriptionValidity = TimeUtils.getRemainingDays(serverTime, TimeUtils.parseTime(results.get(0).getDates().getValidTo()));
                    if (currentSubscriptionValidity >= 0) {
                        int expiryDays = (int) TimeUnit.DAYS.convert(currentSubscriptionValidity, TimeUnit.MILLISECONDS);
                        activeOrder = results.get(0);
                        AppLogger.debug(logTag, "Order : " + results.get(0).getProduct().getTitle() + " Subscription Expiry in : " + currentSubscriptionValidity + " days");
                        saveSubscriptionValidity(userPreferences, expiryDays);
                        saveOrderToPreferences(userPreferences, activeOrder);
                    }
                }

                if (activeOrder != null && (activeOrder.getStatus().equalsIgnoreCase("ok") || activeOrder.getStatus().equalsIgnoreCase("CANCELED"))) {
                    UserPreferences.getInstance().putInt("ACTIVE_ORDER_ID", activeOrder.getId());
                }

            }
        }
        return activeOrder;
    }

    private static void saveOrderToPreferences(UserPreferences userPreferences, Order activeOrder) {
        userPreferences.setAutoRenewableSubscription(activeOrder);
    }

    /**
     * Told when an order load has updated the static fields. On the re-login paths it is called
     * only after the reload that follows a successful login.
     */
    public interface OrdersCallback {

        public void notifyUpdate();
    }

    /**
     * This retry budget for server errors is shared by ActiveOrdersCallback and
     * ProcessingOrdersCallback; it starts at two and each retry decrements it.
     */
    static int subscribedRetries = 2;
    static String logTag = "SubscribedOrders";

    /**
     * Stores the result only in fetchedOrders, with no server time refresh and no active-order
     * logic. A 5xx failure retries while ordersRetries lasts. Otherwise, or when the error is
     * null, errorCallback runs, and the OrdersCallback is not called on failure.
     */
    private static void fetchOrdersWithRetry(final Context context, final OrdersCallback callback, final ErrorCallback errorCallback) {
        RestServiceFactory.getInstance().getOrders(50, 0, "", new ResponseCallback<Orders>() {
            @Override
            public void onSuccess(Orders data) {
                if (data == null || data.getOrders().size() == 0) {
                    fetchedOrders = null;
                } else {
                    fetchedOrders = data;
                }
                callback.notifyUpdate();
            }

            @Override
            public void onFailure(Throwable error) {
                AppLogger.error(logTag, error);
                if (error != null) {
                    AppInitializer.INSTANCE.logApiError(error, "accounts/orders", "Order");

                    if ((error instanceof HttpException && ((HttpException) error).code() >= 500) && ordersRetries > 0) {
                        ordersRetries--;
                        fetchOrdersWithRetry(context, callback, errorCallback);
                    } else {
                        errorCallback.callback();
                    }
                } else {
                    errorCallback.callback();
                }
                // This also runs after a retry has been started, so fetchedOrders stays null until
                // the retried request succeeds.
                fetchedOrders = null;
            }
        });
    }

    /**
     * Sets processingOrder from the first order of the response, mirrors it into two preferences,
     * then notifies. On a null or empty response only isOrderInProcessing is written (false), and
     * IS_SUBSCRIPTION_IN_PROCESSING keeps its previous value.
     */
    static void updateProcessingState(Orders data, OrdersCallback callback) {
        UserPreferences userPreferences = UserPreferences.getInstance();
        AppPreferences appPreferences = AppPreferences.getInstance();
        boolean isOrderInProcessing;
        if (data == null || data.getOrders().size() == 0) {
            processingOrder = null;
        } else {
            processingOrder = findProcessingSubscription(data.getOrders(), appPreferences, userPreferences, "");
            if (processingOrder != null) {
                userPreferences.saveBoolean("IS_SUBSCRIPTION_IN_PROCESSING", true);
            } else {
                userPreferences.saveBoolean("IS_SUBSCRIPTION_IN_PROCESSING", false);
            }

        }
        String isOrderInProcessingListener = "isOrderInProcessing";
        isOrderInProcessing = processingOrder != null;
        userPreferences.saveBoolean(isOrderInProcessingListener, isOrderInProcessing);

        callback.notifyUpdate();
    }

    /**
     * Keeps the largest value seen: with 10 stored, 5 leaves 10 and 20 replaces it, so across
     * calls here the stored count only grows.
     */
    private static void saveSubscriptionValidity(UserPreferences userPreferences, int expiryDays) {

        if ((!userPreferences.contains("subscriptionValidityInDays")
                || userPreferences.getInt("subscriptionValidityInDays") < expiryDays)) {
            userPreferences.putInt("subscriptionValidityInDays", expiryDays);
        }
    }

    /**
     * Returns true when the title, default title first, starts with TVOD in any case and zero or
     * more days remain against the stored server time.
     */
    public static boolean isTvodActive(Order order) {
        String title = order.getProduct().getDefaultTitle() != null ? order.getProduct().getDefaultTitle() : order.getProduct().getTitle();
        if (title.toUpperCase().startsWith("TVOD")) {
            long exp = TimeUtils.parseTime(order.getDates().getValidTo());
            long serverTime = AppPreferences.getInstance().getLong("serverTime");

            int currentSubscriptionValidity = TimeUtils.getRemainingDays(serverTime, exp);
            if (currentSubscriptionValidity >= 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Refreshes the server time, requests all orders, and handles them with
     * ProcessingOrdersCallback, which asks for pending orders when nothing is active.
     */
    public static void loadOrders(Context context, OrdersCallback callback) {
        fetchOrdersWithLogin(context, callback);
    }

    /**
     * Uses the same time refresh, but with the unfiltered getOrders request handled by
     * ActiveOrdersCallback.
     */
    public static void loadOrdersForLogin(Context context, OrdersCallback callback) {
        fetchOrdersForLogin(context, callback);
    }

    /**
     * Skips the time refresh; the results land in fetchedOrders.
     */
    public static void loadOrdersWithError(Context context, OrdersCallback callback, ErrorCallback errorCallback) {
        fetchOrdersWithRetry(context, callback, errorCallback);
    }

    static void fetchOrdersWithLogin(final Context context, final OrdersCallback callback) {
        withServerTime(() -> RestServiceFactory.getInstance().getAllOrders(50, 0, new ProcessingOrdersCallback(context, callback)));
    }

    /**
     * Returns the order when it can make the user subscribed, else null, and with settings true it
     * also writes preferences. Orders whose status is neither ok nor CANCELED are rejected, as are
     * orders whose title starts with BINGE or TVOD in any case. Because && binds tighter than ||,
     * the title tests reject even ok orders.
     */
    public static Order filterValidOrder(Order order, AppPreferences appPreferences, UserPreferences userPreferences, boolean settings) {
        Order currentSubscription = null;
        long exp;
        String title = order.getProduct().getDefaultTitle() != null ? order.getProduct().getDefaultTitle() : order.getProduct().getTitle();
        /*validate for TVOD*/
        if (!order.getStatus().equalsIgnoreCase("ok") && !order.getStatus().equalsIgnoreCase("CANCELED")
                || title.toUpperCase().startsWith("Binge".toUpperCase()) || title.toUpperCase().startsWith("TVOD")) {
            // TVOD orders never become active here; they only set a flag keyed by product id, true
            // while zero or more days remain.
            if (settings && title.toUpperCase().startsWith("TVOD")) {
                exp = TimeUtils.parseTime(order.getDates().getValidTo());
                long serverTime2 = appPreferences.getLong("serverTime");

                int currentSubscriptionValidity2 = TimeUtils.getRemainingDays(serverTime2, exp);
                if (currentSubscriptionValidity2 >= 0) {
                    userPreferences.setFlag(order.getProduct().getId() + "", true);
                } else {
                    userPreferences.setFlag(order.getProduct().getId() + "", false);

                }
            }


        } else {
            String expiryDate = order.getDates().getValidTo();
            String currentDate = appPreferences.getString("serverTimeString");
            if (settings) {
                // This is written before the expiry check, so during pickActiveOrder the last ok
                // or CANCELED non-BINGE, non-TVOD order in the list leaves its end date here,
                // whether expired or not.
                userPreferences.putString("recentSubscriptionExpiry", expiryDate);
            }
            if (!TimeUtils.isAfter(currentDate, expiryDate)) {
                int currentSubscriptionValidity = 0;

                long serverTime = appPreferences.getLong("serverTime");

                currentSubscriptionValidity = TimeUtils.getRemainingDays(serverTime, TimeUtils.parseTime(order.getDates().getValidTo()));
                // Either a non-negative day count or a server time not yet past the end time in
                // milliseconds is enough to accept the order.
                if (currentSubscriptionValidity >= 0 || serverTime <= TimeUtils.parseTime(order.getDates().getValidTo())) {

                    currentSubscription = order;
                    AppLogger.debug(logTag, "Order : " + order.getProduct().getTitle() + " Subscription Expiry in : " + currentSubscriptionValidity + " days" + currentSubscriptionValidity);
                    if (settings) {
                        saveSubscriptionValidity(userPreferences, currentSubscriptionValidity);
                        saveOrderToPreferences(userPreferences, currentSubscription);
                    }
                }
            }
            if (settings && currentSubscription != null && (currentSubscription.getStatus().equalsIgnoreCase("ok") || currentSubscription.getStatus().equalsIgnoreCase("CANCELED"))) {
                userPreferences.putInt("ACTIVE_ORDER_ID", currentSubscription.getId());

            }
        }
        return currentSubscription;
    }

    /**
     * Sets isPreviouslySubscribed from whether any order comes back; a failure stores false as
     * well.
     */
    private static void checkPreviouslySubscribed() {
        final UserPreferences userPreferences = UserPreferences.getInstance();
        RestServiceFactory.getInstance().getOrders(50, 0, "", new ResponseCallback<Orders>() {
            @Override
            public void onSuccess(Orders data) {
                if (data == null || data.getOrders().size() == 0) {
                    userPreferences.putBoolean("isPreviouslySubscribed", false);
                } else {
                    userPreferences.putBoolean("isPreviouslySubscribed", true);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                AppLogger.error(logTag, error);
                userPreferences.putBoolean("isPreviouslySubscribed", false);
                AppInitializer.INSTANCE.logApiError(error, "accounts/orders", "Order");
            }
        });
    }

    /**
     * Runs the grace check on a single order without writing the grace flag, because settings is
     * false.
     */
    @Nullable
    public static Order getValidatedOrder(@Nonnull Order order) {
        return validateOrder(order, UserPreferences.getInstance(), false);
    }

    /**
     * Resets cachedOrders, activeOrder and fetchedOrders, but not processingOrder or any stored
     * preference.
     */
    public static void clearCache() {
        cachedOrders = null;
        activeOrder = null;
        fetchedOrders = null;
    }

    public static Order getActiveOrder() {
        return activeOrder;
    }

    /**
     * Scans every order so each one gets filterValidOrder's preference writes. The
     * renew-notification flag is cleared first and set again if any accepted order is a
     * subscription. When nothing is accepted, resolveActiveOrder falls back to a grace check of
     * the first order.
     */
    public static Order pickActiveOrder(List<Order> orderList, AppPreferences appPreferences, UserPreferences userPreferences) {
        userPreferences.setDoNotShowRenewNotification(false);
        Order currentOrder = null;
        Order order;
        for (Iterator<Order> iterator = orderList.iterator(); iterator.hasNext(); currentOrder = order) {
            Order anOrderList = iterator.next();
            Order filteredOrder = filterValidOrder(anOrderList, appPreferences, userPreferences, true);
            // order starts as the previous pick, so a rejected order leaves currentOrder unchanged
            // when the update clause copies it back. With [A valid, B expired, C valid], C wins.
            order = currentOrder;
            if (filteredOrder != null) {
                if (filteredOrder.isSubscription()) {
                    userPreferences.setDoNotShowRenewNotification(true);
                }

                order = filteredOrder;
            }
        }

        return resolveActiveOrder(orderList, currentOrder, userPreferences, true);
    }

    /**
     * This is the grace check. It returns the order only for a subscription whose cancel status is
     * not CANCELED in any case and which is not both ok and cancelled. For example, ok with a null
     * cancel status is returned, ok with cancelled is not, and expired with cancelled is returned.
     * A match sets the grace flag when isSettings is true; a miss leaves the flag unchanged.
     */
    private static Order validateOrder(Order order, UserPreferences userPreferences, boolean isSettings) {
        if ((!order.isSubscription() || !"ok".equalsIgnoreCase(order.getStatus()) || !"cancelled".equalsIgnoreCase(order.getCancelStatus())) && order.isSubscription() && !"CANCELED".equalsIgnoreCase(order.getCancelStatus())) {
            if (isSettings) {
                userPreferences.setGraceOrder(true);
            }

            return order;
        } else {
            return null;
        }

    }

    /**
     * Only the first order is checked. A null or empty list clears the grace flag when settings is
     * true, while a first order that fails the check leaves the flag as it was.
     */
    private static Order firstValidOrder(List<Order> orderList, UserPreferences userPreferences, boolean settings) {
        if (orderList != null) {
            Iterator<Order> iterator = orderList.iterator();

            if (iterator.hasNext()) {
                Order order = iterator.next();
                return validateOrder(order, userPreferences, settings);
            }
        }
        if (settings) {
            userPreferences.setGraceOrder(false);
        }

        return null;
    }

    /**
     * A picked order clears the grace flag, since the flag is set only through the fallback. The
     * result is also stored in the static activeOrder, which the callers assign again.
     */
    private static Order resolveActiveOrder(List<Order> orderList, Order activeOrder, UserPreferences userPreferences, boolean settings) {
        if (activeOrder == null) {
            activeOrder = firstValidOrder(orderList, userPreferences, settings);
        } else if (settings) {
            userPreferences.setGraceOrder(false);
        }

        SubscribedOrders.activeOrder = activeOrder;
        return activeOrder;
    }

    /**
     * Among ok or CANCELED orders whose default title does not start with Binge (case-sensitive
     * here) and that have zero or more days left, picks the one with the most days. Because the
     * comparison is >=, a later order wins ties, so days [5, 12, 12] pick the third. Returns null
     * when none qualifies.
     */
    public static Order findLatestValidOrder(List<Order> orderList, AppPreferences appPreferences) {
        int maxDays = 0;
        Order validOrder = null;
        for (Order order : orderList) {
            if (order.getStatus().equalsIgnoreCase("ok") || order.getStatus().equalsIgnoreCase("CANCELED")) {
                String title = order.getProduct().getDefaultTitle();
                if (!title.startsWith("Binge")) {
                    long serverTime = appPreferences.getLong("serverTime");
                    long orderValidity = TimeUtils.parseTime(order.getDates().getValidTo());
                    int expiryDays = TimeUtils.getRemainingDays(serverTime, orderValidity);
                    if (expiryDays >= 0 && expiryDays >= maxDays) {
                        validOrder = order;
                        maxDays = expiryDays;
                    }
                }
            }
        }
        return validOrder;
    }

}
