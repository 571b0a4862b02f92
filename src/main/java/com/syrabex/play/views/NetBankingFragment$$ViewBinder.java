/*
 * Connects NetBankingFragment's view fields to views in its inflated layout by resource id, and
 * releases them again. bind looks up six required views, attaching a click listener to the clear
 * icon, then nine optional views that only some layouts contain. unbind sets to null every field
 * that bind assigned. bind must run before the fragment touches any of these fields, and unbind
 * only after their views are no longer used.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class NetBankingFragment$$ViewBinder<T extends NetBankingFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every layout bound here must contain all six required ids; castView then casts to the
    // field's declared type and reports the same description if the type does not match.
    target.searchEditText = finder.castView(finder.findRequiredView(source, R.id.auto_complete_text, "field 'searchEditText'"), R.id.auto_complete_text, "field 'searchEditText'");
    target.descriptionText = finder.castView(finder.findRequiredView(source, R.id.descriptionText, "field 'descriptionText'"), R.id.descriptionText, "field 'descriptionText'");
    target.priceText = finder.castView(finder.findRequiredView(source, R.id.priceText, "field 'priceText'"), R.id.priceText, "field 'priceText'");
    target.banksListView = finder.castView(finder.findRequiredView(source, R.id.banksListView, "field 'banksListView'"), R.id.banksListView, "field 'banksListView'");
    target.noResultsLabel = finder.castView(finder.findRequiredView(source, R.id.no_results_label, "field 'noResultsLabel'"), R.id.no_results_label, "field 'noResultsLabel'");
    // The clear icon is fetched once and used both for the field and as the click target, so the
    // listener always sits on the same view that clearIcon holds.
    View view = finder.findRequiredView(source, R.id.clear_icon, "field 'clearIcon' and method 'setClearButton'");
    target.clearIcon = finder.castView(view, R.id.clear_icon, "field 'clearIcon'");
    // The listener receives both this binder and the target fragment.
    view.setOnClickListener(new ClearClickListener(this, target));
    // Optional lookups pass null instead of a description and yield null when the layout lacks the
    // id, so this field and the eight after it may be null; the fragment null-checks the feature
    // lists and only touches the others in the phone or tablet branch that owns them.
    target.priceTextTablet = finder.castView(finder.findOptionalView(source, R.id.price_text_tablet, null), R.id.price_text_tablet, "field 'priceTextTablet'");
    target.descriptionTextTablet = finder.castView(finder.findOptionalView(source, R.id.description_text_tablet, null), R.id.description_text_tablet, "field 'descriptionTextTablet'");
    target.selectedPlanLayout = finder.castView(finder.findOptionalView(source, R.id.selected_plan, null), R.id.selected_plan, "field 'selectedPlanLayout'");
    // The banners are stored as plain View fields, so no cast is applied.
    target.paymentPromoBanner = finder.findOptionalView(source, R.id.netBankPaymentPromoBanner, null);
    target.tvodPromoBanner = finder.findOptionalView(source, R.id.netBankTvodPaymentPromoBanner, null);
    target.tvodPriceText = finder.castView(finder.findOptionalView(source, R.id.tvodpriceText, null), R.id.tvodpriceText, "field 'tvodPriceText'");
    target.tvodDescriptionText = finder.castView(finder.findOptionalView(source, R.id.tvoddescriptionText, null), R.id.tvoddescriptionText, "field 'tvodDescriptionText'");
    target.premiumFeatureListView = finder.castView(finder.findOptionalView(source, R.id.premium_features_list_view, null), R.id.premium_features_list_view, "field 'premiumFeatureListView'");
    target.premiumFeatureListViewTablet = finder.castView(finder.findOptionalView(source, R.id.premium_features_list_view_tablet, null), R.id.premium_features_list_view_tablet, "field 'premiumFeatureListViewTablet'");
  }

  /**
   * Nulls exactly the fifteen fields that bind set, so the fragment holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.searchEditText = null;
    target.descriptionText = null;
    target.priceText = null;
    target.banksListView = null;
    target.noResultsLabel = null;
    target.clearIcon = null;
    target.priceTextTablet = null;
    target.descriptionTextTablet = null;
    target.selectedPlanLayout = null;
    target.paymentPromoBanner = null;
    target.tvodPromoBanner = null;
    target.tvodPriceText = null;
    target.tvodDescriptionText = null;
    target.premiumFeatureListView = null;
    target.premiumFeatureListViewTablet = null;
  }
}
