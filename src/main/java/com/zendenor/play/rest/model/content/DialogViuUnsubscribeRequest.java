package com.zendenor.play.rest.model.content;

/**
 * Both ids are boxed, so if one is never set Gson leaves that key out of the serialized request.
 */
public class DialogViuUnsubscribeRequest {

    private Integer packageId;

    private Integer subscriptionId;

    /**
     * @return The packageId
     */
    public Integer getPackageId() {
        return packageId;
    }

    /**
     * @return The subscriptionId
     */
    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * @param packageId The packageId
     */
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    /**
     * @param subscriptionId The subscriptionId
     */
    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

}
