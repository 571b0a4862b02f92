/*
 * Gson uses the no-argument constructor, so the initializer runs first; the setter replaces the
 * list instance rather than adding to it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the account's orders (GET accounts/orders). Empty rather than null when the response
 * has no orders key.
 */
public class Orders {
    @Expose
    private List<Order> orders = new ArrayList<>();

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
