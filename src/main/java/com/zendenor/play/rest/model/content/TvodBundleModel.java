/*
 * Holds the text, poster and product id for a bundle product page, along with call-to-action
 * labels and a bundle type. It implements Serializable and has only getters, so its values come
 * from deserialization.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TvodBundleModel implements Serializable{


    @Expose
    String message;
    @Expose
    String poster;
    /**
     * Primitive int, so a missing "productId" key leaves 0.
     */
    @Expose
    int productId;
    @Expose
    String productPageCtaText ;
    @Expose
    String productPageMetadata;
    @Expose
    String productPageTitle;
    @Expose
    String skipCtaText;

    public String getMessage() {
        return message;
    }

    public String getPoster() {
        return poster;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductPageCtaText() {
        return productPageCtaText;
    }

    public String getProductPageMetadata() {
        return productPageMetadata;
    }

    public String getProductPageTitle() {
        return productPageTitle;
    }

    public String getSkipCtaText() {
        return skipCtaText;
    }

    public String getSubscribeNowCtaText() {
        return subscribeNowCtaText;
    }

    public String getTvodBundleType() {
        return tvodBundleType;
    }

    /**
     * Declared after the getters; field order does not change how Gson maps the keys.
     */
    @Expose
    String subscribeNowCtaText;
    @Expose
    String  tvodBundleType;
}
