/*
 * Connects ProductsFragment's view fields to the views inside the inflated layout for ButterKnife,
 * and clears them again. bind looks up each view by resource id and assigns it to its field;
 * unbind sets those same ten fields back to null. Of the ten fields, productsGrid,
 * tvodHeaderlayout and pickAPlanText are looked up as required views. The other seven are looked
 * up as optional views, so those fields may stay null in some layout variants.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class ProductsFragment$$ViewBinder<T extends ProductsFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T productsfragment, Object obj)
    {
        // findRequiredView makes a missing view an error at bind time. The quoted field
        // description names the field in that error, and castView reuses it if the view has the
        // wrong type.
        productsfragment.productsGrid = (GridViewWithHeaderAndFooter)finder.castView((View)finder.findRequiredView(obj, R.id.productsGrid, "field 'productsGrid'"), R.id.productsGrid, "field 'productsGrid'");
        productsfragment.tvodHeaderlayout = (View)finder.findRequiredView(obj, R.id.tvod_header, "field 'tvodHeaderlayout'");
        productsfragment.pickAPlanText = (CustomTextView)finder.castView((View)finder.findRequiredView(obj, R.id.pickaplantext, "field 'pickAPlanText'"), R.id.pickaplantext, "field 'pickAPlanText'");
        // findOptionalView passes no description, so a layout without this id leaves the field
        // null instead of failing. This holds for every lookup from here to the end of bind.
        productsfragment.premiumFeaturesListView = (ListView)finder.castView((View)finder.findOptionalView(obj, R.id.premium_features_list_view, null), R.id.premium_features_list_view, "field 'premiumFeaturesListView'");
        productsfragment.premiumFeaturesLinearLayout = (LinearLayout)finder.castView((View)finder.findOptionalView(obj, R.id.premium_features_linearLayout, null), R.id.premium_features_linearLayout, "field 'premiumFeaturesLinearLayout'");
        productsfragment.offerValidity = (CustomTextView)finder.castView((View)finder.findOptionalView(obj, R.id.offer_validity, null), R.id.offer_validity, "field 'offerValidity'");
        productsfragment.introductoryOfferTitle = (CustomTextView)finder.castView((View)finder.findOptionalView(obj, R.id.introductoryOfferTitle, null), R.id.introductoryOfferTitle, "field 'introductoryOfferTitle'");
        productsfragment.introductoryOfferDescription = (CustomTextView)finder.castView((View)finder.findOptionalView(obj, R.id.introductoryOfferDescription, null), R.id.introductoryOfferDescription, "field 'introductoryOfferDescription'");
        productsfragment.introductoryOfferFeatureTitle = (CustomTextView)finder.castView((View)finder.findOptionalView(obj, R.id.introductoryOfferFeatureTitle, null), R.id.introductoryOfferFeatureTitle, "field 'introductoryOfferFeatureTitle'");
        productsfragment.subscriptionProductsLayout = (LinearLayout)finder.castView((View)finder.findOptionalView(obj, R.id.subscription_products_layout, null), R.id.subscription_products_layout, "field 'subscriptionProductsLayout'");
    }

    @Override
    public void unbind(T productsfragment)
    {
        // Clearing every bound field keeps the fragment from holding views after its view
        // hierarchy has been torn down.
        productsfragment.productsGrid = null;
        productsfragment.tvodHeaderlayout = null;
        productsfragment.pickAPlanText = null;
        productsfragment.premiumFeaturesListView = null;
        productsfragment.premiumFeaturesLinearLayout = null;
        productsfragment.offerValidity = null;
        productsfragment.introductoryOfferTitle = null;
        productsfragment.introductoryOfferDescription = null;
        productsfragment.introductoryOfferFeatureTitle = null;
        productsfragment.subscriptionProductsLayout = null;
    }
}
