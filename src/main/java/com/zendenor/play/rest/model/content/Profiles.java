/*
 * Holds a decoded profiles listing: an account whose only field is a pin string, a count, a map of
 * named links and a list of profiles. Gson fills each field from the key named in its
 * @SerializedName. The getters and setters read and store the references as they are, with no
 * checks.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.rest.model.content.Link;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Profiles {

    @Expose
    @SerializedName("account")
    private Account account;
    /**
     * Boxed Integer, so it stays null when the "count" key is missing instead of becoming zero. It
     * is kept as sent and is never compared with the size of the profile list.
     */
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("_links")
    private Map<String, Link> links;
    /**
     * Starts as an empty list, so when the JSON has no "profiles" key, getProfiles returns an
     * empty list rather than null. setProfiles can still store null here.
     */
    @Expose
    @SerializedName("profiles")
    private List<Profile> profiles = new ArrayList<Profile>();

    /**
     * @return The account
     */
    public Account getAccount() {
        return account;
    }

    /**
     * @return The count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @return The links
     */
    public Map<String, Link> getLinks() {
        return links;
    }

    /**
     * @return The profiles
     */
    public List<Profile> getProfiles() {
        return profiles;
    }

    /**
     * @param account The account
     */
    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * @param count The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @param links The links
     */
    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    /**
     * @param profiles The profiles
     */
    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public class Account {

        @Expose
        @SerializedName("pin")
        private String pin;

        /**
         * @return The pin
         */
        public String getPin() {
            return pin;
        }

        /**
         * @param pin The pin
         */
        public void setPin(String pin) {
            this.pin = pin;
        }

    }

}
