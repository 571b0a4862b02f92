package com.syrabex.play.utils;

import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;

/**
 * The signed-in user's orders as last loaded; logging out forgets them.
 */
public class OrderUtils {

    private static Orders orders = new Orders();

    public static Orders getOrders() {
        return orders;
    }

    /** The order that gives the user the subscription now: the first with status "ok". */
    public static Order getOrder() {
        for (Order order : orders.getOrders()) {
            if ("ok".equalsIgnoreCase(order.getStatus())) {
                return order;
            }
        }
        return null;
    }

    public static void reset() {
        orders = new Orders();
    }
}
