/*
 * Holds two views of the user's orders. getOrders, getOrder and the active and processing lookups
 * go to SubscribedOrders. loadOrders fills a separate static Orders that only getProfile reads, so
 * getProfile sees fresh values only after a successful load. reset clears both stores.
 */
package com.syrabex.play.utils;

import android.content.Context;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.ProfileAccount;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.zendenor.play.utils.SubscribedOrders;

import java.util.List;

/**
 * The signed-in user's orders as last loaded (SubscribedOrders keeps them); logging out forgets
 * them.
 */
public class OrderUtils {

    /**
     * Only the first 50 orders are requested, from offset 0; orders beyond that are not in the
     * kept list.
     */
    private static final int LOAD_LIMIT = 50;
    /** Every order of the user (the account page's order history), as loadOrders last found them. */
    private static Orders orders = new Orders();

    /** The active and cancelled orders; null when the user has none. */
    public static Orders getOrders() {
        return SubscribedOrders.getCachedOrders();
    }

    /** The account page's model of the same orders. */
    public static ProfileAccount getProfile() {
        ProfileAccount profile = new ProfileAccount();
        // A new profile is built on each call from the orders kept by the last successful load;
        // before any load it uses a fresh Orders.
        profile.setOrders(orders.getOrders());
        return profile;
    }

    /** Loads the user's orders (paid and cancelled) and then runs done, on the main thread; a failure keeps those last loaded. */
    public static void loadOrders(Context context, Runnable done) {
        RestServiceFactory.getInstance().getAllOrders(LOAD_LIMIT, 0, new ServiceCallback<Orders>() {
            @Override
            public void onSuccess(Orders loaded) {
                if (loaded != null && loaded.getOrders() != null) {
                    // A response without an order list keeps the previous orders instead of
                    // replacing them.
                    orders = loaded;
                }
                // done runs on the success and the failure path alike, so a waiting caller
                // continues either way; it must not be null.
                done.run();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.error("OrderUtils", throwable);
                done.run();
            }
        });
    }

    /** The order that gives the user the subscription now: the first with status "ok". */
    public static Order getOrder() {
        // This reads SubscribedOrders' cache, not the list loadOrders fills, so it can differ from
        // getProfile's orders. The match on "ok" ignores case.
        Orders orders = getOrders();
        if (orders != null && orders.getOrders() != null) {
            for (Order order : orders.getOrders()) {
                if ("ok".equalsIgnoreCase(order.getStatus())) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The subscription the last load found active, if any. */
    public static Order getActiveOrder() {
        return SubscribedOrders.getActiveOrder();
    }

    public static Order getCurrentOrder() {
        return getActiveOrder();
    }

    /** The first order when it is a payment still processing. */
    public static Order findProcessingOrder(List<Order> orders, AppPreferences appPreferences) {
        return SubscribedOrders.findPendingOrder(orders, appPreferences);
    }

    /** The valid subscription with the most days left. */
    public static Order findActiveOrder(List<Order> orders, AppPreferences appPreferences) {
        return SubscribedOrders.findLatestValidOrder(orders, appPreferences);
    }

    public static void reset() {
        // Both the SubscribedOrders cache and the local list are cleared, so nothing from the
        // previous user remains in either.
        SubscribedOrders.clearCache();
        orders = new Orders();
    }
}
