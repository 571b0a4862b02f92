/*
 * Gson fills the six fields from their keys, and the class has getters only. It is Serializable,
 * so it can be written out with Java serialization together with the objects that hold it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "default" price of a product's Options (and each entry of its currency_mapping): amounts are
 * texts as the backend sends them, e.g. actual "99", strikethrough "199", currency_symbol "₹".
 */
public class Default implements Serializable {

    @SerializedName("currency")
    private String currency;

    @SerializedName("currency_symbol")
    private String currency_symbol;

    /**
     * Amounts stay text, so callers parse values such as "99" before any arithmetic.
     */
    @SerializedName("actual")
    private String actual;

    @SerializedName("strikethrough")
    private String strikethrough;

    @SerializedName("discounted_price")
    private String discountedPrice;

    @SerializedName("superscript")
    private String superScript;

    /**
     * This is declared because writing the copy constructor removes the implicit no-argument one.
     */
    public Default() {
    }

    /**
     * Copy of other, so a coupon can change the copy without touching the product's own price.
     */
    public Default(Default other) {
        // Strings are immutable, so copying the references gives a copy fully independent of
        // other; a null other throws NullPointerException here.
        this.currency = other.currency;
        this.currency_symbol = other.currency_symbol;
        this.actual = other.actual;
        this.strikethrough = other.strikethrough;
        this.discountedPrice = other.discountedPrice;
        this.superScript = other.superScript;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getActual() {
        return actual;
    }

    public String getStrikethrough() {
        return strikethrough;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getSuperScript() {
        return superScript;
    }
}
