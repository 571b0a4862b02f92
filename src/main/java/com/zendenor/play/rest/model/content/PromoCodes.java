/*
 * Serializable, so it can travel in a bundle with the order holding it; Gson fills code.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A promo code an order was bought with. */
public class PromoCodes implements Serializable {
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
