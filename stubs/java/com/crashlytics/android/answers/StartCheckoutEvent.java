// Stand-in for the Crashlytics Answers SDK's StartCheckoutEvent: keeps the total price, currency and item count.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class StartCheckoutEvent extends PredefinedEvent<StartCheckoutEvent> {
    /**
     * Stored as given, whereas Answers stores millionths as a long, so 10.5 becomes 10500000.
     */
    public StartCheckoutEvent putTotalPrice(BigDecimal totalPrice) {
        return putPredefined("totalPrice", totalPrice);
    }

    public StartCheckoutEvent putCurrency(Currency currency) {
        return putPredefined("currency", currency == null ? null : currency.getCurrencyCode());
    }

    public StartCheckoutEvent putItemCount(int itemCount) {
        return putPredefined("itemCount", itemCount);
    }
}
