/*
 * Runs one Google Play purchase of a single SKU, either a one-time product that gets consumed or a
 * subscription. Creating the object opens the billing connection at once. When setup succeeds, it
 * checks subscription support, queries the SKU's details and launches the billing flow. Play
 * reports the outcome to onPurchasesUpdated, which consumes one-time purchases or checks
 * subscription purchases against the SKU before passing them to the listener. Under the local API
 * config, TEST_SKU takes the place of selectedSKU in both the query and the check.
 */
package com.zendenor.play.utils.inappbilling

import android.app.Activity
import android.widget.Toast
import com.syrabex.play.BaseApplication
import com.syrabex.play.utils.LocalizedStrings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.ArrayList

class GooglePlayBillingImpl(private val context: Activity, private val selectedSKU: String, private val isOneTime: Boolean, private val googlePurchaseUpdateListener: GooglePurchaseUpdateListener) : PurchasesUpdatedListener, BillingClientStateListener {
    private val TAG: String = GooglePlayBillingImpl::class.java.simpleName
    private val billingClient: BillingClient
    /**
     * Counts reconnect attempts after a disconnect; it is compared against 2, so values 0, 1 and 2
     * each allow a retry.
     */
    private var billingServiceRetry = 0

    init {
        val builder = BillingClient.newBuilder(context)
        // The billing library requires enablePendingPurchases before build. Setting this object as
        // listener routes purchase results to onPurchasesUpdated.
        billingClient = builder.setListener(this).enablePendingPurchases().build()
        // Setup results arrive asynchronously in onBillingSetupFinished, which starts the purchase
        // flow.
        startConnection()
    }

    private fun endConnection() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Shared failure path: a toast, a closed connection and a null result, so the caller learns
     * that the attempt ended without a purchase.
     */
    private fun reportFailure(msg: String = LocalizedStrings.getMessage("unknownError")) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        endConnection()
        googlePurchaseUpdateListener.onPurchaseUpdated(null)
    }

    private fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The listener is notified only when consumption returns OK. The connection is closed
        // whatever the result, so a failed consume produces no callback at all.
        billingClient.consumeAsync(consumeParams, ConsumeResponseListener { billingResult, _ ->
            val consumeResponseCode = billingResult.responseCode
            if (consumeResponseCode == BillingClient.BillingResponseCode.OK) {
                googlePurchaseUpdateListener.onPurchaseUpdated(purchase)
            }
            endConnection()
        })
    }

    private fun notifyIfMatchingPurchase(purchase: Purchase) {
        // Only the purchase's first SKU is compared, and only PURCHASED purchases pass. A
        // non-matching purchase is dropped silently, with no null callback.
        if (purchase.skus.firstOrNull() == (if (BaseApplication.getDefaultApiConfigKey() == "config_local_api") TEST_SKU else selectedSKU) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            googlePurchaseUpdateListener.onPurchaseUpdated(purchase)
        }
    }

    private fun startConnection() {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    private fun launchSubscriptionFlow(billingClient: BillingClient, selectedSKU: String) {
        // This check runs for one-time products as well, so a device without subscription support
        // also fails one-time purchases here.
        val responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            reportFailure("Google Subscription not supported")
            return
        }

        val skuList = ArrayList<String>()
        skuList.add(selectedSKU)
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(
                if (isOneTime) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
        ).build()
        billingClient.querySkuDetailsAsync(params, SkuDetailsResponseListener { billingResult, skuDetailsList: List<SkuDetails>? ->
            val skuResponseCode = billingResult.responseCode
            // Each returned entry is handled on its own. A matching entry launches the flow, and
            // every non-matching entry calls reportFailure. An empty or null list, or a non-OK
            // code, falls through to the final failure.
            if (skuResponseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size > 0) {
                for (skuDetails in skuDetailsList) {
                    if (skuDetails.sku == selectedSKU) {
                        val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        // This code only reports whether the flow could start. The purchase itself
                        // arrives later in onPurchasesUpdated.
                        val googlePlaySkuResponseCode = billingClient.launchBillingFlow(context, flowParams).responseCode
                        if (googlePlaySkuResponseCode != BillingClient.BillingResponseCode.OK) {
                            reportFailure("Unable to launch google play billing")
                        }
                        continue
                    }
                    reportFailure("Requested google subscription product not found in list")
                }
                return@SkuDetailsResponseListener
            }
            reportFailure("Google subscription product not found")
        })
    }

    /**
     * Call back method called When the connection to Google Play is lost in the middle of the process
     */
    override fun onBillingServiceDisconnected() {
        // A disconnect with the counter at 0, 1 or 2 reconnects, which allows three retries. The
        // fourth shows a toast but ends nothing and does not call the listener.
        if (billingServiceRetry <= 2) {
            billingServiceRetry++
            startConnection()
        } else {
            Toast.makeText(context, "Google play billing service disconnected", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            launchSubscriptionFlow(billingClient, if (BaseApplication.getDefaultApiConfigKey() == "config_local_api")
                TEST_SKU else selectedSKU)
        } else {
            reportFailure("Google play billing setup failed")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        var responseCode = billingResult.responseCode
        when (responseCode) {
            // ITEM_ALREADY_OWNED is handled like OK. A null list reports null and returns early,
            // which skips the endConnection step below.
            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> if (list == null) {
                googlePurchaseUpdateListener.onPurchaseUpdated(null)
                return
            } else {
                for (purchase in list) {
                    // Pending purchases are not PURCHASED, so they are ignored here.
                    responseCode = purchase.purchaseState
                    if (responseCode == Purchase.PurchaseState.PURCHASED) {
                        if (isOneTime) {
                            consumePurchase(purchase)
                        } else {
                            notifyIfMatchingPurchase(purchase)
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                googlePurchaseUpdateListener.onPurchaseUpdated(null)
                Toast.makeText(context, "Google Configuration error", Toast.LENGTH_SHORT).show()
            }
            else -> googlePurchaseUpdateListener.onPurchaseUpdated(null)
        }
        // For one-time products, consumePurchase closes the connection after consuming, so it is
        // left open here.
        if (!isOneTime) {
            endConnection()
        }
    }

    /**
     * Receives the completed purchase, or null when the attempt failed or was cancelled.
     */
    interface GooglePurchaseUpdateListener {
        fun onPurchaseUpdated(purchase: Purchase?)
    }

    companion object {
        // Used in place of the selected SKU when running against the local API config
        private const val TEST_SKU = "com.lanvevan.alt.test.google_onetime"
    }
}
