/*
 * Base class for parsed server responses, holding the id, titles, _links map, status, message and
 * transaction fields that Product, Hotspot and Section inherit. Because it extends BaseObservable,
 * subclasses can also back data-binding layouts. The title getters read the shared titles map, so
 * setTitles must run, or the JSON must supply titles, before setDefaultTitle is called.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.Profile;
import androidx.databinding.BaseObservable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The MM Response, to parse common json fields such as titles
 */
public class MMResponse extends BaseObservable implements Serializable {
    @Expose
    private Integer id;

    @Expose
    Profile account;

    public Integer getId() {
        return id;
    }

    public void setTitles(Map<String, String> titles) {
        this.titles = titles;
    }

    public void setDefaultTitle(String defaultTitle) {
        // Writes into the existing map, so this throws NullPointerException while titles is still
        // null.
        titles.put("default", defaultTitle);
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    @Expose
    @SerializedName("_links")
    private Map<String, Link> links;

    @Expose
    private Map<String, String> titles;

    @Expose
    private String status;

    public Map<String, String> getTitles() {
        return titles;
    }

    public String getDefaultTitle() {
        return titles != null ? titles.get("default") : "";
    }

    public String getTitle() {
        // Prefers a non-empty English title and otherwise the default entry, so {en:"",
        // default:"News"} gives "News"; with no titles map it returns an empty string.
        return titles != null ? !TextUtils.isEmpty(titles.get("en")) ? titles.get("en") : titles.get("default") : "";
    }

    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Expose
    String TransactionId;
    @Expose
    String session_token;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

}
