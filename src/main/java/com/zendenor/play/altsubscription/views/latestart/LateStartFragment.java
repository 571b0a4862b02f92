/*
 * Reuses the post-payment success layout and swaps in the late-start title and message.
 * newInstance needs no arguments, and the fragment keeps no state of its own.
 */
package com.zendenor.play.altsubscription.views.latestart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;

/**
 * A paid order that starts later (when the current subscription ends): says so, and closes the
 * flow.
 */
public class LateStartFragment extends BaseSubscriptionFragment {

    public static LateStartFragment newInstance() {
        return new LateStartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_subscription, container, false);
        // The banner is made visible explicitly, so it shows whatever the shared layout sets for
        // it.
        view.findViewById(R.id.postPaymentSuccessBanner).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.successTitle)).setText(R.string.late_start_title);
        ((TextView) view.findViewById(R.id.successMessage)).setText(R.string.late_start_message);
        // The shared layout's button is the screen's only action, and tapping it calls finishFlow.
        view.findViewById(R.id.startWatchNowButton).setOnClickListener(v -> finishFlow());
        return view;
    }
}
