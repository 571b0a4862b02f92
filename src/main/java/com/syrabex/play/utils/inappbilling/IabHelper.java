/*
 * Wraps one BillingClient: startSetup connects and records whether it succeeded, then
 * launchPurchaseFlow looks up the SKU's details and opens the Play purchase screen. The pending
 * IabPurchaseListener is the shared state, set when a purchase starts and cleared in finish, which
 * every outcome passes through: a failed lookup, a failed launch, or a later onPurchasesUpdated.
 * Purchases need a successful setup first, and dispose needs no purchase to be pending.
 */
package com.syrabex.play.utils.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.syrabex.play.utils.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Google Play in-app billing for the payment methods screen, over the Play Billing library: it
 * connects to the billing service, buys one product (SKU) and reports each outcome as an
 * IabResult. One purchase runs at a time.
 */
public class IabHelper implements PurchasesUpdatedListener {

    public static final int BILLING_RESPONSE_RESULT_OK = BillingClient.BillingResponseCode.OK;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    private static final String TAG = "IabHelper";

    private final BillingClient billingClient;
    private boolean debugLogging;
    /**
     * True only after a successful connection; a disconnect clears it until startSetup runs again.
     */
    private boolean setupDone;
    /**
     * Null when no purchase runs; while set, it blocks a second purchase and dispose.
     */
    private IabPurchaseListener purchaseListener;

    /** The key is the app's public licence key, which the billing library does not ask for. */
    public IabHelper(Context context, String base64PublicKey) {
        // The helper itself is the purchases listener, so every purchase update from the library
        // comes to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).enablePendingPurchases().build();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any code other than OK leaves setup undone, but the listener still gets the
                // result.
                setupDone = result.getResponseCode() == BILLING_RESPONSE_RESULT_OK;
                log("Setup finished: " + result.getDebugMessage());
                listener.onIabSetupFinished(new IabResult(result.getResponseCode(), result.getDebugMessage()));
            }

            @Override
            public void onBillingServiceDisconnected() {
                setupDone = false;
            }
        });
    }

    /** Buys sku; listener is told the outcome (at once when billing is not set up). */
    public void launchPurchaseFlow(final Activity activity, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   IabPurchaseListener listener, final String extraData) throws IabAsyncInProgressException {
        if (purchaseListener != null) {
            throw new IabAsyncInProgressException("A purchase is already in progress");
        }
        // Stored before the setup check so finish can notify and clear it even on that early exit.
        purchaseListener = listener;
        if (!setupDone) {
            finish(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable", null);
            return;
        }
        // The purchase screen is opened from a SkuDetails, so the product is looked up first.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() != BILLING_RESPONSE_RESULT_OK || details == null || details.isEmpty()) {
                finish(result.getResponseCode(), "Product " + sku + " not found: " + result.getDebugMessage(), null);
                return;
            }
            // Only the first details entry is used, since one SKU was asked for; extraData goes in
            // as the account id.
            BillingResult launched = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSkuDetails(details.get(0)).setObfuscatedAccountId(extraData).build());
            // On a successful launch nothing is reported yet; the outcome comes later through
            // onPurchasesUpdated.
            if (launched.getResponseCode() != BILLING_RESPONSE_RESULT_OK) {
                finish(launched.getResponseCode(), launched.getDebugMessage(), null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Every update ends the pending purchase; only the first purchase is passed on, and a null
        // or empty list gives null.
        finish(result.getResponseCode(), result.getDebugMessage(), purchases == null || purchases.isEmpty() ? null : purchases.get(0));
    }

    private void finish(int response, String message, Purchase purchase) {
        log("Purchase finished: " + message);
        IabPurchaseListener listener = purchaseListener;
        // Cleared before the listener runs, so the listener may start another purchase from inside
        // its callback.
        purchaseListener = null;
        // An update that arrives with no purchase in progress is only logged.
        if (listener != null) {
            listener.onIabPurchaseFinished(new IabResult(response, message), purchase);
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        if (purchaseListener != null) {
            throw new IabAsyncInProgressException("Cannot dispose while a purchase is in progress");
        }
        billingClient.endConnection();
    }

    private void log(String message) {
        if (debugLogging) {
            Logger.debug(TAG, message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** A billing call was made while a purchase was still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
