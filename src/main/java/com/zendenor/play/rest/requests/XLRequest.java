/*
 * Builds a payment request by copying values out of a string map, converting the numeric and
 * boolean entries on the way in. String entries whose key is missing simply stay null.
 */
package com.zendenor.play.rest.requests;

import java.util.HashMap;

public class XLRequest {
    private String  TransactionId;
    private String description;
    private String  currency;
    private String  amount;
    private String  channel;
    private String  operator;
    private int taxAmount;
    private boolean isSubscription;
    private String subscriptionName;
    private int subscriptionID;
    private int subscriptionDuration;
    private String contactInfo;
    private String notificationUrl;

    public XLRequest(HashMap<String,String> request){

        TransactionId = request.get("TransactionId");
        description  = request.get("description");
        currency  = request.get("currency");
        amount = request.get("amount");
        channel  = request.get("channel");
        operator  = request.get("operator");
        // taxAmount, subscriptionID and subscriptionDuration must be present whole-number strings.
        // A missing key or a value like "12.5" makes Integer.parseInt throw NumberFormatException,
        // and the constructor fails.
        taxAmount  = Integer.parseInt(request.get("taxAmount"));
        // The key must be present, since equalsIgnoreCase is called on its value. Only "true" in
        // any case (for example "TRUE") sets the flag; "yes" or "1" give false.
        isSubscription  = request.get("isSubscription").equalsIgnoreCase("true");
        subscriptionName  = request.get("subscriptionName");
        subscriptionID  = Integer.parseInt(request.get("subscriptionID"));
        subscriptionDuration  = Integer.parseInt(request.get("subscriptionDuration"));
        contactInfo  = request.get("contactInfo");
        notificationUrl  = request.get("notificationUrl");

    }

}
