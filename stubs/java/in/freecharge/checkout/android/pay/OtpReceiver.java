// Stand-in for the Freecharge checkout SDK's OtpReceiver (missing from its sources under src/main/java): keeps the
// one-time code OtpAutoDetect read from Freecharge's SMS, which the page asks for (demandOtp).
package in.freecharge.checkout.android.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OtpReceiver extends BroadcastReceiver {
    private final PayInitActivity activity;

    OtpReceiver(PayInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.otp = intent.getStringExtra("FCHRGE_OTP");
    }
}
