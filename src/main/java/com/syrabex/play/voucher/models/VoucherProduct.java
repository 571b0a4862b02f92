/*
 * Gson fills id and the nested details object. A missing id reads as 0 and missing details as
 * null, so getDetails() must be null-checked before getTitle().
 */
package com.syrabex.play.voucher.models;

import com.google.gson.annotations.SerializedName;

/**
 * A product bought with a voucher: its id and its details (title).
 */
public class VoucherProduct {
    @SerializedName("id")
    private int id;
    @SerializedName("details")
    private Details details;

    public int getId() {
        return id;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
