/*
 * Holds decoded regional language data: a list of languages, each with a name, page title and url,
 * a string-to-string message map and a published flag. Getters and setters pass the stored
 * references through unchanged.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Regional {
    /**
     * Stored as languagesList but read from and written to the "languages" key. getLanguages and
     * setLanguages are its accessors.
     */
    @Expose
    @SerializedName("languages")
    private List<UserLanguage> languagesList;
    @Expose
    @SerializedName("messages")
    private Map<String, String> messages;
    /**
     * Primitive boolean, so it reads false when the "published" key is missing. Despite the
     * different name, isRegionalLanguagePublished and setRegionalLanguagePublished are its
     * accessors.
     */
    @Expose
    @SerializedName("published")
    private boolean published;

    /**
     * @return The languages
     */
    public List<UserLanguage> getLanguages() {
        return languagesList;
    }

    /**
     * @return The messages
     */
    public Map<String, String> getMessages() {
        return messages;
    }

    /**
     * @return The published
     */
    public boolean isRegionalLanguagePublished() {
        return published;
    }

    public void setLanguages(List<UserLanguage> languagesList) {
        this.languagesList = languagesList;
    }

    public void setMessages(Map<String, String> messages) {
        this.messages = messages;
    }

    public void setRegionalLanguagePublished(boolean published) {
        this.published = published;
    }

    /**
     * Each entry reads "page_title" into pageTitle, while name and url keep their own key names.
     */
    public class UserLanguage {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("page_title")
        private String pageTitle;
        @Expose
        @SerializedName("url")
        private String url;

        /**
         * @return The name
         */
        public String getName() {
            return name;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getUrl() {
            return url;
        }

        /**
         * @param name The name
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        /**
         * @param url The url
         */
        public void setUrl(String url) {
            this.url = url;
        }

    }
}
