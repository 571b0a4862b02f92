/*
 * Groups the sections of an account screen: headers, user details, orders, other options and
 * settings, each a list that its setter replaces wholesale. Only orders starts as an empty list;
 * the other lists stay null until set, so readers must handle null for them.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.UserDetails;
import com.zendenor.play.rest.model.content.AccountOther;
import java.util.ArrayList;
import java.util.List;

public class ProfileAccount {
    private List<AccountHeader> accountHeaders;
    private List<UserDetails> userDetails;
    /**
     * Pre-created so getOrders returns an empty list rather than null before setOrders is called.
     */
    private List<Order> orders = new ArrayList<>();
    private List<AccountOther> otherOptions;
    private List<AccountOther> settings;

    public List<AccountOther> getSettings() {
        return settings;
    }

    public void setSettings(List<AccountOther> settings) {
        this.settings = settings;
    }

    public List<AccountHeader> getAccountHeaders() {
        return accountHeaders;
    }

    public void setAccountHeaders(List<AccountHeader> accountHeaders) {
        this.accountHeaders = accountHeaders;
    }

    public List<UserDetails> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<UserDetails> userDetails) {
        this.userDetails = userDetails;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<AccountOther> getOtherOptions() {
        return otherOptions;
    }

    public void setOtherOptions(List<AccountOther> otherOptions) {
        this.otherOptions = otherOptions;
    }
}
