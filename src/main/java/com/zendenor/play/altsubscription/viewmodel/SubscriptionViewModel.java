/*
 * The screen's model keeps LiveData for observers, a weak reference to the attached activity for
 * its progress bar, and plain fields for the chosen pack that payment steps set and read. Some of
 * its state lives in UserPreferences instead: fetchPromo writes the order and transaction ids
 * there, and getPromoId, getTransactionId and hasPendingPayment read them back, so they outlive
 * the model. Server calls report through callbacks and LiveData. attachView must come before
 * progress or Razorpay calls if they are to reach a screen, and release drops that screen.
 */
package com.zendenor.play.altsubscription.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.model.content.PromoResponse;
import com.syrabex.play.rest.requests.OrderCreateRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.model.content.OrderStatus;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.SubscribedOrders;

import com.razorpay.BaseRazorpay;
import com.razorpay.Razorpay;
import com.zendenor.play.altsubscription.model.razorpay.BankModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Subscriber;

/**
 * State of the subscription screen, shared by its activity and fragments: the order status of a
 * payment still pending (asked of the backend), the subscription status, how the flow was
 * entered (sign-in, payment processing) and the ids the payment steps send. The attached screen
 * shows the progress bar while something loads (also posted to progressLiveData). A payment
 * step keeps here the pack it pays (its product, price sheet and amount), the payment type and
 * the order it creates for the payment. The newer payment steps' other parts of it are in
 * SubscriptionPayments.kt.
 */
public class SubscriptionViewModel extends ViewModel {

    /** The order whose payment was left pending ("pending payment"). */
    private static final String KEY_PENDING_ORDER_ID = "orderIdForPP";

    private final MutableLiveData<String> subscriptionStatus = new MutableLiveData<>();
    /**
     * Handed to AltUtil.fetchPendingOrderStatus by startPaymentPolling; observers read it through
     * getOrderStatus.
     */
    private final MutableLiveData<OrderStatus> orderStatus = new MutableLiveData<>();
    /**
     * Weak, so the model, which outlives its activity, does not keep a destroyed screen; it starts
     * empty, so calls made before attachView find no activity.
     */
    private WeakReference<Activity> view = new WeakReference<>(null);
    private boolean paymentProcessing;
    /**
     * Boxed so that it can be null, which is not the same as false.
     */
    private Boolean fromSignIn;
    private boolean signInFlag;
    private boolean signInMode;
    private String advertisingId;
    private final MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();
    /**
     * Made lazily by getPayuHelper and then kept, so every step shares one PayU state.
     */
    private PayUHelper payuHelper;
    private Product selectedProduct;
    private String productId;
    private String priceSheetId;
    private String amount;
    private String currency;
    private String paymentType;

    public LiveData<String> getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /** The pending order's status; null when it could not be fetched. */
    public LiveData<OrderStatus> getOrderStatus() {
        return orderStatus;
    }

    /** The screen whose progress bar (ViewIds.progressBar) this model shows and hides. */
    public void attachView(Activity activity) {
        // Replaces the reference; the screen attached before is no longer updated.
        view = new WeakReference<>(activity);
    }

    public void showProgressBar() {
        setProgressVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        setProgressVisibility(View.GONE);
    }

    /** True while the progress bar shows. */
    public LiveData<Boolean> getProgressLiveData() {
        return progressLiveData;
    }

    private void setProgressVisibility(int visibility) {
        // LiveData.setValue requires the main thread, so progress calls have to run there.
        progressLiveData.setValue(visibility == View.VISIBLE);
        Activity activity = view.get();
        // With no activity, or none holding the view, only the LiveData changes.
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
        // Read from the application on each call, not stored.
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
        // Both must hold: the flag handleActivityResult sets on this model and an order id stored
        // under orderIdForPP; a missing or empty id gives false.
        return paymentProcessing && !TextUtils.isEmpty(UserPreferences.getInstance().getString(KEY_PENDING_ORDER_ID));
    }

    /**
     * Loads the user's orders again (the subscription state), then asks the backend for the
     * pending payment's order status; AltUtil keeps it as the rest of the app reads it and posts
     * it to orderStatus.
     */
    public void startPaymentPolling() {
        showProgressBar();
        // The status is fetched only after loadOrders calls back, so orders load first; the
        // progress bar shown here is not hidden in this method.
        SubscribedOrders.loadOrders(BaseApplication.getInstance(), () -> AltUtil.fetchPendingOrderStatus(orderStatus));
    }

    public PayUHelper getPayuHelper() {
        // The first call creates the helper; later calls return the same one, with its params and
        // hashes.
        if (payuHelper == null) {
            payuHelper = new PayUHelper();
        }
        return payuHelper;
    }

