package com.syrabex.play.models;

/**
 * The type Menu data holds the details of a menu item.
 */
public class MenuData {
    /**
     * White is used when no explicit color is given; setColor does not change this default.
     */
    private String defaultColor = "#FFFFFF";
    private String color;
    private String menuTitle;
    private int sectionId;
    /**
     * Defaults to false, so a menu item needs no login unless it is set.
     */
    private boolean isLoginRequired;

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public String getColor() {
        return color;
    }

    public  void setColor(String color){
        this.color = color;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    /**
     * The backing field is declared below these accessors.
     */
    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    /**
     * The Section url.
     */
    private String sectionUrl;

    /**
     * The Type.
     */
    String type;

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets type.
     *
     * @param type
     *         the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets is login required.
     *
     * @return the is login required
     */
    public boolean isLoginRequired() {
        return isLoginRequired;
    }

    /**
     * Sets login required.
     *
     * @param loginRequired
     *         the login required
     */
    public void setLoginRequired(boolean loginRequired) {
        isLoginRequired = loginRequired;
    }

    /**
     * Gets section id.
     *
     * @return the section id
     */
    public int getSectionId() {
        return sectionId;
    }

    /**
     * Sets section id.
     *
     * @param sectionId
     *         the section id
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
