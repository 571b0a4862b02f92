/*
 * Pairs a regular price with a reduced one, both Prices objects; PromoResponse exposes it through
 * getPricing.
 */
package com.syrabex.play.rest.model.content;

public class Pricing {
    private Prices price;
    private Prices reduced_price;


    public Prices getPrice(){
        return this.price;
    }

    public Prices getReduced_price(){
        return this.reduced_price;
    }
}
