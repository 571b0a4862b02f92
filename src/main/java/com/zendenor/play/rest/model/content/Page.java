/*
 * Gson-mapped page or section descriptor with a section id, title, login requirement, color and
 * type. Only the title can be changed after mapping.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class Page {
    @Expose
    String sectionID;
    @Expose
    String title;
    @Expose
    boolean requireLogin;
    @Expose
    String color;
    @Expose
    String type;

    public String getColor() {
        return color;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isLoginRequired() {
        return requireLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
