/*
 * Subclasses supply onCompleted and onError and read the merged list there, since it is only
 * complete once the stream ends.
 */
package com.syrabex.play.controllers;

import com.syrabex.play.rest.model.content.ProductList;

import rx.Subscriber;

/**
 * Every page of the backend's products (RestServiceFactory.getProducts sends one a page), merged
 * into one list as they come.
 */
public abstract class ProductPagesSubscriber extends Subscriber<ProductList> {

    protected ProductList products;

    @Override
    public void onNext(ProductList page) {
        if (products == null) {
            // The first page object itself is kept, and later pages append to its product list in
            // place.
            products = page;
        } else {
            products.getProducts().addAll(page.getProducts());
        }
    }
}
