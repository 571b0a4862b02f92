/*
 * Copies the payment code and billing status from an incoming broadcast into user preferences.
 */
package com.syrabex.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrabex.play.datamanager.UserPreferences;

public class FortumoPaymentReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        UserPreferences userPreferences = UserPreferences.getInstance();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String paymentCode = extras.getString("payment_code");
            // Nothing is saved when the code is missing or empty. billing_status is stored as
            // text, and it becomes "0" when that extra is absent, because getInt defaults to 0.
            if (!TextUtils.isEmpty(paymentCode)) {
                userPreferences.setString("transactionId", extras.getString("payment_code"));
                userPreferences.setString("billing_status", String.valueOf(extras.getInt("billing_status")));
            }
        }
    }
}
