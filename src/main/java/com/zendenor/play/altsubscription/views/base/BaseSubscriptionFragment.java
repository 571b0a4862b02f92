/*
 * Base for the subscription steps. Every viewModel call looks up the activity-scoped
 * SubscriptionViewModel, so all steps and the activity share one. A step treats a result as its
 * own only when it launched the screen through its own startActivityForResult, and only then runs
 * handleActivityResult. That method records a taken payment with the backend, using order data
 * from UserPreferences, then marks the payment as processing and starts polling through the view
 * model; failures show a dialog.
 */
package com.zendenor.play.altsubscription.views.base;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.requests.UpdatePaymentRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.views.BaseFragment2;
import com.zendenor.play.altsubscription.viewmodel.SubscriptionViewModel;
import com.zendenor.play.altsubscription.views.ContinueWatchCallBack;
import com.zendenor.play.rest.model.content.UserProfile;

import rx.Subscriber;

/**
 * A step of the subscription flow: it shares the activity's SubscriptionViewModel and gets the
 * results of the payment screens started for it.
 */
public abstract class BaseSubscriptionFragment extends BaseFragment2 {

    /** The activity's model (the same instance the activity holds). */
    protected SubscriptionViewModel viewModel() {
        // requireActivity throws while the fragment is detached; for the same activity the
        // provider returns the existing instance.
        return new ViewModelProvider(requireActivity()).get(SubscriptionViewModel.class);
    }

    /** The activity's model, as the Kotlin steps read it (viewModel). */
    protected SubscriptionViewModel getViewModel() {
        return viewModel();
    }

    /** Set while a payment screen this step started itself is open. */
    private boolean awaitingResult;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Marks the next result as this step's own.
        awaitingResult = true;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A payment screen this step started itself hands its result to handleActivityResult; the
     * host hands on the results of the screens it started, which it also passes to every step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before handling, so a second delivery is ignored; screens started by others
        // leave the flag unset.
        if (awaitingResult) {
            awaitingResult = false;
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    /** Closes the flow through its host, which hands the caller what it needs to continue. */
    protected void finishFlow() {
        // Without such a host nothing happens.
        if (getActivity() instanceof ContinueWatchCallBack) {
            ((ContinueWatchCallBack) getActivity()).finishActivity();
        }
    }

    /**
     * A payment screen's result (see RequestCodes). A payment the provider took is recorded on its
     * order (the order id, transaction and payment mode the payment methods screen kept) and the
     * order's state is asked of the backend: the host then shows the processing page or the order
     * summary. A payment not taken is told as failed.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        final UserPreferences preferences = UserPreferences.getInstance();
        // Any code but RESULT_OK, RESULT_CANCELED included, shows the failure dialog and records
        // nothing; the request code is never checked.
        if (resultCode != Activity.RESULT_OK) {
            DialogHandler.showPlayDialog(requireActivity(), "transactionFailed", null, AppPreferences.getInstance(), null);
            return;
        }
        final String orderId = preferences.getString("orderId");
        // A TXNID extra wins over the stored id; data can be null, as with RazorPayActivity, which
        // sets no data.
        String transactionId = data != null && data.hasExtra("TXNID") ? data.getStringExtra("TXNID") : preferences.getString("transactionId");
        // Attached first, so the progress bar and the later polling reach this activity.
        viewModel().attachView(requireActivity());
        viewModel().showProgressBar();
        // The mode was stored under KNOW_payment_mode by fetchPromo or RazorPayActivity.start.
        RestServiceFactory.getInstance().updatePayment(orderId, new UpdatePaymentRequest(transactionId, preferences.getString("KNOW_payment_mode")),
                new Subscriber<UserProfile>() {
                    @Override
                    public void onNext(UserProfile profile) {
                        // hasPendingPayment reads this key, so the order counts as pending once
                        // the backend accepted the update; the returned profile is not used.
                        preferences.putString("orderIdForPP", orderId);
                        AppPreferences.getInstance().putBoolean("key_payment_processing", true);
                        viewModel().setPaymentProcessing(true);
                        // Polling reloads orders and then posts the order status the host
                        // observes.
                        viewModel().startPaymentPolling();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn("BaseSubscriptionFragment", "Payment not recorded: " + e);
                        viewModel().dismissProgressBar();
                        // The dialog needs an attached fragment; otherwise the failure is only
                        // logged.
                        if (isAdded()) {
                            DialogHandler.showPlayDialog(requireActivity(), "transactionFailed", null, AppPreferences.getInstance(), null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
