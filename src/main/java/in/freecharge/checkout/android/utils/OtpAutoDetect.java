/*
 * Listens for incoming SMS and, for each message part whose sender contains "FCHRGE", takes its
 * first run of digits as the OTP and sends it in a local broadcast. PayInitActivity's receiver
 * listens for that broadcast.
 */
package in.freecharge.checkout.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.Scanner;

public class OtpAutoDetect extends BroadcastReceiver {

    private String tag = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Sender is upper-cased first, so "fchrge" in any case matches.
                    if (sms.getDisplayOriginatingAddress().toUpperCase().contains("FCHRGE")) {
                        String message = sms.getMessageBody();
                        // Non-digit runs are delimiters, so "Your OTP is 482913 for login" yields
                        // "482913".
                        Scanner s = new Scanner(message).useDelimiter("[^0-9]+");
                        // The digit group is kept as text, so "012345" is sent as "012345".
                        String otp = s.next();
                        // Sent once per matching part, under the action and extra key the payment
                        // screen reads.
                        Intent otpIntent = new Intent("FCHRGE_OTP_ACTION");
                        otpIntent.putExtra("FCHRGE_OTP", otp);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                    }
                }
            } catch (Exception e) {
                // A missing pdus extra or no digits lands here and is only
                // logged.
                Logger.error(tag, e.getMessage());
            }
        }
    }
}
