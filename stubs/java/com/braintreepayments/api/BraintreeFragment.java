// Stand-in for Braintree's BraintreeFragment: the Braintree session of an activity, made from the client token the
// backend gave, which tells the activity's listeners how a payment request ended. Braintree's service cannot be reached
// from here, so PayPal requests end cancelled (see PayPal).
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;

public class BraintreeFragment {
    final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only a null or empty token is refused here, whereas Braintree also throws
     * InvalidArgumentException for a token it cannot parse.
     */
    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("A client token is required");
        }
        return new BraintreeFragment(activity);
    }
}
