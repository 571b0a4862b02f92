/*
 * Gson-mapped response adding a reported count and a product list to the MMResponse fields; the
 * list starts empty, and only count carries Expose.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ProductList
 * <p>
 * Contain data form list of products
 */
public class ProductList extends MMResponse implements Serializable {

    @Expose
    int count;

    ArrayList<Product> products = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }
}
