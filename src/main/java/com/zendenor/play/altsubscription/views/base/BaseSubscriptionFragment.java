package com.zendenor.play.altsubscription.views.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel;
import com.zendenor.play.altsubscription.views.ContinueWatchCallBack;

/**
 * A step of the subscription flow: it shares the activity's SubscriptionViewModel and gets the
 * results of the payment screens started for it.
 */
public abstract class BaseSubscriptionFragment extends Fragment {

    /** The activity's model (the same instance the activity holds). */
    protected SubscriptionViewModel viewModel() {
        return new ViewModelProvider(requireActivity()).get(SubscriptionViewModel.class);
    }

    /** Closes the flow through its host, which hands the caller what it needs to continue. */
    protected void finishFlow() {
        if (getActivity() instanceof ContinueWatchCallBack) {
            ((ContinueWatchCallBack) getActivity()).finishActivity();
        }
    }

    /** A payment screen's result (see RequestCodes); a step that starts none has nothing to do. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
