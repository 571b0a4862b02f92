/*
 * Gson reads a list of per-category entries, each pairing a numeric category id with its query
 * types. The nested classes are static, so Gson can build them without an outer instance.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Help-desk query types per FAQ category, from the faqQueryInfo URL of the app config.
 */
public class FaqQueryInfo {
    /**
     * There is no initializer, so a missing key leaves the list null and callers must check it
     * before iterating.
     */
    @Expose
    private List<FaqCategoryQuery> faqCategoryQuery;

    public List<FaqCategoryQuery> getFaqCategoryQuery() {
        return faqCategoryQuery;
    }

    /**
     * The query types offered for one FAQ category.
     */
    public static class FaqCategoryQuery {
        /**
         * A missing categoryId reads as 0.
         */
        @Expose
        private long categoryId;
        @Expose
        private List<FaqQuery> queryList;

        public long getCategoryId() {
            return categoryId;
        }

        public List<FaqQuery> getQueryList() {
            return queryList;
        }
    }

    /**
     * One query type: its title and an optional hint shown when it is picked.
     */
    public static class FaqQuery {
        @Expose
        private String title;
        @Expose
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
