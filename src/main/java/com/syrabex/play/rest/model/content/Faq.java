/*
 * Only the folder's articles are mapped, so its id and name keys are dropped on parsing, and the
 * private Folder keeps that nesting out of callers' sight.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Help-desk articles of one folder, as {"folder": {"id", "name", "articles": [...]}}.
 */
public class Faq {
    @SerializedName("folder")
    private Folder folder;

    /** The folder's articles; empty when the reply has none. */
    public List<Article> getArticles() {
        return folder == null || folder.articles == null ? java.util.Collections.<Article>emptyList() : folder.articles;
    }

    private static class Folder {
        @SerializedName("articles")
        private List<Article> articles;
    }
}
