package com.syrabex.play.utils;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.zendenor.play.utils.SubscribedOrders;

import java.util.List;

/**
 * The signed-in user's orders as last loaded (SubscribedOrders keeps them); logging out forgets
 * them.
 */
public class OrderUtils {

    /** The active and cancelled orders; null when the user has none. */
    public static Orders getOrders() {
        return SubscribedOrders.getCachedOrders();
    }

    /** The order that gives the user the subscription now: the first with status "ok". */
    public static Order getOrder() {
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
        SubscribedOrders.clearCache();
    }
}
