/*
 * Wraps a list of products and a count sent by the server; products starts as an empty list, so
 * getProducts returns an empty list until it is filled.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holder of product list.
 *
 */
public class ProductList extends MMResponse implements Serializable {

    ArrayList<Product> products = new ArrayList<>();

    public ArrayList<Product> getProducts() {
        return products;
    }

    @Expose
    int count;

    public int getCount() {
        return count;
    }
}
