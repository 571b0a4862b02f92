package com.zendenor.play.altsubscription.views.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel;

/**
 * A step of the subscription flow: it shares the activity's SubscriptionViewModel and gets the
 * results of the payment screens started for it.
 */
public abstract class BaseSubscriptionFragment extends Fragment {

    /** The activity's model (the same instance the activity holds). */
    protected SubscriptionViewModel viewModel() {
        return new ViewModelProvider(requireActivity()).get(SubscriptionViewModel.class);
    }

    /** A payment screen's result (see RequestCodes); a step that starts none has nothing to do. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
