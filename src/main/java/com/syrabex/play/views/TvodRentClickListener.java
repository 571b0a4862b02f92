/*
 * A click stores two values in the fragment's userPreferences and only then starts loadProducts.
 * The values are therefore in place before the product load and the screens it leads to run.
 */
package com.syrabex.play.views;

import android.view.View;

/**
 * "Rent now" on the packs screen of a title that is also in the subscription: the title is rented
 * (its rent product loaded and paid for); the order summary then shows it as such.
 */
class TvodRentClickListener implements View.OnClickListener {

    private final ProductsFragment fragment;
    private final boolean alsoInSubscription;

    TvodRentClickListener(ProductsFragment fragment) {
        // The one-argument form stores contentIsTvodSVOD as true. TvodRentPriceClickListener
        // passes false instead.
        this(fragment, true);
    }

    TvodRentClickListener(ProductsFragment fragment, boolean alsoInSubscription) {
        this.fragment = fragment;
        this.alsoInSubscription = alsoInSubscription;
    }

    @Override
    public void onClick(View v) {
        fragment.userPreferences.putBoolean("contentIsTvodSVOD", alsoInSubscription);
        fragment.userPreferences.putString("tvodMediaTitle", fragment.mediaTitle);
        fragment.loadProducts();
    }
}
