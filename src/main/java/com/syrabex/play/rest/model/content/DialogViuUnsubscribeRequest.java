/*
 * Request body for an unsubscribe call, carrying a package id and a subscription id. Both are
 * boxed Integers, so an unset one stays null, and Gson with default settings leaves it out of the
 * JSON.
 */
package com.syrabex.play.rest.model.content;

public class DialogViuUnsubscribeRequest {

    private Integer packageId;

    private Integer subscriptionId;

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

}
