/*
 * Reuses the post-subscription layout to show a processing message: it makes the success banner
 * visible, replaces the title, message and button text, and wires the button to finishFlow.
 * finishFlow closes the flow only when the host implements ContinueWatchCallBack. The fragment
 * keeps no state of its own.
 */
package com.zendenor.play.altsubscription.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;

/**
 * Shown over the flow while the payment gateway has not yet confirmed the order's payment.
 * Continue closes the flow; the order stays pending and is checked again the next time.
 */
public class OrderProcessingFragment extends BaseSubscriptionFragment {

    /**
     * Takes no arguments, so a recreation through the default constructor loses nothing.
     */
    public static OrderProcessingFragment newInstance() {
        return new OrderProcessingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_subscription, container, false);
        view.findViewById(R.id.postPaymentSuccessBanner).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.successTitle)).setText(R.string.order_processing_title);
        ((TextView) view.findViewById(R.id.successMessage)).setText(R.string.order_processing_message);
        TextView button = view.findViewById(R.id.startWatchNowButton);
        button.setText(R.string.subscription_continue);
        button.setOnClickListener(v -> finishFlow());
        // The screen is added over the flow, so it takes the touches meant for the one below.
        view.setClickable(true);
        return view;
    }
}