    /** The pack a payment step pays. */
    public Product getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(Product selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPriceSheetId() {
        return priceSheetId;
    }

    public void setPriceSheetId(String priceSheetId) {
        this.priceSheetId = priceSheetId;
    }

    /** The amount to pay: the pack's price, then the order's (a reduced price when it has one). */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /** The id of the order created last for the payment (fetchPromo). */
    public String getPromoId() {
        // Read from preferences, so it is whatever fetchPromo stored last, even from another model
        // instance.
        return UserPreferences.getInstance().getString("orderId");
    }

    /** The payment's transaction: the order's id and the time it was created. */
    public String getTransactionId() {
        // fetchPromo appends the current epoch millis to the order id, e.g. order A1 at 12345 ms
        // gives A112345.
        return UserPreferences.getInstance().getString("transactionId");
    }

    /** The pack's start: now (UTC). */
    public String getDateValidFrom() {
        // Locale.US keeps the digits ASCII on any device locale; the text has no zone suffix, and
        // UTC comes from the zone set on the formatter.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Loads the user's orders again (the subscription state the payment will change). */
    public void refreshSubscriptionData() {
        // Nothing waits for the reload: the completion callback is empty.
        SubscribedOrders.loadOrders(BaseApplication.getInstance(), () -> { });
    }

    /**
     * Creates the order of the selected pack for the payment (its payment type paymentName), with
     * the progress bar when asked; the provider's id is the payment mode recorded with its result.
     * The order's id and a transaction made from it are kept where the payment's result reads them.
     */
    public void fetchPromo(String paymentName, boolean showProgress, String providerId, final Function1<PromoResponse, Unit> onSuccess) {
        final UserPreferences preferences = UserPreferences.getInstance();
        // Written first, whether or not the order is then created.
        preferences.putString("KNOW_payment_mode", providerId);
        if (showProgress) {
            showProgressBar();
        }
        // The request uses productId and priceSheetId, not selectedProduct, so a step must set
        // them before calling; the platform is always android.
        RestServiceFactory.getInstance().createOrder(new OrderCreateRequest(productId, priceSheetId, paymentName, "android"), new Subscriber<PromoResponse>() {
            @Override
            public void onNext(PromoResponse response) {
                preferences.putString("orderId", response.getId());
                preferences.putString("transactionId", response.getId() + System.currentTimeMillis());
                // Pricing and its reduced price are both checked; without them amount keeps the
                // pack price the caller set.
                if (response.getPricing() != null && response.getPricing().getReduced_price() != null) {
                    amount = response.getPricing().getReduced_price().getRealAmount();
                }
                // onSuccess runs while the progress bar may still show; this method hides it only
                // on error.
                onSuccess.invoke(response);
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn("SubscriptionViewModel", "Order not created: " + e);
                // onSuccess is not called on error, so the caller sees only the hidden progress
                // bar.
                dismissProgressBar();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /** The banks Razorpay's checkout offers for net banking (none when it cannot list them). */
    public void fetchBankList(final Function1<ArrayList<BankModel>, Unit> onBanks) {
        // A new Razorpay is made on every call from the attached activity, which is null before
        // attachView.
        new Razorpay(view.get()).getPaymentMethods(null, new BaseRazorpay.PaymentMethodsCallback() {
            @Override
            public void onPaymentMethodsReceived(String result) {
                ArrayList<BankModel> banks = new ArrayList<>();
                try {
                    // Only the netbanking object is read: its keys are bank codes and its values
                    // bank names, e.g. {"netbanking":{"X":"Y"}} gives one BankModel with code X
                    // and name Y.
                    JSONObject netbanking = new JSONObject(result).optJSONObject("netbanking");
                    // Without a netbanking object there is no iterator, and the list stays empty.
                    for (Iterator<String> codes = netbanking == null ? null : netbanking.keys(); codes != null && codes.hasNext(); ) {
                        String code = codes.next();
                        banks.add(new BankModel(code, netbanking.getString(code)));
                    }
                } catch (JSONException e) {
                    // A parse error partway keeps the banks read so far, and they are still
                    // reported.
                    Logger.warn("SubscriptionViewModel", "Razorpay's methods unreadable: " + e);
                }
                onBanks.invoke(banks);
            }

            @Override
            public void onError(String error) {
                // The error text is dropped; an empty list is the only signal.
                onBanks.invoke(new ArrayList<>());
            }
        });
    }

    /** The LiveData holds answers back from a screen that is gone, so there is nothing to switch. */
    public void setActive(boolean active) {
    }

    /** Lets go of the screen. */
    public void release() {
        // Only the screen reference is cleared; the model and its LiveData stay.
        view.clear();
    }
}
