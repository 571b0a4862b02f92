/*
 * Serves as the base for the wallets' signing subscribers. Subclasses handle onNext and call
 * startWalletScreen, while errors and completion are shared here. Any error shows the same
 * localized message and nothing else.
 */
package com.syrabex.play.views;

import android.content.Intent;

import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.HashMap;

import rx.Subscriber;

/**
 * A wallet's request as the backend signed it (its generatehash answer): the listener hands it to
 * the wallet's own payment step. A request the backend does not sign leaves payments unavailable.
 */
abstract class PaymentHashListener<T> extends Subscriber<T> {

    final PaymentMethodFragment fragment;

    PaymentHashListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens the wallet's screen (named, so the method list hands off to it without building it) with the request. */
    void startWalletScreen(String screen, HashMap<String, String> request) {
        Intent intent = new Intent().setClassName(fragment.activity, screen);
        // HashMap is Serializable, so the whole request travels as a single extra under
        // "requestMap".
        intent.putExtra("requestMap", request);
        fragment.activity.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is neither logged nor shown; only the fixed message appears.
        DeviceUtils.showMessage(fragment.activity, LocalizedStrings.getString(fragment.appPreferences, "messagePaymentSystemsDown"));
    }

    @Override
    public void onCompleted() {
    }
}
