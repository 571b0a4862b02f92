/*
 * Connects a CardPaymentFragment's fields to views found in its layout and wires click listeners
 * on the two expiry fields and the purchase button. bind looks up each id in the source through
 * the finder, casts the view to the field's type and stores it on the target; unbind clears the
 * same thirteen fields so the fragment drops its view references. Required lookups pass a
 * description that the finder uses when the view is missing, while optional lookups accept layouts
 * that lack the view.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class CardPaymentFragment$$ViewBinder<T extends CardPaymentFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.descriptionText, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
    // selected_plan is an optional lookup, so a layout without it leaves selectedPlanLayout null
    // instead of failing the bind.
    view = finder.findOptionalView(source, R.id.selected_plan, null);
    target.selectedPlanLayout = finder.castView(view, R.id.selected_plan, "field 'selectedPlanLayout'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.storeCardCheckBox, "field 'storeCardCheckBox'");
    target.storeCardCheckBox = finder.castView(view, R.id.storeCardCheckBox, "field 'storeCardCheckBox'");
    view = finder.findRequiredView(source, R.id.nameOnCardEditText, "field 'nameOnCardEditText'");
    target.nameOnCardEditText = finder.castView(view, R.id.nameOnCardEditText, "field 'nameOnCardEditText'");
    view = finder.findRequiredView(source, R.id.cardNumberEditText, "field 'cardNumberEditText'");
    target.cardNumberEditText = finder.castView(view, R.id.cardNumberEditText, "field 'cardNumberEditText'");
    view = finder.findRequiredView(source, R.id.expiryMonthEditText, "field 'expiryMonthEditText' and method 'selectMonth'");
    target.expiryMonthEditText = finder.castView(view, R.id.expiryMonthEditText, "field 'expiryMonthEditText'");
    // The listener goes on the same view object just stored in the field and is handed this binder
    // and the target.
    view.setOnClickListener(new ExpiryMonthClickListener(this, target));
    view = finder.findRequiredView(source, R.id.expiryYearEditText, "field 'expiryYearEditText' and method 'selectYear'");
    target.expiryYearEditText = finder.castView(view, R.id.expiryYearEditText, "field 'expiryYearEditText'");
    view.setOnClickListener(new ExpiryYearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cvvEditText, "field 'cvvEditText'");
    target.cvvEditText = finder.castView(view, R.id.cvvEditText, "field 'cvvEditText'");
    // Either feature list may be absent from a layout, so both are optional lookups and the
    // fragment null-checks each before giving it an adapter.
    view = finder.findOptionalView(source, R.id.premium_features_list_view, null);
    target.premiumFeatureListView = finder.castView(view, R.id.premium_features_list_view, "field 'premiumFeatureListView'");
    view = finder.findOptionalView(source, R.id.premium_features_list_view_tablet, null);
    target.premiumFeatureListViewTablet = finder.castView(view, R.id.premium_features_list_view_tablet, "field 'premiumFeatureListViewTablet'");
    view = finder.findRequiredView(source, R.id.purchaseButton, "field 'purchaseButton' and method 'setPurchaseButton'");
    target.purchaseButton = finder.castView(view, R.id.purchaseButton, "field 'purchaseButton'");
    // The purchase button is bound last, after every card field it will read from has been set on
    // the target.
    view.setOnClickListener(new PurchaseClickListener(this, target));
  }

  /**
   * Nulling every bound field lets a destroyed view hierarchy be released while the fragment
   * object lives on; the click listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.descriptionText = null;
    target.priceText = null;
    target.selectedPlanLayout = null;
    target.titleTextView = null;
    target.storeCardCheckBox = null;
    target.nameOnCardEditText = null;
    target.cardNumberEditText = null;
    target.expiryMonthEditText = null;
    target.expiryYearEditText = null;
    target.cvvEditText = null;
    target.premiumFeatureListView = null;
    target.premiumFeatureListViewTablet = null;
    target.purchaseButton = null;
  }
}
