/*
 * Copies the post-payment screen's views from a source into a PostSubscriptionFragment, storing
 * each one, cast, in its matching field; the three buttons also get click listeners. Every view
 * except the premium features list is required. unbind sets all eighteen fields that bind filled
 * back to null, so the fragment keeps no views after its layout is destroyed.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class PostSubscriptionFragment$$ViewBinder<T extends PostSubscriptionFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the inflated layout lacks the
        // id, so the layout must contain each required id listed here.
        view = finder.findRequiredView(source, R.id.postPaymentPromoBanner, "field 'postPaymentPromoBanner'");
        target.postPaymentPromoBanner = finder.castView(view, R.id.postPaymentPromoBanner, "field 'postPaymentPromoBanner'");
        view = finder.findRequiredView(source, R.id.postPaymentSuccessBanner, "field 'postPaymentSuccessBanner'");
        target.postPaymentSuccessBanner = finder.castView(view, R.id.postPaymentSuccessBanner, "field 'postPaymentSuccessBanner'");
        view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
        view = finder.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'");
        target.descriptionText = finder.castView(view, R.id.descriptionText, "field 'descriptionText'");
        view = finder.findRequiredView(source, R.id.planText, "field 'planText'");
        target.planText = finder.castView(view, R.id.planText, "field 'planText'");
        view = finder.findRequiredView(source, R.id.startDateText, "field 'startDateText'");
        target.startDateText = finder.castView(view, R.id.startDateText, "field 'startDateText'");
        view = finder.findRequiredView(source, R.id.expiryDateText, "field 'expiryDateText'");
        target.expiryDateText = finder.castView(view, R.id.expiryDateText, "field 'expiryDateText'");
        // The title is bound separately from expiryDateText because the fragment hides both of
        // them for some products.
        view = finder.findRequiredView(source, R.id.expiryDateTitle, "field 'expiryDateTitle'");
        target.expiryDateTitle = finder.castView(view, R.id.expiryDateTitle, "field 'expiryDateTitle'");
        view = finder.findRequiredView(source, R.id.accountText, "field 'accountText'");
        target.accountText = finder.castView(view, R.id.accountText, "field 'accountText'");
        view = finder.findRequiredView(source, R.id.transactionNumberText, "field 'transactionNumberText'");
        target.transactionNumberText = finder.castView(view, R.id.transactionNumberText, "field 'transactionNumberText'");
        view = finder.findRequiredView(source, R.id.totalText, "field 'totalText'");
        target.totalText = finder.castView(view, R.id.totalText, "field 'totalText'");
        view = finder.findRequiredView(source, R.id.postPaymentRootView, "field 'postPaymentRootView'");
        target.postPaymentRootView = finder.castView(view, R.id.postPaymentRootView, "field 'postPaymentRootView'");
        // For each of the three buttons the view is both stored and given a click listener, and
        // the description names the field and the method together, so an error for a missing id
        // reports both.
        view = finder.findRequiredView(source, R.id.upgradeButton, "field 'upgradeButton' and method 'upgradeButton'");
        target.upgradeButton = finder.castView(view, R.id.upgradeButton, "field 'upgradeButton'");
        // The listener is built from this binder and the target and is attached to the view found
        // above; the other two buttons follow the same pattern.
        view.setOnClickListener(new PostSubscriptionUpgradeListener(this, target));
        view = finder.findRequiredView(source, R.id.viewAllOrdersButton, "field 'viewAllOrdersButton' and method 'setViewAllOrdersButton'");
        target.viewAllOrdersButton = finder.castView(view, R.id.viewAllOrdersButton, "field 'viewAllOrdersButton'");
        view.setOnClickListener(new PostSubscriptionViewAllOrdersListener(this, target));
        view = finder.findRequiredView(source, R.id.startWatchNowButton, "field 'startWatchNowButton' and method 'setStartWatchingButton'");
        target.startWatchNowButton = finder.castView(view, R.id.startWatchNowButton, "field 'startWatchNowButton'");
        view.setOnClickListener(new PostSubscriptionStartWatchingListener(this, target));
        view = finder.findRequiredView(source, R.id.successTitle, "field 'successTitle'");
        target.successTitle = finder.castView(view, R.id.successTitle, "field 'successTitle'");
        view = finder.findRequiredView(source, R.id.successMessage, "field 'successMessage'");
        target.successMessage = finder.castView(view, R.id.successMessage, "field 'successMessage'");
        // The features list is optional: with no description, a layout without this id leaves the
        // field null instead of failing, and the fragment checks for null before filling the list.
        view = finder.findOptionalView(source, R.id.premium_features_list_view, null);
        target.premiumFeatureListView = finder.castView(view, R.id.premium_features_list_view, "field 'premiumFeatureListView'");
    }

    /**
     * Clears only the fields; the click listeners that bind set stay on their views.
     */
    @Override public void unbind(T target) {
        target.postPaymentPromoBanner = null;
        target.postPaymentSuccessBanner = null;
        target.priceText = null;
        target.descriptionText = null;
        target.planText = null;
        target.startDateText = null;
        target.expiryDateText = null;
        target.expiryDateTitle = null;
        target.accountText = null;
        target.transactionNumberText = null;
        target.totalText = null;
        target.postPaymentRootView = null;
        target.upgradeButton = null;
        target.viewAllOrdersButton = null;
        target.startWatchNowButton = null;
        target.successTitle = null;
        target.successMessage = null;
        target.premiumFeatureListView = null;
    }
}
