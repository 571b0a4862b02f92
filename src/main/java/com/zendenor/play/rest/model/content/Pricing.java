package com.zendenor.play.rest.model.content;

/**
 * Pairs a regular price with a reduced price.
 */
public class Pricing {
    private Prices price;
    private Prices reduced_price;

    public Prices getPrice() {
        return price;
    }

    public Prices getReduced_price() {
        return reduced_price;
    }
}
