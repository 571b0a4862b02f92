/*
 * Common base for REST responses, mapped by Gson and observable for Android data binding; Product
 * and ProductList extend it. It carries an id, a map of named links read from the JSON key _links,
 * a per-language title map, status and message strings, a session token, an account profile and a
 * transaction id. The title getters return an empty string rather than failing when no title map
 * is present.
 */
package com.zendenor.play.rest.model.content;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class MMResponse extends BaseObservable implements Serializable {

    @Expose
    private Integer id;
    @Expose
    @SerializedName("_links")
    private Map<String, Link> links;
    @Expose
    private Map<String, String> titles;
    @Expose
    private String status;
    @Expose
    private String message;
    @Expose
    String session_token;
    /**
     * The account profile is mapped and printed by toString but has no getter or setter here.
     */
    @Expose
    Profile account;
    @Expose
    String TransactionId;


    public MMResponse() {
    }


    /**
     * Returns the "default" entry, null when the map lacks that key, or an empty string when no
     * title map was set.
     */
    public String getDefaultTitle() {
        return (titles != null ? titles.get("default") : "");
    }



    public Integer getId() {
        return id;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public String getMessage() {
        return message;
    }

    public String getSession_token() {
        return session_token;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Prefers a non-empty "en" title, else "default"; for example {en:"", default:"Movie"} yields
     * "Movie", and an absent map yields an empty string.
     */
    public String getTitle() {
        return (titles != null ?
                (!TextUtils.isEmpty(titles.get("en")) ? titles.get("en")
                        : titles.get("default")) : "");
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    /**
     * Writes into the existing title map rather than replacing it, so a map must already have been
     * set or deserialized.
     */
    public void setDefaultTitle(String title) {
        titles.put("default", title);
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public void setLinks(Map<String, Link> mLinks) {
        this.links = mLinks;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public void setStatus(String mStatus) {
        this.status = mStatus;
    }

    public void setTitles(Map<String, String> mTitle) {
        this.titles = mTitle;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    @Override
    public String toString() {
        return "MMResponse{" +
                "id=" + id +
                ", links=" + links +
                ", titles=" + titles +
                ", status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", session_token='" + session_token + '\'' +
                ", account=" + account +
                ", TransactionId='" + TransactionId + '\'' +
                '}';
    }
}
