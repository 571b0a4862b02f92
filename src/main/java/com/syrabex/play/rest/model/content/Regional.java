/*
 * Holds regional settings read from JSON: a map of messages, a list of languages each with a name,
 * page title and URL, and a published flag. The "published" key is read and written through
 * isRegionalLanguagePublished and setRegionalLanguagePublished. The "languages" key is read and
 * written through getLanguages and setLanguages.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Regional {
    @Expose
    @SerializedName("messages")
    private Map<String, String> messages;

    @Expose
    @SerializedName("languages")
    private List<UserLanguage> languagesList;

    /**
     * false when the JSON omits it.
     */
    @Expose
    @SerializedName("published")
    private boolean published;

    public boolean isRegionalLanguagePublished() {
        return published;
    }

    public void setRegionalLanguagePublished(boolean published) {
        this.published = published;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public void setMessages(Map<String, String> messages) {
        this.messages = messages;
    }

    public List<UserLanguage> getLanguages() {
        return languagesList;
    }

    public void setLanguages(List<UserLanguage> languages) {
        this.languagesList = languages;
    }

    /**
     * An inner class, not a static one, so creating one with new needs an enclosing Regional
     * instance, as in regional.new UserLanguage().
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

        public String getName() {
            return name;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
