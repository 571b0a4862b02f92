package com.zendenor.play.altsubscription.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.ViewIds;
import com.syrabex.play.datamanager.UserPreferences;
import com.zendenor.play.rest.model.content.OrderStatus;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.SubscribedOrders;

import java.lang.ref.WeakReference;

/**
 * State of the subscription screen, shared by its activity and fragments: the order status of a
 * payment still pending (asked of the backend), the subscription status, how the flow was
 * entered (sign-in, payment processing) and the ids the payment steps send. The attached screen
 * shows the progress bar while something loads. The newer payment steps' parts of it are in
 * SubscriptionPayments.kt.
 */
public class SubscriptionViewModel extends ViewModel {

    /** The order whose payment was left pending ("pending payment"). */
    private static final String KEY_PENDING_ORDER_ID = "orderIdForPP";

    private final MutableLiveData<String> subscriptionStatus = new MutableLiveData<>();
    private final MutableLiveData<OrderStatus> orderStatus = new MutableLiveData<>();
    private WeakReference<Activity> view = new WeakReference<>(null);
    private boolean paymentProcessing;
    private Boolean fromSignIn;
    private boolean signInFlag;
    private boolean signInMode;
    private String advertisingId;

    public LiveData<String> getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /** The pending order's status; null when it could not be fetched. */
    public LiveData<OrderStatus> getOrderStatus() {
        return orderStatus;
    }

    /** The screen whose progress bar (ViewIds.progressBar) this model shows and hides. */
    public void attachView(Activity activity) {
        view = new WeakReference<>(activity);
    }

    public void showProgressBar() {
        setProgressVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        Activity activity = view.get();
        View progressBar = activity != null ? activity.findViewById(ViewIds.progressBar) : null;
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getDeviceUuid() {
        return BaseApplication.getInstance().getDeviceUuid();
    }

    public void setPaymentProcessing(boolean paymentProcessing) {
        this.paymentProcessing = paymentProcessing;
    }

    /** Null when the screen was opened without extras. */
    public void setFromSignIn(Boolean fromSignIn) {
        this.fromSignIn = fromSignIn;
    }

    public void setSignInFlag(boolean signInFlag) {
        this.signInFlag = signInFlag;
    }

    public void setSignInMode(boolean signInMode) {
        this.signInMode = signInMode;
    }

    /** A payment was left processing and its order id is kept. */
    public boolean hasPendingPayment() {
        return paymentProcessing && !TextUtils.isEmpty(UserPreferences.getInstance().getString(KEY_PENDING_ORDER_ID));
    }

    /**
     * Loads the user's orders again (the subscription state), then asks the backend for the
     * pending payment's order status; AltUtil keeps it as the rest of the app reads it and posts
     * it to orderStatus.
     */
    public void startPaymentPolling() {
        showProgressBar();
        SubscribedOrders.loadOrders(BaseApplication.getInstance(), () -> AltUtil.fetchPendingOrderStatus(orderStatus));
    }

    /** The LiveData holds answers back from a screen that is gone, so there is nothing to switch. */
    public void setActive(boolean active) {
    }

    /** Lets go of the screen. */
    public void release() {
        view.clear();
    }
}
