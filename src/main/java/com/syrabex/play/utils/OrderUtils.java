package com.syrabex.play.utils;

import android.content.Context;

import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.rest.model.content.ProfileAccount;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;

/**
 * The signed-in user's orders as last loaded; logging out forgets them.
 */
public class OrderUtils {

    private static final int LOAD_LIMIT = 50;
    private static Orders orders = new Orders();

    public static Orders getOrders() {
        return orders;
    }

    /** The account page's model of the same orders. */
    public static ProfileAccount getProfile() {
        ProfileAccount profile = new ProfileAccount();
        profile.setOrders(orders.getOrders());
        return profile;
    }

    /** Loads the user's orders (paid and cancelled) and then runs done, on the main thread; a failure keeps those last loaded. */
    public static void loadOrders(Context context, Runnable done) {
        RestServiceFactory.getInstance().getAllOrders(LOAD_LIMIT, 0, new ServiceCallback<Orders>() {
            @Override
            public void onSuccess(Orders loaded) {
                if (loaded != null && loaded.getOrders() != null) {
                    orders = loaded;
                }
                done.run();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.error("OrderUtils", throwable);
                done.run();
            }
        });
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
