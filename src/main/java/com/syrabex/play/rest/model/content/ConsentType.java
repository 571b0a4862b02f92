/*
 * Gson reads slug, title and display from keys of the same names, and the attribute name from its
 * snake-case key; there are getters only.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One consent type: its slug (the key of the consent endpoints), its title, whether it is shown,
 * and the WebEngage user attribute that mirrors it.
 */
public class ConsentType {
    @Expose
    private String slug;
    @Expose
    private String title;
    /**
     * A missing display key leaves false, so such a type counts as not shown.
     */
    @Expose
    private boolean display;
    @Expose
    @SerializedName("webengage_attribute")
    private String webEngageAttribute;

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public boolean getDisplay() {
        return display;
    }

    public String getWebEngageAttribute() {
        return webEngageAttribute;
    }
}
