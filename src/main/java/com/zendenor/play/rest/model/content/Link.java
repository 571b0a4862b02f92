/*
 * Gson-mapped wrapper around a single href string, as held in the named-link map of MMResponse.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Link implements Serializable {

    @Expose
    private String href;

    public String getHref() {
        return href.replace("/ ^//", "");
    }

    public void setHref(String href) {
        this.href = href;
    }
}
