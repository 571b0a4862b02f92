/*
 * Turns a finished product load into the rent payment screen. Once loading ends, onCompleted hides
 * the progress and looks for the product whose id is the fragment's tvodProductId and which has a
 * price for the activity. It records that product on the fragment and swaps in the
 * PaymentMethodFragment that paymentMethods builds. A load error and a load with no such product
 * both end with the same payment-systems-down message.
 */
package com.syrabex.play.views;

import android.os.Bundle;

import com.google.gson.Gson;
import com.syrabex.play.controllers.ProductPagesSubscriber;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;

/**
 * The rent of one title: every page of the products is loaded, the title's rent product
 * (tvodProductId) is taken from them and its payment methods are shown for the title's price.
 */
class ProductsLoadCallback extends ProductPagesSubscriber {

    /**
     * The screen that started the load. Its baseActivity, tvodProductId, mediaTitle and mediaId
     * are read here, and its product field is written.
     */
    private final ProductsFragment fragment;

    ProductsLoadCallback(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.baseActivity.hideProgress();
        // If the view is already gone or products is null, this returns after hiding the progress
        // and shows no message.
        if (fragment.getView() == null || products == null) {
            return;
        }
        for (Product product : products.getProducts()) {
            Prices price = product.getPrice(fragment.baseActivity);
            // The first product that matches tvodProductId and has a non-null price wins. A match
            // without a price is skipped and the loop keeps looking.
            if (product.getId() == fragment.tvodProductId && price != null) {
                fragment.product = product;
                fragment.replaceSubscriptionFragment(paymentMethods(product, price));
                return;
            }
        }
        DeviceUtils.showMessage(fragment.baseActivity, LocalizedStrings.get("messagePaymentSystemsDown"));
    }

    /** The payment methods for the rent product, with the title and its price (the keys PaymentMethodFragment reads). */
    private PaymentMethodFragment paymentMethods(Product product, Prices price) {
        Bundle args = new Bundle();
        // Everything goes in as strings except isTvod and mediaId, e.g. id 42 becomes "42". The
        // title fills both productInfo and productDescription.
        args.putString("product_id", String.valueOf(product.getId()));
        args.putString("productobject", new Gson().toJson(product));
        args.putString("price_sheet_id", price.getPriceSheetId());
        args.putString("productInfo", product.getTitle());
        args.putString("productDescription", product.getTitle());
        args.putString("platform", "android");
        args.putString("amount", price.getRealAmount());
        args.putString("mediaCurrency", LocalizedStrings.getCurrencySymbol(price.getCurrency()));
        args.putBoolean("isTvod", true);
        args.putString("mediaTitle", fragment.mediaTitle);
        args.putInt("mediaId", fragment.mediaId);
        PaymentMethodFragment paymentMethodFragment = new PaymentMethodFragment();
        paymentMethodFragment.setArguments(args);
        return paymentMethodFragment;
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn("ProductsLoadCallback", "Products not loaded: " + e);
        fragment.baseActivity.hideProgress();
        DeviceUtils.showMessage(fragment.baseActivity, LocalizedStrings.get("messagePaymentSystemsDown"));
    }
}
