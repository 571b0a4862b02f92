/*
 * Fills the fields of SavedCardPaymentFragment with the views from its inflated layout and
 * connects its two buttons to the fragment's click handlers. bind looks up each id in the source
 * through ButterKnife's Finder. A required id throws if it is missing. An optional id (tablet,
 * TVOD, promo and feature-list views) leaves its field null, which is why the fragment null-checks
 * those fields. unbind mirrors bind so the fragment drops its references when its view is
 * destroyed.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevan.alt.R;

/**
 * The type parameter lets this binder fill any subclass of SavedCardPaymentFragment as well as the
 * class itself.
 */
public class SavedCardPaymentFragment$$ViewBinder<T extends SavedCardPaymentFragment> implements ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. The single local view is reused, so each
   * setOnClickListener call acts on the button looked up just before it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.descriptionText, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
    // An optional lookup passes no description because it never raises an error, and castView then
    // stores null when the inflated layout has no such id.
    view = finder.findOptionalView(source, R.id.price_text_tablet, null);
    target.priceTextTablet = finder.castView(view, R.id.price_text_tablet, "field 'priceTextTablet'");
    view = finder.findOptionalView(source, R.id.description_text_tablet, null);
    target.descriptionTextTablet = finder.castView(view, R.id.description_text_tablet, "field 'descriptionTextTablet'");
    view = finder.findOptionalView(source, R.id.selected_plan, null);
    target.selectedPlanLayout = finder.castView(view, R.id.selected_plan, "field 'selectedPlanLayout'");
    view = finder.findRequiredView(source, R.id.cardNumberText, "field 'cardNumberText'");
    target.cardNumberText = finder.castView(view, R.id.cardNumberText, "field 'cardNumberText'");
    view = finder.findRequiredView(source, R.id.cvvEditText, "field 'cvvEditText'");
    target.cvvEditText = finder.castView(view, R.id.cvvEditText, "field 'cvvEditText'");
    view = finder.findRequiredView(source, R.id.cardTypeImage, "field 'cardTypeImage'");
    target.cardTypeImage = finder.castView(view, R.id.cardTypeImage, "field 'cardTypeImage'");
    // The promo banners are kept as plain View fields, so they need no cast.
    view = finder.findOptionalView(source, R.id.savedCardPaymentPromoBanner, null);
    target.paymentPromoBanner = view;
    view = finder.findOptionalView(source, R.id.savedCardTvodPaymentPromoBanner, null);
    target.tvodPromoBanner = view;
    view = finder.findOptionalView(source, R.id.tvodpriceText, null);
    target.tvodPriceText = finder.castView(view, R.id.tvodpriceText, "field 'tvodPriceText'");
    view = finder.findOptionalView(source, R.id.tvoddescriptionText, null);
    target.tvodDescriptionText = finder.castView(view, R.id.tvoddescriptionText, "field 'tvodDescriptionText'");
    // The description names both the field and the click method, so an error for a missing id also
    // points at the click binding.
    view = finder.findRequiredView(source, R.id.useNewCardButton, "field 'useNewCardButton' and method 'setNewCardButton'");
    target.useNewCardButton = finder.castView(view, R.id.useNewCardButton, "field 'useNewCardButton'");
    // The debouncing listener ignores further taps until the main thread resets it, so a quick
    // double tap cannot push two replacement fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.setNewCardButton();
      }
    });
    view = finder.findRequiredView(source, R.id.saveCardLabel, "field 'saveCardLabel'");
    target.saveCardLabel = finder.castView(view, R.id.saveCardLabel, "field 'saveCardLabel'");
    view = finder.findOptionalView(source, R.id.premium_features_list_view, null);
    target.premiumFeatureListView = finder.castView(view, R.id.premium_features_list_view, "field 'premiumFeatureListView'");
    view = finder.findOptionalView(source, R.id.premium_features_list_view_tablet, null);
    target.premiumFeatureListViewTablet = finder.castView(view, R.id.premium_features_list_view_tablet, "field 'premiumFeatureListViewTablet'");
    // The same debouncing keeps a double tap from calling setPurchaseButton twice in a row.
    view = finder.findRequiredView(source, R.id.purchaseButton, "field 'purchaseButton' and method 'setPurchaseButton'");
    target.purchaseButton = finder.castView(view, R.id.purchaseButton, "field 'purchaseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.setPurchaseButton();
      }
    });
  }

  /**
   * Every field assigned in bind is nulled here, so a field added to bind needs a matching line
   * here. The click listeners stay on the views and go away with them.
   */
  @Override public void unbind(T target) {
    target.descriptionText = null;
    target.priceText = null;
    target.priceTextTablet = null;
    target.descriptionTextTablet = null;
    target.selectedPlanLayout = null;
    target.cardNumberText = null;
    target.cvvEditText = null;
    target.cardTypeImage = null;
    target.paymentPromoBanner = null;
    target.tvodPromoBanner = null;
    target.tvodPriceText = null;
    target.tvodDescriptionText = null;
    target.useNewCardButton = null;
    target.saveCardLabel = null;
    target.premiumFeatureListView = null;
    target.premiumFeatureListViewTablet = null;
    target.purchaseButton = null;
  }
}
