/*
 * Builds a payment request object from a string map, copying text values directly and parsing the
 * numeric and boolean values.
 */
package com.syrabex.play.rest.requests;

import java.util.HashMap;

public class XLRequest {
    private String TransactionId;
    private String description;
    private String currency;
    private String amount;
    private String channel;
    private String operator;
    private boolean isSubscription;
    private String subscriptionName;
    private int subscriptionID;
    private int subscriptionDuration;
    private String contactInfo;
    private String notificationUrl;
    private int taxAmount;

    /**
     * Each key is read by its exact name, and a missing text key leaves its field null. taxAmount,
     * subscriptionID and subscriptionDuration go through Integer.parseInt, so a missing or
     * non-numeric value throws NumberFormatException. A missing isSubscription throws
     * NullPointerException. Both "true" and "TRUE" give true, and any other text gives false.
     */
    public XLRequest(HashMap<String, String> parameters) {

        TransactionId = parameters.get("TransactionId");
        description = parameters.get("description");
        currency = parameters.get("currency");
        amount = parameters.get("amount");
        channel = parameters.get("channel");
        operator = parameters.get("operator");
        taxAmount = Integer.parseInt(parameters.get("taxAmount"));
        isSubscription = parameters.get("isSubscription").equalsIgnoreCase("true");
        subscriptionName = parameters.get("subscriptionName");
        subscriptionID = Integer.parseInt(parameters.get("subscriptionID"));
        subscriptionDuration = Integer.parseInt(parameters.get("subscriptionDuration"));
        contactInfo = parameters.get("contactInfo");
        notificationUrl = parameters.get("notificationUrl");
    }
}
