package com.zendenor.play.altsubscription.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.model.content.ProductList;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.altsubscription.constants.ExtraKeys;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The packs a user can subscribe to (every page of the backend's products), one row each with its
 * title and its price in the user's domain. Opened to rent a title (IS_TVOD), the header names the
 * title and the rent product (TVOD_PRODUCT_ID) comes first, under the title's name.
 */
public class ProductListingFragment extends BaseSubscriptionFragment {

    private final List<Product> products = new ArrayList<>();
    private Subscriber<ProductList> productsSubscriber;
    private LinearLayout productsLayout;
    private TextView messageLabel;

    public static ProductListingFragment newInstance(Bundle extras) {
        ProductListingFragment fragment = new ProductListingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list, container, false);
        productsLayout = view.findViewById(R.id.subscription_products_layout);
        messageLabel = view.findViewById(R.id.no_results_label);
        ((TextView) view.findViewById(R.id.pickaplantext)).setText(headerText());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadProducts();
    }

    private String headerText() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getBoolean("IS_TVOD") && !TextUtils.isEmpty(args.getString("TVOD_MEDIA_TITLE"))) {
            return getString(R.string.subscription_rent_title, args.getString("TVOD_MEDIA_TITLE"));
        }
        if (args.getBoolean(ExtraKeys.getPrimaryFlagKey()) && !TextUtils.isEmpty(args.getString(ExtraKeys.getTitleKey()))) {
            return getString(R.string.subscription_binge_title, args.getString(ExtraKeys.getTitleKey()));
        }
        return getString(R.string.subscription_pick_plan);
    }

    /** Pages come one by one; the list is shown once all have arrived. */
    private void loadProducts() {
        viewModel().attachView(requireActivity());
        viewModel().showProgressBar();
        products.clear();
        productsSubscriber = new Subscriber<ProductList>() {
            @Override
            public void onNext(ProductList productList) {
                if (productList.getProducts() != null) {
                    products.addAll(productList.getProducts());
                }
            }

            @Override
            public void onCompleted() {
                viewModel().dismissProgressBar();
                showProducts();
            }

            @Override
            public void onError(Throwable e) {
                viewModel().dismissProgressBar();
                showMessage(getString(R.string.subscription_packs_error));
            }
        };
        RestServiceFactory.getInstance().getProducts(productsSubscriber);
    }

    private void showProducts() {
        if (productsLayout == null) {
            return;
        }
        productsLayout.removeAllViews();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String tvodProductId = args.getBoolean("IS_TVOD") ? args.getString("TVOD_PRODUCT_ID") : null;
        List<Product> shown = new ArrayList<>(products);
        for (Product product : products) {
            if (tvodProductId != null && tvodProductId.equals(String.valueOf(product.getId()))) {
                product.setMediaTitle(args.getString("TVOD_MEDIA_TITLE"));
                shown.remove(product);
                shown.add(0, product);
            }
        }
        for (Product product : shown) {
            productsLayout.addView(productRow(product));
        }
        showMessage(shown.isEmpty() ? getString(R.string.subscription_no_packs) : null);
    }

    private View productRow(Product product) {
        View row = getLayoutInflater().inflate(R.layout.products_row, productsLayout, false);
        String title = !TextUtils.isEmpty(product.getMediaTitle()) ? product.getMediaTitle() : product.getTitle();
        ((TextView) row.findViewById(R.id.planText)).setText(title);
        ((TextView) row.findViewById(R.id.priceText)).setText(priceText(product));
        return row;
    }

    /**
     * The price in the user's domain, e.g. "₹99". While no domain is known the backend answers
     * with every domain's price, and the first is shown. Empty when the pack has no price.
     */
    private String priceText(Product product) {
        if (product.getPriceList() == null || product.getPriceList().isEmpty()) {
            return "";
        }
        Prices price = product.getPrice(requireContext());
        if (price == null) {
            price = product.getPriceList().get(0);
        }
        return LocalizedStrings.getCurrencySymbol(price.getCurrency()) + price.getRealAmount();
    }

    private void showMessage(String message) {
        if (messageLabel != null) {
            messageLabel.setText(message);
            messageLabel.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (productsSubscriber != null) {
            productsSubscriber.unsubscribe();
        }
        productsLayout = null;
        messageLabel = null;
        super.onDestroyView();
    }
}
