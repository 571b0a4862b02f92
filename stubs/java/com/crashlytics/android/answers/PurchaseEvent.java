// Stand-in for the Crashlytics Answers SDK's PurchaseEvent: keeps the item, its price and currency, and the outcome.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends PredefinedEvent<PurchaseEvent> {
    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        // Stored as given, whereas Answers stores the price as a long in millionths, so 1.99
        // becomes 1990000.
        return putPredefined("itemPrice", itemPrice);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return putPredefined("currency", currency == null ? null : currency.getCurrencyCode());
    }

    public PurchaseEvent putItemName(String itemName) {
        return putPredefined("itemName", itemName);
    }

    public PurchaseEvent putItemId(String itemId) {
        return putPredefined("itemId", itemId);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return putPredefined("success", success);
    }
}
