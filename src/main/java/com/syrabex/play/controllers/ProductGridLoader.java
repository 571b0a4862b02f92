/*
 * Starts loading the products as soon as it is built, with itself as the subscriber. Pages merge
 * through the inherited onNext. Only when the stream completes does the grid get its adapter,
 * along with the order and upgrade details kept from the constructor. An error shows a
 * payment-systems message instead. Both endings first check that the activity is not finishing,
 * since the request can outlive the screen.
 */
package com.syrabex.play.controllers;

import androidx.appcompat.app.AppCompatActivity;

import com.syrabex.play.adapters.ProductsGridAdapter;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Fills the packs grid of the subscribe screen: every page of the backend's products, merged into
 * one list, shown through ProductsGridAdapter. The current order (id and end) goes with a pack
 * bought as a renewal or an upgrade.
 */
public class ProductGridLoader extends ProductPagesSubscriber {

    private static final String TAG = "ProductGridLoader";

    private final AppCompatActivity activity;
    private final GridViewWithHeaderAndFooter productsGrid;
    private final String expiryDate;
    private final int orderId;
    private final boolean postPaymentUpgrade;
    private final int tvodProductId;

    public ProductGridLoader(AppCompatActivity activity, GridViewWithHeaderAndFooter productsGrid, String expiryDate, int orderId,
                             boolean postPaymentUpgrade, int tvodProductId) {
        this.activity = activity;
        this.productsGrid = productsGrid;
        this.expiryDate = expiryDate;
        this.orderId = orderId;
        this.postPaymentUpgrade = postPaymentUpgrade;
        this.tvodProductId = tvodProductId;
        // The request starts last, after every field is set, because the callbacks read these
        // fields.
        RestServiceFactory.getInstance().getProducts(this);
    }

    @Override
    public void onCompleted() {
        // Null products means no page arrived before completion, so the grid is left without an
        // adapter.
        if (products != null && !activity.isFinishing()) {
            // Order 0 is no order: the pack is bought on its own.
            productsGrid.setAdapter(new ProductsGridAdapter(activity, products, orderId == 0 ? null : String.valueOf(orderId),
                    expiryDate, postPaymentUpgrade, tvodProductId));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The error is always logged; only the message depends on whether the activity is still
        // open.
        Logger.warn(TAG, "Products not loaded: " + e);
        if (!activity.isFinishing()) {
            DeviceUtils.showMessage(activity, LocalizedStrings.get("messagePaymentSystemsDown"));
        }
    }
}
