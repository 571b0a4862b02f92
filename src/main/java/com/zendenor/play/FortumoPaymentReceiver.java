/*
 * Saves a payment result broadcast into the user preference store. Only when the extras carry a
 * non-empty payment_code does it store that code as transactionId and the billing_status integer
 * as text; otherwise nothing is written.
 */
package com.zendenor.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.datamanager.PreferenceStore;

public class FortumoPaymentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceStore preferenceStore = UserPreferences.getInstance();
        Bundle bundle = intent.getExtras();
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("payment_code"))) {
            preferenceStore.putString("transactionId", bundle.getString("payment_code"));
            // Bundle.getInt returns 0 for a missing key, so the string "0" is stored then.
            preferenceStore.putString("billing_status", String.valueOf(bundle.getInt("billing_status")));
        }
    }

}
