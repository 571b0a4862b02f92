/*
 * Gson fills the three keys through the annotated fields, and the class offers only getters; a
 * missing id reads as 0 and missing texts as null.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

/**
 * One help-desk article: a question (its title) and its answer (the description, in HTML).
 */
public class Article {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
