/*
 * Shows the promotional products of a product list as rows with a price, an old price strip and
 * extra text. On a tap it either starts payment or sends a signed-out user to sign in. The
 * constructor filters and sorts the products once. getView then reuses row views through a
 * ViewHolder kept in each view's tag, rebinds them in updateUi and sets the tap handler. A tap by
 * a signed-in user goes to initiatePayment, which packs the product and its price into a Bundle
 * and adds a PaymentMethodFragment to the host activity's subscription fragment container.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.model.content.ProductList;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.InnerViewScrollOnTouchListener;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.views.PaymentMethodFragment;
import com.zendenor.play.altsubscription.constants.ExtraKeys;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProductsGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds only promotional products, in sorted order; the positions used by getCount, getItem
     * and getView index into this list.
     */
    private List<Product> productsList = new ArrayList<>();
    private int tvodProductId;
    private Product tvodProduct;
    private BaseActivity activityUtils;
    private boolean isATabletDevice;
    private String orderId;
    private String expiryDate;
    private SubscriptionPage subscriptionPage;
    private boolean isFromUpgradeClick;
    private InnerViewScrollOnTouchListener innerListViewScrollOnTouchListener;

    /**
     * Keeps only products whose isPromotion is true, then sorts them by Product's natural
     * ordering. The TVOD product is matched by id across all products, promotional or not. For
     * example, products with ids 5 (promo), 7 (not promo) and 9 (promo) and a tvodProductId of 7
     * give a list of 5 and 9, with tvodProduct set to the product with id 7. orderId, expiryDate
     * and isFromUpgradeClick are used only as arguments for the payment screen.
     */
    public ProductsGridAdapter(Context context, ProductList productList, String orderId, String expiryDate, boolean isFromUpgradeClick, int tvodProductId) {
        initialize(context);
        this.orderId = orderId;
        this.expiryDate = expiryDate;
        this.isFromUpgradeClick = isFromUpgradeClick;
        for (Product product : productList.getProducts()) {
            if (tvodProductId == product.getId()) {
                tvodProduct = product;
            }

            if (product.isPromotion()) {
                productsList.add(product);
            }
        }
        this.tvodProductId = tvodProductId;
        Collections.sort(productsList);
    }

    @Override
    public int getCount() {
        return productsList.size();
    }

    @Override
    public Object getItem(int position) {
        return productsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no view is offered for reuse, and its looked-up children
        // are cached in its tag; a reused view gets its holder back from that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.products_row, parent, false);
            viewHolder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call, because a reused view still shows the product it held before.
        updateUi(position, viewHolder);
        // The listener is replaced on every bind so that it captures this position's product and
        // not the one the recycled row showed earlier.
        final Product product = (Product) getItem(position);
        // A signed-out user signs in first, on the subscribe screen's sign-in step.
        viewHolder.rootView.setOnClickListener(v -> {
            if (UserPreferences.getInstance().isLoggedIn()) {
                initiatePayment(product);
            } else {
                activityUtils.startActivity(new Intent(activityUtils, SubscriptionActivity.class).putExtra(ExtraKeys.SIGN_IN_FLAG, true));
            }
        });
        return viewHolder.rootView;
    }

    /**
     * Binds one product into a recycled row. When the price is null the texts are cleared and the
     * old-price strip and extra text are hidden, so nothing is kept from the previous product.
     */
    private void updateUi(int position, ViewHolder viewHolder) {
        Product product = (Product) getItem(position);
        Prices price = product.getPrice(activityUtils);
        if (price != null) {
            Map<?, ?> descriptions = product.getDescriptions();
            // The text comes from the "default" entry of the descriptions map; a missing entry
            // gives null, which empties the text.
            viewHolder.descriptionText.setText((CharSequence) descriptions.get("default"));
            // Joins the currency symbol, the real amount and the conditions-apply marker string;
            // for example, symbol "$" and amount "9.99" give "$9.99" followed by that marker.
            viewHolder.priceText.setText(LocalizedStrings.getCurrencySymbol(activityUtils, price.getCurrency()) + price.getRealAmount() + activityUtils.getString(R.string.conditions_apply_character));
            // The old price strip shows only when a discount amount is present, and its text is
            // the currency symbol followed by that amount.
            if (!TextUtils.isEmpty(price.getDiscountAmount())) {
                viewHolder.oldPriceLayout.setVisibility(View.VISIBLE);
                viewHolder.oldPriceText.setText(LocalizedStrings.getCurrencySymbol(activityUtils, price.getCurrency()) + price.getDiscountAmount());
            } else {
                viewHolder.oldPriceLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(price.getDescription())) {
                viewHolder.extraText.setVisibility(View.GONE);
                viewHolder.extraTextDivider.setVisibility(View.GONE);

            } else {
                viewHolder.extraText.setVisibility(View.VISIBLE);
                viewHolder.extraTextDivider.setVisibility(View.VISIBLE);
                viewHolder.extraText.setText(price.getDescription());

            }
        } else {
            viewHolder.descriptionText.setText(null);
            viewHolder.priceText.setText(null);
            viewHolder.oldPriceLayout.setVisibility(View.GONE);
            viewHolder.extraText.setVisibility(View.GONE);
            viewHolder.extraTextDivider.setVisibility(View.GONE);
        }
    }

    private void initialize(Context context) {
        mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is a BaseActivity; that activity
        // then supplies prices, strings, startActivity and the fragment manager.
        activityUtils = (BaseActivity) context;
        isATabletDevice = BaseApplication.isTabletDevice();
        AppPreferences preferences = new AppPreferences(activityUtils);
        subscriptionPage = (SubscriptionPage) preferences.getObject("subscriptionPageData", SubscriptionPage.class);
        innerListViewScrollOnTouchListener = new InnerViewScrollOnTouchListener();
    }

    /**
     * Builds the arguments for PaymentMethodFragment and shows it; when the product has no price
     * for this activity, nothing happens and the tap has no effect.
     */
    private void initiatePayment(Product product) {

        // Gson serializes the whole product, which is passed as "productobject" next to its
        // separate fields.
        String jsonProduct = new Gson().toJson(product);
        Prices price = product.getPrice(activityUtils);
        if (price != null) {
            PaymentMethodFragment paymentMethodFragment = new PaymentMethodFragment();

            String productId = product.getId().toString();
            String price_sheet_id = price.getPriceSheetId();
            String amount = price.getRealAmount();
            // The currency symbol, not the currency code, is what goes under "mediaCurrency".
            String mediaCurrency = LocalizedStrings.getCurrencySymbol(activityUtils, price.getCurrency());
            String productName = product.getTitle();

            final Bundle args = new Bundle();
            args.putString("product_id", productId);
            args.putString("productobject", jsonProduct);

            // Default payment type is PayU
            String paymentType = "payu";
            args.putString("price_sheet_id", price_sheet_id);
            args.putString("payment_type", paymentType);
            args.putString("productInfo", product.getTitle());
            args.putString("platform", "android");
            args.putString("orderId", orderId);
            args.putString("amount", amount);
            args.putString("mediaCurrency", mediaCurrency);
            args.putString("expiry_date", expiryDate);
            args.putString("productDescription", productName);
            args.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", isFromUpgradeClick);

            paymentMethodFragment.setArguments(args);
            addFragment(paymentMethodFragment);

        }
    }


    /**
     * Places the fragment in the subscription container through FragmentNavigator, using the host
     * activity's support fragment manager and the name "ProductListFragment".
     */
    private void addFragment(Fragment fragment) {
        FragmentNavigator.addFragment(fragment, activityUtils.getSupportFragmentManager(), R.id.fragment_container_subscription, "ProductListFragment", true);
    }

    /**
     * Holds a row's child views so that a reused row skips findViewById; create fills it from an
     * inflated products_row layout.
     */
    static class ViewHolder {
        public final LinearLayout rootView;

        public final CustomTextView oldPriceText;
        public final CustomTextView priceText;
        public final CustomTextView descriptionText;

        public final CustomTextView extraText;
        public final View extraTextDivider;
        public final ListView premiumFeatureListView;
        public final TextView buyNowButton;
        public final FrameLayout oldPriceLayout;


        private ViewHolder(LinearLayout rootView,
                           CustomTextView oldPriceText,
                           CustomTextView priceText,
                           CustomTextView descriptionText,
                           CustomTextView extraText,
                           View extraTextDivider,
                           FrameLayout oldPriceLayout,
                           ListView premiumFeatureListView,
                           TextView buyNowButton) {
            this.rootView = rootView;
            this.oldPriceText = oldPriceText;
            this.priceText = priceText;
            this.descriptionText = descriptionText;
            this.extraText = extraText;
            this.extraTextDivider = extraTextDivider;
            this.oldPriceLayout = oldPriceLayout;
            this.premiumFeatureListView = premiumFeatureListView;
            this.buyNowButton = buyNowButton;
        }

        /**
         * Looks up each child by id in the given row; premiumFeatureListView and buyNowButton are
         * left null, so callers must not use them.
         */
        public static ViewHolder create(LinearLayout rootView) {

            CustomTextView oldPriceText = (CustomTextView) rootView.findViewById(R.id.oldPriceText);
            CustomTextView priceText = (CustomTextView) rootView.findViewById(R.id.priceText);
            CustomTextView descriptionText = (CustomTextView) rootView.findViewById(R.id.descriptionText);
            CustomTextView extraText = (CustomTextView) rootView.findViewById(R.id.extraText);
            View extraTextDivider = rootView.findViewById(R.id.extra_text_divider);
            FrameLayout oldPriceLayout_ = (FrameLayout) rootView.findViewById(R.id.oldPriceLayout);
            return new ViewHolder(rootView, oldPriceText, priceText, descriptionText, extraText, extraTextDivider, oldPriceLayout_, null, null);
        }

    }

}
