// Stand-in for the AWS Mobile Analytics SDK's monetization.CustomMonetizationEventBuilder: builds the
// "_monetization.purchase" event from a purchase's store, product, price, currency, quantity and transaction id;
// build() gives null when a required value is missing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.monetization;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;

public class CustomMonetizationEventBuilder {
    private final EventClient eventClient;
    private String store;
    private String productId;
    private Double itemPrice;
    private String currency;
    private Double quantity;
    private String transactionId;

    private CustomMonetizationEventBuilder(EventClient eventClient) {
        this.eventClient = eventClient;
    }

    public static CustomMonetizationEventBuilder create(EventClient eventClient) {
        return new CustomMonetizationEventBuilder(eventClient);
    }

    public CustomMonetizationEventBuilder withStore(String store) {
        this.store = store;
        return this;
    }

    public CustomMonetizationEventBuilder withProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CustomMonetizationEventBuilder withItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
        return this;
    }

    public CustomMonetizationEventBuilder withCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public CustomMonetizationEventBuilder withQuantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public CustomMonetizationEventBuilder withTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public AnalyticsEvent build() {
        if (eventClient == null || isEmpty(store) || isEmpty(productId) || isEmpty(currency)
                || itemPrice == null || quantity == null) {
            return null;
        }
        AnalyticsEvent event = eventClient.createEvent("_monetization.purchase")
                .withAttribute("_store", store)
                .withAttribute("_product_id", productId)
                .withAttribute("_currency", currency)
                .withMetric("_item_price", itemPrice)
                .withMetric("_quantity", quantity);
        if (!isEmpty(transactionId)) {
            event.addAttribute("_transaction_id", transactionId);
        }
        return event;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
