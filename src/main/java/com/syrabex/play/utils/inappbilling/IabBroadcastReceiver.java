/*
 * Forwards each broadcast it receives to an optional PurchaseListener without looking at the
 * intent, so the filter used when registering it decides which broadcasts reach the listener.
 */
package com.syrabex.play.utils.inappbilling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    public static final String PURCHASES_UPDATED_ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    private final PurchaseListener listener;

    public IabBroadcastReceiver(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onPurchasesUpdated();
        }
    }

    public interface PurchaseListener {
        void onPurchasesUpdated();
    }
}
