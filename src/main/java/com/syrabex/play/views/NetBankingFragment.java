/*
 * Shows a searchable grid of net-banking banks for a payment and, when a bank is tapped, builds
 * payment post data and opens the payment activity. onCreateView inflates and binds the layout,
 * reads the stored subscription page, broadcasts the current subscription step, then fills the
 * price, bank list and promo areas from the arguments bundle. It also keeps the payment params,
 * hashes and config from that bundle in fields. onBankSelected later relies on those fields, so
 * onCreateView must have read a bundle that contained them. Phone and tablet layouts take separate
 * branches, because each one lacks the other's optional views.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.alt.R;
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.SearchBankAdapter;
import com.syrabex.play.custom.SyrabexEditText;
import com.syrabex.play.custom.SyrabexFont;
import com.syrabex.play.models.Banks;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.UserPreferences;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.PostParams.PaymentPostParams;

import java.util.ArrayList;
import java.util.List;

public class NetBankingFragment extends BaseFragment {

    @Bind(R.id.auto_complete_text)
    SyrabexEditText searchEditText;

    @Bind(R.id.descriptionText)
    TextView descriptionText;

    @Bind(R.id.priceText)
    TextView priceText;

    @Bind(R.id.banksListView)
    GridView banksListView;

    @Bind(R.id.no_results_label)
    TextView noResultsLabel;

    @Bind(R.id.clear_icon)
    ImageView clearIcon;

    @Bind(R.id.price_text_tablet)
    TextView priceTextTablet;

    @Bind(R.id.description_text_tablet)
    TextView descriptionTextTablet;

    @Bind(R.id.selected_plan)
    LinearLayout selectedPlanLayout;

    @Bind(R.id.netBankPaymentPromoBanner)
    View paymentPromoBanner;

    @Bind(R.id.netBankTvodPaymentPromoBanner)
    View tvodPromoBanner;

    @Bind(R.id.tvodpriceText)
    TextView tvodPriceText;

    @Bind(R.id.tvoddescriptionText)
    TextView tvodDescriptionText;
    /**
     * These two are set only on phones when the bundle marks a rental with "isTvod".
     */
    private String mediaPrice;
    private String mediaTitle;
    /**
     * Passed on to PaymentsActivity, and chooses request code 1505 instead of 100 when the payment
     * activity is started.
     */
    private boolean isPostPaymentUpgrade;

    @Bind(R.id.premium_features_list_view)
    public ListView premiumFeatureListView;

    @Bind(R.id.premium_features_list_view_tablet)
    public ListView premiumFeatureListViewTablet;

    SearchBankAdapter bankAdapter;

    BaseActivity hostActivity;

    /**
     * Step value sent with every subscription-step broadcast from this fragment.
     */
    private static final int subscriptionStep = 3;
    private AppPreferences appPreferences;
    private PayuConfig payuConfig;
    private PaymentParams paymentParams;
    private PayuHashes payuHashes;
    private SubscriptionPage subscriptionPage;

    /**
     * A single watcher is created per fragment instance and registered in setListeners.
     */
    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.netbanking, container, false);
        // A clickable root consumes touches so they do not fall through to views beneath the
        // fragment.
        view.setClickable(true);
        // Binding must come before setListeners and the clearIcon call, because those fields are
        // null until bind runs.
        ButterKnife.bind(this, view);
        setListeners();
        // The clear icon starts hidden; setClearButton hides it again after clearing the text.
        clearIcon.setVisibility(View.GONE);
        hostActivity = (BaseActivity) getActivity();
        appPreferences = new AppPreferences(hostActivity);
        subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
        // The step broadcast is sent each time the view is created, and again from
        // refreshSubscriptionStep.
        sendSubscriptionUpdate(hostActivity);

        Bundle bundle = getArguments();

        // With no arguments, only the screen name is sent, and the price, banks and payment data
        // are left unset.
        if (bundle != null) {
            isPostPaymentUpgrade = bundle.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false);
            String price = bundle.getString("amount");
            String mediaCurrency = bundle.getString("mediaCurrency");
            String productDescription = bundle.getString("productDescription");
            setPriceAndDescription(price, mediaCurrency, productDescription);
            searchEditText.setHint(LocalizedStrings.getMessage(appPreferences,"messagePaymentSearchBanks"));
            // getBankList returns null when the bundle lacks "netbanking"; showBanks then skips
            // the adapter but still sets up the empty label.
            List<Banks> banksList = getBankList(bundle);
            showBanks(banksList);

            paymentParams = bundle.getParcelable("payment_params");
            payuHashes = bundle.getParcelable("payu_hashes");

            payuConfig = bundle.getParcelable("payuConfig");
            // Falls back to a fresh PayuConfig, so onBankSelected always has a config to call
            // setData on.
            payuConfig = payuConfig != null ? payuConfig : new PayuConfig();

            // Phones show exactly one of the two promo banners, while tablets only fill the tablet
            // feature list.
            if (!BaseApplication.isTablet()) {
                if (bundle.getBoolean("isTvod")) {
                    paymentPromoBanner.setVisibility(View.GONE);
                    tvodPromoBanner.setVisibility(View.VISIBLE);
                    mediaPrice = bundle.getString("mediaPrice");
                    mediaTitle = bundle.getString("mediaTitle");
                    // Currency and amount are joined with no space, so "Rs" and "49" display as
                    // "Rs49"; the description puts "to rent" above the upper-cased title.
                    tvodPriceText.setText(mediaCurrency + price);
                    tvodDescriptionText.setText("to rent" + "\n" + mediaTitle.toUpperCase());
                } else {
                    paymentPromoBanner.setVisibility(View.VISIBLE);
                    tvodPromoBanner.setVisibility(View.GONE);
                    // The feature list is an optional view, so it is used only when this layout
                    // contains it.
                    if (premiumFeatureListView != null) {
                        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(hostActivity, R.layout.premium_features_list_item,
                                R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                        premiumFeatureListView.setAdapter(listViewAdapter);
                    }
                }

            } else {
                if (premiumFeatureListViewTablet != null) {
                    ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(hostActivity, R.layout.premium_features_list_item,
                            R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                    premiumFeatureListViewTablet.setAdapter(listViewAdapter);
                }
            }
        }
        sendScreenName("Payment Netbanking");
        return view;
    }

    /**
     * Writes to the tablet pair or the phone pair of views according to BaseApplication.isTablet;
     * the other pair may be unbound in that layout. The price is the currency followed directly by
     * the amount.
     */
    private void setPriceAndDescription(String amount, String mediaCurrency, String productDescription) {
        if (BaseApplication.isTablet()) {
            priceTextTablet.setText(mediaCurrency + amount);
            descriptionTextTablet.setText(productDescription);
        } else {
            priceText.setText(mediaCurrency + amount);
            descriptionText.setText(productDescription);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView(getClass().getSimpleName(), "NetBanking");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Wraps each PaymentDetails in a Banks, keeping the bundle's order. A missing key shows a
     * message and returns null, while an empty list returns an empty list with no message.
     */
    private List<Banks> getBankList(Bundle bundle) {
        List<Banks> banksDetails = null;
        // The list is read twice, once for this null check and once for the loop.
        if (((ArrayList) bundle.getParcelableArrayList("netbanking")) != null) {
            banksDetails = new ArrayList<>();

            List<PaymentDetails> paymentDetails = bundle.getParcelableArrayList("netbanking");
            assert paymentDetails != null;
            for (PaymentDetails payment : paymentDetails) {
                Banks banks = new Banks();
                banks.setPaymentDetails(payment);
                banksDetails.add(banks);
            }
        } else {
            DeviceUtils.showMessage(hostActivity, "Failed to get the Bank Data");
        }
        return banksDetails;
    }

    /**
     * The empty view is set whether or not an adapter was attached, so the localized no-results
     * label appears when the list is null or has no items.
     */
    private void showBanks(List<Banks> banksDetails) {
        if (banksDetails != null) {
            bankAdapter = new SearchBankAdapter(hostActivity, banksDetails);
            banksListView.setAdapter(bankAdapter);
            // Text filtering on the grid is switched on only when an adapter was attached.
            banksListView.setTextFilterEnabled(true);
        }
        noResultsLabel.setText(LocalizedStrings.getMessageForContext(getActivity(), "messagePaymentNoBanksFound"));
        banksListView.setEmptyView(noResultsLabel);
    }

    /**
     * Picks the book face for empty text and the medium face otherwise, so "" gives book and "S"
     * gives medium.
     */
    void updateSearchFont(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            searchEditText.setFont(SyrabexFont.GOTHAM_HTF_BOOK);
        } else {
            searchEditText.setFont(SyrabexFont.GOTHAM_HTF_MEDIUM);
        }
    }

    /**
     * Must run after ButterKnife.bind, since it dereferences the bound search field and bank grid.
     */
    private void setListeners() {
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(searchTextWatcher);
        banksListView.setOnItemClickListener(new BankItemClickListener(this));

    }

    /**
     * Setting the text to "" also fires the registered searchTextWatcher, as EditText notifies its
     * watchers on setText.
     */
    @OnClick(R.id.clear_icon)
    public void setClearButton() {
        searchEditText.setText("");
        clearIcon.setVisibility(View.GONE);
    }

    /**
     * Takes the tapped Banks from the grid's own adapter at the given position, then stamps the
     * stored hash and that bank's code onto the shared paymentParams. The post data is built with
     * mode "NB", and if building throws, the trace is printed and nothing else happens.
     */
    void onBankSelected(AdapterView<?> parent, int position) {
        UserPreferences preferences = new UserPreferences(getActivity());
        Adapter adapter = parent.getAdapter();
        Banks bank = (Banks) adapter.getItem(position);
        // paymentParams is changed in place, so each tap overwrites the bank code set by any
        // earlier tap.
        paymentParams.setHash(payuHashes.getPaymentHash());
        paymentParams.setBankCode(bank.getPaymentDetails().getBankCode());
        PostData postData = null;
        try {
            postData = new PaymentPostParams(paymentParams, "NB").getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A code of 0 takes the launch path. The bank name is saved, the post result becomes the
        // config data, and the host activity starts PaymentsActivity, so the result is delivered
        // to the host.
        if (postData != null && postData.getCode() == 0) {
            preferences.putString("knowBankName", bank.getPaymentDetails().getBankName());
            payuConfig.setData(postData.getResult());
            Intent intent = new Intent(hostActivity, PaymentsActivity.class);
            intent.putExtra("payuConfig", payuConfig);
            intent.putExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", isPostPaymentUpgrade);
            hostActivity.startActivityForResult(intent, isPostPaymentUpgrade ? 1505 : 100);
        } else if (postData != null) {
            DeviceUtils.showMessage(hostActivity, postData.getResult());
        }
    }

    /**
     * Sends a broadcast with the step action, type text/plain and this fragment's step value of 3
     * under "SUBSCRIPTION_STEP".
     */
    private void sendSubscriptionUpdate(Activity activity) {
        Intent intent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        intent.setType("text/plain");
        intent.putExtra("SUBSCRIPTION_STEP", subscriptionStep);
        activity.sendBroadcast(intent);
    }

    /**
     * This payment step is never reported as skippable.
     */
    @Override
    public boolean canSkipStep() {
        return false;
    }

    /**
     * Uses hostActivity, which onCreateView assigns, so this requires the view to have been
     * created first.
     */
    @Override
    public void refreshSubscriptionStep() {
        sendSubscriptionUpdate(hostActivity);
    }

}
