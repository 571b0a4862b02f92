/*
 * Gson fills name from "name" and agreed from "isAgreed". When isAgreed is absent, isAgreed()
 * returns false.
 */
package com.zendenor.analytics;

import com.google.gson.annotations.SerializedName;

/** A consent a payment provider asks for, as the analytics events carry it: its name and whether the user agreed. */
public class EventClientModel {

    @SerializedName("name")
    private String name;

    @SerializedName("isAgreed")
    private boolean agreed;

    public String getName() {
        return name;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
