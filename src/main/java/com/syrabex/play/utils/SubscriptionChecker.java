/*
 * A single pass over the orders that reads the clock once and stops at the first order that
 * qualifies.
 */
package com.syrabex.play.utils;

import android.content.Context;

import com.syrabex.play.rest.model.content.Order;

import java.util.List;

/**
 * Tells whether the user's orders give a subscription now: an order with status "ok" whose
 * validity has not ended.
 */
public class SubscriptionChecker {
    private final Context context;

    public SubscriptionChecker(Context context) {
        this.context = context;
    }

    public boolean hasActiveSubscription(List<Order> orders) {
        // A null list counts as no subscription instead of failing.
        if (orders == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (Order order : orders) {
            // Status ignores case, so "OK" qualifies; the dates check comes first so getValidTo is
            // not read from null.
            if ("ok".equalsIgnoreCase(order.getStatus()) && order.getDates() != null
                    && DateConverter.parse(order.getDates().getValidTo()) > now) {
                return true;
            }
        }
        return false;
    }
}
