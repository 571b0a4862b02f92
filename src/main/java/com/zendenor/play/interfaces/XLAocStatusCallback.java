/*
 * Reports a subscription status together with a content price and its currency code.
 */
package com.zendenor.play.interfaces;

public interface XLAocStatusCallback {
    void notifyAOCStatus(boolean isSubscribed, String contentPrice, String currencyCode);
}
