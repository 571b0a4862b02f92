/*
 * Gson reads status from the key of the same name; the setter lets the app record an answer on the
 * object.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

/**
 * The user's answer to one consent type: status is "accept" or "reject".
 */
public class ConsentResponseModel {
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
