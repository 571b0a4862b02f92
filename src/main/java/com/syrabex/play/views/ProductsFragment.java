/*
 * Builds the plan-picker screen. onCreateView reads the arguments first, then binds views, creates
 * preference helpers, broadcasts subscription step 1 and chooses between a rental header and the
 * plans grid based on the arguments. After that it fills the optional offer texts from a cached
 * SubscriptionPage and hands the grid, expiry date, order id, upgrade flag and rental product id
 * to a ProductGridLoader. The fields set by readArguments and by onCreateView's setup drive every
 * later helper, so that order must be kept. loadProducts and replaceSubscriptionFragment are
 * package-private: the first sends this fragment to a ProductsLoadCallback, and the second swaps
 * the fragment shown in the subscription container.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.controllers.ProductGridLoader;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.custom.SyrabexButton;
import com.syrabex.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.InnerViewScrollOnTouchListener;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.UserPreferences;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

/**
 * Shows the subscription plans screen, or a rental (TVOD) header for one title when the arguments
 * carry "IS_TVOD". Views come from ButterKnife; several are optional and may be null depending on
 * the layout variant inflated.
 */
public class ProductsFragment extends BaseFragment {

    /**
     * productsGrid, tvodHeaderlayout and pickAPlanText are required by the binder and used without
     * null checks. The other bound views are optional and are checked before use.
     */
    @Bind(R.id.productsGrid)
    GridViewWithHeaderAndFooter productsGrid;
    @Bind(R.id.tvod_header)
    View tvodHeaderlayout;
    @Bind(R.id.pickaplantext)
    CustomTextView pickAPlanText;
    @Bind(R.id.premium_features_list_view)
    ListView premiumFeaturesListView;
    @Bind(R.id.premium_features_linearLayout)
    LinearLayout premiumFeaturesLinearLayout;
    @Bind(R.id.offer_validity)
    CustomTextView offerValidity;

