/*
 * Starts a checkout as soon as the activity is created. It takes the payment fields from the
 * "requestMap" intent extra, initializes the checkout SDK for production, and hands the map to
 * checkout with a callback bound to this activity.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.os.Bundle;

import com.lanvevan.alt.R;

import java.util.HashMap;

public class FreechargeActivity extends Activity {

    private HashMap<String, String> requestMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freecharge);
        requestMap = (HashMap<String, String>) getIntent().getSerializableExtra("requestMap");
        in.freecharge.checkout.android.CheckoutSdk.init(this, in.freecharge.checkout.android.constants.Environment.PRODUCTION);
        // init has to run before checkout, so the payment starts only after setup.
        startPayment();
    }

    public void startPayment() {
        FreechargePaymentCallback callback = new FreechargePaymentCallback(this);
        in.freecharge.checkout.android.CheckoutSdk.checkout(this, requestMap, callback);
    }
}
