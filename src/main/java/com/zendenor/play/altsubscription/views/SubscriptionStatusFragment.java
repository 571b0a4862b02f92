package com.zendenor.play.altsubscription.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;

/**
 * The user's subscription state as the app keeps it: subscribed, or an order whose payment is
 * still being processed (stored, or IS_PAYMENT_PROCESSING from a pending payment's check). Start
 * watching closes the flow.
 */
public class SubscriptionStatusFragment extends BaseSubscriptionFragment {

    public static SubscriptionStatusFragment newInstance(Bundle extras) {
        SubscriptionStatusFragment fragment = new SubscriptionStatusFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_subscription, container, false);
        UserPreferences preferences = UserPreferences.getInstance();
        boolean processing = preferences.getBoolean("isOrderInProcessing")
                || (getArguments() != null && getArguments().getBoolean("IS_PAYMENT_PROCESSING"));
        TextView title = view.findViewById(R.id.successTitle);
        TextView message = view.findViewById(R.id.successMessage);
        if (preferences.isSubscribed()) {
            title.setText(R.string.subscription_status_subscribed_title);
            message.setText(R.string.subscription_status_subscribed_message);
        } else if (processing) {
            title.setText(R.string.subscription_status_processing_title);
            message.setText(R.string.subscription_status_processing_message);
        } else {
            title.setText(R.string.subscription_status_none_title);
            message.setText(R.string.subscription_status_none_message);
        }
        view.findViewById(R.id.startWatchNowButton).setOnClickListener(v -> finishFlow());
        return view;
    }
}
