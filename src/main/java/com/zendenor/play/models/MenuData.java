/*
 * Plain holder for one menu entry: title, section URL and ID, type, text color and a
 * login-required flag.
 */
package com.zendenor.play.models;

public class MenuData {


    private String menuTitle, sectionUrl;
    private int sectionId;
    private String color;

    private boolean isLoginRequired;
    /**
     * type has package access, so classes in this package can read or set it without the
     * accessors.
     */
    String type;
    /**
     * Unlike color, which stays null until setColor runs, this starts as "#FFFFFF" and keeps that
     * value unless setDefaultColor replaces it.
     */
    private String defaultColor = "#FFFFFF";

    public String getColor() {
        return color;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isLoginRequired() {
        return isLoginRequired;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setLoginRequired(boolean loginRequired) {
        isLoginRequired = loginRequired;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}