    @Bind(R.id.introductoryOfferTitle)
    CustomTextView introductoryOfferTitle;
    @Bind(R.id.introductoryOfferDescription)
    CustomTextView introductoryOfferDescription;
    @Bind(R.id.introductoryOfferFeatureTitle)
    CustomTextView introductoryOfferFeatureTitle;
    @Bind(R.id.subscription_products_layout)
    LinearLayout subscriptionProductsLayout;
    /**
     * Set only from the "IS_TVOD" argument. When true, onCreateView builds the rental header
     * instead of calling updateProductsGridVisibility.
     */
    boolean isTvod = false;
    /**
     * Chooses between the combined rent-or-subscribe header (true) and the rent-only header that
     * hides the plans (false).
     */
    private boolean isTvodSvod = false;
    private static final int REQUEST_CODE = 1;
    BaseActivity baseActivity;
    private AppPreferences appPreferences;
    /**
     * expiryDate and orderId come from the arguments and go unchanged to ProductGridLoader. They
     * are null and 0 when absent.
     */
    String expiryDate;
    int orderId;
    Product product;
    String mediaTitle = "";
    String mediaPrice = "";
    String mediaCurrency = "";
    /**
     * Forwarded to ProductGridLoader. It stays 0 unless the arguments contain "IS_TVOD".
     */
    int tvodProductId = 0;
    int mediaId = 0;
    UserPreferences userPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, so the container only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.product_list, container, false);
        // A clickable root consumes touches that land on it, so they do not reach views underneath
        // it.
        view.setClickable(true);
        // The layout is already inflated, but with no container nothing is bound or set up, and
        // the fragment shows no view.
        if (container == null) {
            return null;
        }

        // This must run before any setup, because isTvod, isTvodSvod and the media fields decide
        // which header is built.
        readArguments();

        ButterKnife.bind(this, view);

        // The host must be a BaseActivity; any other activity makes this cast throw.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        baseActivity = (BaseActivity)activity;
        userPreferences = new UserPreferences(baseActivity);
        appPreferences = new AppPreferences(baseActivity);

        sendSubscriptionUpdateBroadcast(activity);

        setTitle("Products");
        setupInnerScrollListeners();
        if (isTvod) {
            setupTvodHeader();
        } else {
            updateProductsGridVisibility();
        }

        // Runs in both the rental and plans branches. It depends on appPreferences and
        // baseActivity, which are assigned above.
        populateSubscriptionPage();
        // Not kept in a field; the loader receives the grid and arguments at construction.
        // tvodProductId is 0 when the arguments lack "IS_TVOD".
        new ProductGridLoader(activity, productsGrid, expiryDate, orderId, isPostPaymentUpgrade(), tvodProductId);
        // The text is set even in the rental case, where setupTvodHeader has already hidden this
        // view.
        pickAPlanText.setText(LocalizedStrings.getString(appPreferences, "messageSubscriptionPickAPlan"));
        return view;
    }

    private void setupInnerScrollListeners() {
        // Applies only on tablets whose layout has the features list. Each of the two scrollable
        // views gets its own listener instance.
        if (premiumFeaturesListView != null && DeviceUtils.isTablet(getActivity())) {
            productsGrid.setOnTouchListener(new InnerViewScrollOnTouchListener());
            premiumFeaturesListView.setOnTouchListener(new InnerViewScrollOnTouchListener());
        }
    }

    private void populateSubscriptionPage() {
        // The cached page is dereferenced below without a null check, so "subscriptionPageData"
        // must already be stored in preferences.
        SubscriptionPage subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
        // On tablets the feature strings feed an ArrayAdapter for the ListView. On phones one row
        // per feature is inflated into the LinearLayout instead.
        if (DeviceUtils.isTablet(baseActivity)) {
            if (premiumFeaturesListView != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(baseActivity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                premiumFeaturesListView.setAdapter(adapter);
            }
        } else {
            populatePremiumFeatures(premiumFeaturesLinearLayout, subscriptionPage.getFeaturesMobile());
        }

        // The same rule repeats for all four optional texts. TextUtils.isEmpty treats null and ""
        // alike, so a null validity hides the view, while "Valid till March" shows it with that
        // text.
        if (offerValidity != null) {
            if (TextUtils.isEmpty(subscriptionPage.getValidity())) {
                offerValidity.setVisibility(View.GONE);
            } else {
                offerValidity.setVisibility(View.VISIBLE);
                offerValidity.setText(subscriptionPage.getValidity());
            }
        }

        if (introductoryOfferTitle != null) {
            if (TextUtils.isEmpty(subscriptionPage.getTitle())) {
                introductoryOfferTitle.setVisibility(View.GONE);
            } else {
                introductoryOfferTitle.setVisibility(View.VISIBLE);
                introductoryOfferTitle.setText(subscriptionPage.getTitle());
            }
        }

        if (introductoryOfferDescription != null) {
            if (TextUtils.isEmpty(subscriptionPage.getShortDescription())) {
                introductoryOfferDescription.setVisibility(View.GONE);
            } else {
                introductoryOfferDescription.setVisibility(View.VISIBLE);
                introductoryOfferDescription.setText(subscriptionPage.getShortDescription());
            }
        }

        if (introductoryOfferFeatureTitle != null) {
            if (TextUtils.isEmpty(subscriptionPage.getFeatureTitle())) {
                introductoryOfferFeatureTitle.setVisibility(View.GONE);
            } else {
                introductoryOfferFeatureTitle.setVisibility(View.VISIBLE);
                introductoryOfferFeatureTitle.setText(subscriptionPage.getFeatureTitle());
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. The list must be non-null whenever the
     * layout exists, or the loop throws.
     */
    private void populatePremiumFeatures(LinearLayout premiumFeaturesLinearLayout, List<String> featuresMobile) {
        if (premiumFeaturesLinearLayout != null) {
            // Clearing first means a repeated call replaces the rows instead of appending
            // duplicates.
            premiumFeaturesLinearLayout.removeAllViews();

            for (String feature : featuresMobile) {
                // Each row is inflated with no parent and added afterwards, so one row per feature
                // is created. Three features give three rows.
                View layout = baseActivity.getLayoutInflater().inflate(R.layout.premium_features_list_item, null);
                TextView textFeature = (TextView) layout.findViewById(R.id.premium_features_text);
                textFeature.setText(feature);
                premiumFeaturesLinearLayout.addView(layout);
            }
        }
    }

    private void setupTvodHeader() {
        // Both views start hidden; only the branches below make the header visible again.
        tvodHeaderlayout.setVisibility(View.GONE);
        pickAPlanText.setVisibility(View.GONE);
        if (isTvod) {
            // In the combined case the plans grid stays visible, and the "or" text between the
            // rental offer and the plans is shown.
            if (isTvodSvod) {
                tvodHeaderlayout.setVisibility(View.VISIBLE);
                tvodHeaderlayout.findViewById(R.id.titleTextView).setVisibility(View.GONE);
                tvodHeaderlayout.findViewById(R.id.orTextView).setVisibility(View.VISIBLE);

                // The localized template receives the title through String.format. For example, a
                // template "Rent %s at" with the title "Movie" gives "Rent Movie at".
                String rentText = String.format(LocalizedStrings.getString(appPreferences, "messageTvodRentAt"), mediaTitle);
                CustomTextView tvodHeaderTitle = (CustomTextView) tvodHeaderlayout.findViewById(R.id.tvod_header_title);
                tvodHeaderTitle.setText(rentText);
                CustomTextView tvodHeaderPrice = (CustomTextView) tvodHeaderlayout.findViewById(R.id.tvod_header_price);
                // Currency and price are joined with no separator, so "$" and "4.99" show as
                // "$4.99".
                tvodHeaderPrice.setText(mediaCurrency + mediaPrice);
                tvodHeaderlayout.findViewById(R.id.tvod_proceed_button).setOnClickListener(new TvodRentClickListener(this));
                ((SyrabexButton) tvodHeaderlayout.findViewById(R.id.tvod_proceed_button)).setText((LocalizedStrings.getString(appPreferences, "buttonRentNowMultiple")));

                String orTextRes;
                // Phones and tablets use different localized templates for the "or" line, each
                // formatted with the media title.
                if (!DeviceUtils.isTablet(baseActivity)) {
                    orTextRes = String.format(LocalizedStrings.getString(appPreferences, "messageTvodRentOptionMobile"), mediaTitle);
                } else {
                    orTextRes = String.format(LocalizedStrings.getString(appPreferences, "messageTvodRentOptionTablet"), mediaTitle);
                }
                ((CustomTextView) tvodHeaderlayout.findViewById(R.id.orTextView)).setText(orTextRes);

            } else {
                // Rent only: the plans grid and the optional subscription layout are hidden, so
                // only the rental header remains.
                if (subscriptionProductsLayout != null)
                    subscriptionProductsLayout.setVisibility(View.GONE);
                productsGrid.setVisibility(View.GONE);
                tvodHeaderlayout.setVisibility(View.VISIBLE);
                tvodHeaderlayout.findViewById(R.id.titleTextView).setVisibility(View.GONE);
                tvodHeaderlayout.findViewById(R.id.orTextView).setVisibility(View.GONE);

                CustomTextView tvodHeaderTitle = (CustomTextView) tvodHeaderlayout.findViewById(R.id.tvod_header_title);
                // This branch builds a literal string instead of a localized one. A title of
                // "Movie" gives "RENT Movie AT ".
                tvodHeaderTitle.setText("RENT "+ mediaTitle + " AT ");
                CustomTextView tvodHeaderPrice = (CustomTextView) tvodHeaderlayout.findViewById(R.id.tvod_header_price);
                // append adds to whatever text the price view already holds, rather than replacing
                // it.
                tvodHeaderPrice.append(mediaCurrency);
                tvodHeaderPrice.append(mediaPrice);
                // The rent-only header uses a different click listener class than the combined
                // header.
                tvodHeaderlayout.findViewById(R.id.tvod_proceed_button).setOnClickListener(new TvodRentPriceClickListener(this));
                ((SyrabexButton) tvodHeaderlayout.findViewById(R.id.tvod_proceed_button)).setText((LocalizedStrings.getString(appPreferences, "buttonRentNowMultiple")));

            }
        }
    }

    /**
     * Only phones change visibility here; tablets keep the layout's own visibility for the header
     * and grid.
     */
    private void updateProductsGridVisibility() {
        if (!DeviceUtils.isTablet(baseActivity)) {
            tvodHeaderlayout.setVisibility(View.GONE);
            productsGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every value is optional. Without "IS_TVOD" (the rent dialog's key) the media fields keep
     * their defaults ("" and 0). Once the key exists, absent strings read as null and absent ints
     * as 0.
     */
    private void readArguments() {
        // Each value is read from the same arguments Bundle on every getArguments call.
        if (getArguments() != null) {
            expiryDate = getArguments().getString("expiry_date");
            orderId = getArguments().getInt("orderId");
            if (getArguments().containsKey("IS_TVOD")) {
                isTvod = getArguments().getBoolean("IS_TVOD");
                isTvodSvod = getArguments().getBoolean("isTvodSvod");
                mediaTitle = getArguments().getString("mediaTitle");
                mediaPrice = getArguments().getString("mediaPrice");
                mediaCurrency = getArguments().getString("mediaCurrency");
                tvodProductId = getArguments().getInt("tvodProductId");
                mediaId  = getArguments().getInt("mediaId");
            }
        }
    }

    /**
     * Reads the post-payment upgrade flag from the fragment arguments.
     *
     * @return true if the flag is set, false otherwise or when there are no arguments
     */
    private boolean isPostPaymentUpgrade() {
        // Stays false when the fragment has no arguments or the flag key is missing.
        boolean isPostPaymentUpgrade = false;
        if (getArguments() != null) {
            isPostPaymentUpgrade = getArguments().getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false);
        }
        return isPostPaymentUpgrade;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tracked under the class's simple name together with the label "Products".
        trackScreen(getClass().getSimpleName(), "Products");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown and nulls every field the binder assigned.
        ButterKnife.unbind(this);
    }

    private void sendSubscriptionUpdateBroadcast(Activity activity) {
        // Report the current subscription step
        Intent intent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        // Receivers get the step as an int extra; here the value is 1.
        intent.setType("text/plain");
        intent.putExtra("SUBSCRIPTION_STEP", 1 );
        activity.sendBroadcast(intent);
    }

    @Override
    public boolean shouldShowHeader() {
        return false;
    }

    @Override
    public void onSubscriptionUpdated() {
        // Re-sends the same step-1 broadcast whenever the subscription changes.
        sendSubscriptionUpdateBroadcast(getActivity());
    }

    final void loadProducts() {
        // The progress indicator is shown before the asynchronous products request. The callback
        // receives this fragment.
        baseActivity.showProgress();
        RestServiceFactory.getInstance().getProducts(new ProductsLoadCallback(ProductsFragment.this));

    }

    void replaceSubscriptionFragment(Fragment  fragment) {
        // The new fragment goes into the subscription container under the tag
        // "ProductListFragment".
        FragmentNavigator.showFragment(fragment, getActivity().getSupportFragmentManager(), R.id.fragment_container_subscription, "ProductListFragment", true);
    }

}
