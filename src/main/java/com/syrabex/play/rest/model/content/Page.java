/*
 * Describes a page entry from JSON: title, section id, colour, type and whether login is needed to
 * open it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class Page {
    @Expose
    String title;

    public String getColor() {
        return color;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getTitle() {
        return title;
    }

    @Expose
    String sectionID;


    public boolean isLoginRequired() {
        // Backed by requireLogin, which is false when the JSON omits it.
        return requireLogin;
    }

    @Expose
    boolean requireLogin;

    @Expose
    String color;

    @Expose
    String type;

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
