/*
 * A read-only Gson model. @Expose on both fields matters only if the Gson instance excludes fields
 * that are not exposed.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An order's invoice as the PP service sends it: the PDF, Base64 encoded, in body. */
public class InvoiceResponse {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("body")
    private String body;

    public String getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
