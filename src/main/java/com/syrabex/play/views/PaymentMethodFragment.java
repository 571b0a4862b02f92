/*
 * Presents the payment options for a subscription or a rental (isTvod) purchase and starts the
 * chosen payment flow. onCreateView reads the fragment arguments and stored config, builds PayU
 * payment parameters and hashes, and ends by requesting PayU payment details asynchronously.
 * onPaymentRelatedDetailsResponse then filters the configured providers by that response, by the
 * product's external identities and by the device country, and lists them. Picking an entry opens
 * a nested group, a confirmation dialog or a pay* method, which either launches the provider's
 * flow or first creates an order on the server. Most methods share fields such as orderId, amount,
 * expiryDate, productObject, paymentParams and payuHashes, so the call order in onCreateView
 * matters.
 */
package com.syrabex.play.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.alt.R;
import com.syrabex.play.altsubscription.payment.types.payu.PaymentsActivity;
import com.syrabex.know.KNOWMobileClient;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.PaymentProviderAdapter;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.constants.AppConstants.FragmentType;
import com.syrabex.play.dialogs.ConfirmationDialog;
import com.syrabex.play.rest.model.content.ExternalIdentity;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.PaymentConfig;
import com.syrabex.play.rest.model.content.PaymentProviders;
import com.syrabex.play.rest.model.content.Product;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.rest.requests.AirtelRequest;
import com.syrabex.play.rest.requests.FreechargeRequest;
import com.syrabex.play.rest.requests.MobikwikRequest;
import com.syrabex.play.rest.requests.OlaMoneyRequest;
import com.syrabex.play.rest.requests.OrderCreateRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.OrderUtils;
import com.syrabex.play.utils.UserPreferences;
import com.syrabex.play.utils.inappbilling.IabBroadcastReceiver;
import com.syrabex.play.utils.inappbilling.IabHelper;
import com.syrabex.play.utils.inappbilling.IabPurchaseListener;
import com.syrabex.play.utils.inappbilling.NavigationListener;
import com.google.gson.Gson;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mp.MpUtils;
import mp.PaymentRequest;
import mp.PaymentRequest.PaymentRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NavigationListener supplies back and step-reset handling. PaymentRelatedDetailsListener receives
 * the asynchronous PayU details result, whose request is started from prepareHashes.
 */
public class PaymentMethodFragment extends BaseFragment implements NavigationListener, PaymentRelatedDetailsListener {
    /**
     * Step values sent in the BROADCAST_SUBSCRIPTION_UPDATE_STEP broadcast: 2 whenever this screen
     * is created or reset, 1 when the user backs out of it.
     */
    private static final int STEP_PAYMENT_COMPLETE = 2;
    private static final int STEP_PAYMENT_BACK = 1;

    /**
     * Phone-only views, found in initViews; on tablets they stay null.
     */
    private View paymentPromoBanner;
    private View tvodPaymentPromoBanner;
    private TextView tvodPriceText;
    private TextView tvodDescriptionText;
    private TextView priceText;
    private TextView descriptionText;
    /**
     * Tablet-only views, found in initViews; on phones they stay null, so every use sits behind
     * the same BaseApplication.isTablet check.
     */
    private View selectedPlan;
    private View tvodSelectedPlan;
    private TextView priceTextTablet;
    private TextView descriptionTextTablet;
    private TextView tvodPriceTextTablet;
    private TextView tvodDescriptionTextTablet;
    /**
     * End date of the user's active order moved one day later by loadValidToDate; createOrder may
     * adopt it as expiryDate.
     */
    private String validTo;

    /**
     * A yyyy-MM-dd'T'HH:mm:ss string read as UTC, taken from the expiry_date argument or replaced
     * by validTo in createOrder. When it is null, coverage periods are computed from the current
     * time.
     */
    private String expiryDate;
    IabHelper iabHelper;
    /**
     * Device country, compared against each provider's domain list in matchesDomain.
     */
    private String countryCode;

    IabBroadcastReceiver iabBroadcastReceiver;

    @Override
    public void onInitialized() {

    }

    /**
     * payuKey comes from preferences and payuSalt is chosen by environment in onCreateView; both
     * feed every hash built in prepareHashes and computeHash.
     */
    private String payuKey;
    private String payuSalt;
    /**
     * Set to payuKey, a colon and the email by buildPaymentParams. It is hashed as var1 for the
     * user-scoped commands, and the same value is sent as var1 in fetchPaymentRelatedDetails.
     */
    private String userCredentials;
    /**
     * Replaced on every computeHash call, so after prepareHashes it holds only the last checksum
     * built.
     */
    private PayUChecksum payuChecksum;
    BaseActivity activity;
    @Bind(R.id.howWouldYouLikeToPayLabel)
    TextView howWouldYouLikeToPayLabel;

    private PayuConfig payuConfig;
    String amount;
    PaymentParams paymentParams;
    /**
     * Stays null until a details response with code 0 arrives; the card and net banking paths
     * check it before reading lists from it.
     */
    private PayuResponse payuResponse;
    private PayuHashes payuHashes;
    /**
     * availableProviders is the home list, rebuilt on each details response; groupProviders holds
     * the filtered members of the group currently open.
     */
    ArrayList<PaymentProviders> availableProviders;
    ArrayList<PaymentProviders> groupProviders;
    private PaymentProviderAdapter providerAdapter;
    private ConfirmationDialog confirmationDialog;

    @Bind(R.id.payment_options_list)
    public ListView paymentOptionsList ;
    @Bind(R.id.premium_features_list_view)
    public ListView premiumFeatureListView ;
    @Bind(R.id.premium_features_list_view_tablet)
    public ListView premiumFeatureListViewTablet ;
    private SubscriptionPage subscriptionPage;
    private PaymentConfig paymentConfig;

    @Bind(R.id.selected_payment_group_title)
    public TextView selectedPaymentGroupTitle ;
    @Bind(R.id.selected_payment_option_layout)
    public LinearLayout selectedPaymentOptionLayout ;

    @Bind(R.id.selected_plan)
    LinearLayout selectedPlanLayout;

    /**
     * orderId is read from the arguments in onCreateView and again in readFragmentArguments;
     * productObject is the JSON text that getProduct parses.
     */
    String orderId;
    String productObject;
    private String productInfo;
    private String productDescription;
    private String productId;
    private String priceSheetId;
    /**
     * When true, voucher entry is hidden. The flag is also saved to preferences and forwarded to
     * the card and net banking screens.
     */
    private boolean knowPaymentType = false;

    /**
     * Purchase listener passed to every Google billing purchase launched from startGoogleBilling.
     */
    IabPurchaseListener purchaseListener = new IabPurchaseHandler(this);
    private String mediaCurrency;
    AppPreferences appPreferences;
    UserPreferences userPreferences;

    @Bind(R.id.voucher_code)
    EditText voucherCode;

    @Bind(R.id.voucherCodeInfo)
    TextView voucherCodeInfo;

    @Bind(R.id.voucherLayout)
    LinearLayout voucherLayout;

    @Bind(R.id.voucher_layout)
    public LinearLayout voucherMainLayout;

    @Bind(R.id.submit_button)
    Button voucherSubmit;
    private String mediaTitle;
    String tvodAmount;
    private int mediaId;
    /**
     * In every pay* method, true starts the provider's own flow directly and false calls
     * createOrder first.
     */
    boolean isPaymentEnabled = false;
    /**
     * Availability flags read by isProviderAvailable. The two identity flags come from the product
     * in onCreateView and the others from a successful PayU details response. None of them is ever
     * set back to false.
     */
    private boolean hasGoogleIdentity = false;
    private boolean hasFortumoIdentity = false;
    private boolean hasNetBanking = false;
    private boolean hasCreditCard = false;
    private boolean hasPayuResponse = false;
    private String platform;
    boolean isTvod;
    /**
     * Passed to PayU and to every fragment opened through showFragment; in payPayU it selects
     * request code 1505 instead of 100.
     */
    private boolean postPaymentUpgrade;

    public PaymentMethodFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragmentType(FragmentType.FRAGMENT_FULL_SCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.payment_methods, container, false);
        // A clickable root consumes touches on empty areas, so they do not reach views lying under
        // this fragment in its container.
        view.setClickable(true);
        // Binding must come before any use of the annotated fields below, such as voucherCodeInfo.
        ButterKnife.bind(this, view);
        // The activity must be set before the PayU instance and both preference wrappers are
        // created from it.
        activity = (BaseActivity) getActivity();
        Payu.setInstance(activity);
        appPreferences = new AppPreferences(activity);
        userPreferences = new UserPreferences(activity);
        countryCode = DeviceUtils.getCountryCode(getContext());

        // Both objects are read back from preferences: subscriptionPage supplies the feature list,
        // and paymentConfig the providers filtered once the details response arrives.
        subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
        paymentConfig = (PaymentConfig) appPreferences.getObject("paymentConfigData", PaymentConfig.class);
        availableProviders = new ArrayList<>();
        groupProviders = new ArrayList<>();
        confirmationDialog = new ConfirmationDialog(getContext());

        final Bundle bundle = getArguments();
        payuKey = appPreferences.getString("payuKey");

        // createPayuConfig uses the same environment test, so the salt and the config's
        // environment are always chosen together.
        if (appPreferences.getString("environment").equals("PREPROD")) {
            payuSalt = "PAYU_PREPROD_SALT_PLACEHOLDER";
        } else {
            payuSalt = "PAYU_SALT_PLACEHOLDER";
        }
        payuConfig = createPayuConfig();
        // Sets validTo, which createOrder compares against server time later.
        loadValidToDate();
        // Fills only the phone or the tablet view fields; the visibility switches below branch on
        // the same device check.
        initViews(view);

        voucherCodeInfo.setText(LocalizedStrings.getString(appPreferences, "messageSubscriptionGotAVoucher"));
        if (howWouldYouLikeToPayLabel != null) {
            howWouldYouLikeToPayLabel.setText(LocalizedStrings.getString(appPreferences, "messageSubscriptionHowWouldYouLikeToPay"));
        }
        if (bundle != null) {
            String pageType = bundle.getString("PAGE_TITLE");
            setPageTitle(pageType);

            orderId = bundle.getString("orderId");
            amount = bundle.getString("amount");
            mediaCurrency = bundle.getString("mediaCurrency");
            productDescription = bundle.getString("productDescription");
            productInfo = bundle.getString("productInfo");
            knowPaymentType = bundle.getBoolean(AppConstants.KNOW_PAYMENT_TYPE);
            postPaymentUpgrade = bundle.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false);

            // Only the voucher entry and its info text are hidden; the submit button stays bound
            // and keeps its listener.
            if (knowPaymentType) {
                voucherLayout.setVisibility(View.GONE);
                voucherCodeInfo.setVisibility(View.GONE);
            }
            // For rentals, phones swap to the rental banner and tablets to the rental plan card.
            // tvodAmount reads the same amount key, so it equals amount.
            isTvod = bundle.getBoolean("isTvod", false);
            if (isTvod) {
                tvodAmount = bundle.getString("amount");
                mediaTitle = bundle.getString("mediaTitle");
                mediaId = bundle.getInt("mediaId");
                if (!BaseApplication.isTablet()) {
                    paymentPromoBanner.setVisibility(View.GONE);
                    tvodPaymentPromoBanner.setVisibility(View.VISIBLE);
                } else {
                    selectedPlan.setVisibility(View.GONE);
                    tvodSelectedPlan.setVisibility(View.VISIBLE);
                }
            } else {
                // For subscriptions, the feature texts come from the stored subscription page and
                // fill whichever feature list exists in the inflated layout.
                if (!BaseApplication.isTablet()) {
                    paymentPromoBanner.setVisibility(View.VISIBLE);
                    tvodPaymentPromoBanner.setVisibility(View.GONE);
                    if (premiumFeatureListView != null) {
                        ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                        premiumFeatureListView.setAdapter(adapter);
                    }
                } else {
                    selectedPlan.setVisibility(View.VISIBLE);
                    tvodSelectedPlan.setVisibility(View.GONE);
                    if (premiumFeatureListViewTablet != null) {
                        ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                        premiumFeatureListViewTablet.setAdapter(adapter);
                    }
                }
            }
        }

        setupToolbar();
        // Announces step 2 each time this view is created.
        broadcastSubscriptionStep(activity, STEP_PAYMENT_COMPLETE);

        // Must run before the first getProduct call below, because it sets productObject. It must
        // also run before buildPaymentParams, which needs expiryDate.
        readFragmentArguments();

        // Check which external payment identities (Fortumo, Google Play) this product has
        List<ExternalIdentity> externalIdentities = getProduct().getExternalIdentities();
        // These flags are set before the asynchronous details request starts, so they are ready
        // when isProviderAvailable filters the fortumo and google entries.
        for (int i = 0; i < externalIdentities.size(); i++) {
            ExternalIdentity externalIdentity = externalIdentities.get(i);
            if (externalIdentity.getService().equals("fortumo-android")) {
                hasFortumoIdentity = true;
            } else if (externalIdentity.getService().equals("google")) {
                hasGoogleIdentity = true;
            }
        }

        // Enables payment broadcasts under the given permission name before any fortumo payment
        // can start.
        MpUtils.enablePaymentBroadcast(activity, "com.syrabex.play.PAYMENT_BROADCAST_PERMISSION");

        // Setup runs asynchronously through a listener that holds this fragment; onDestroyView
        // disposes the helper.
        iabHelper = new IabHelper(activity, "BASE64_PUBLIC_KEY_PLACEHOLDER");
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(new IabSetupListener(this));

        setVoucherClickListener();

        // Built before hashing, because prepareHashes reads the amount, key, transaction id, email
        // and udf fields from these parameters.
        paymentParams = buildPaymentParams(orderId, amount);

        // Ends by starting the asynchronous details request whose callback fills the provider
        // list.
        prepareHashes();

        updatePriceTexts();
        setPageName("Payment Options");
        // Keeps the soft keyboard hidden when the screen opens, even though the voucher field can
        // take focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        voucherSubmit.setText(LocalizedStrings.getString(appPreferences, "buttonOKMultiple"));
        return view;
    }

    /**
     * Looks up only the set of views matching the device type; the other set stays null.
     */
    private void initViews(View view) {
        if (!BaseApplication.isTablet()) {
            paymentPromoBanner = view.findViewById(R.id.paymentPromoBanner);
            tvodPaymentPromoBanner = view.findViewById(R.id.tvodPaymentPromoBanner);
            priceText = (TextView) view.findViewById(R.id.priceText);
            descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            tvodPriceText = (TextView) view.findViewById(R.id.tvodpriceText);
            tvodDescriptionText = (TextView) view.findViewById(R.id.tvoddescriptionText);
        } else {
            selectedPlan = view.findViewById(R.id.selected_plan);
            tvodSelectedPlan = view.findViewById(R.id.tvod_selected_plan);
            priceTextTablet = (TextView) view.findViewById(R.id.price_text_tablet);
            descriptionTextTablet = (TextView) view.findViewById(R.id.description_text_tablet);
            tvodPriceTextTablet = (TextView) view.findViewById(R.id.tvod_price_text_tablet);
            tvodDescriptionTextTablet = (TextView) view.findViewById(R.id.tvod_description_text_tablet);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runtime permission checks apply from API 23 on; below that, requestFortumoPermissions starts
     * the payment without asking.
     */
    private boolean requiresRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Persists orderId and knowPaymentType, then builds a payment request from the product's
     * fortumo-android identity and title. It is started on the activity with request code 1600, so
     * the result reaches the activity's onActivityResult, not this fragment's.
     */
    public void startFortumoPayment() {

        userPreferences.putString("orderId", orderId);
        userPreferences.putBoolean("knowPaymentType", knowPaymentType);

        Product product = getProduct();
        List<ExternalIdentity> externalIdentities = product.getExternalIdentities();

        PaymentRequestBuilder payFortumo = new PaymentRequestBuilder();
        for (int i = 0; i < externalIdentities.size(); i++) {
            ExternalIdentity externalIdentity = externalIdentities.get(i);
            if (externalIdentity.getService().equals("fortumo-android")) {
                payFortumo.setService(externalIdentity.getExternalProductId(), externalIdentity.getInAppSecret());
            }
        }
        payFortumo.setDisplayString(product.getTitle());
        payFortumo.setProductName(product.getTitle());
        payFortumo.setType(0);
        payFortumo.setIcon(R.mipmap.ic_launcher);
        PaymentRequest paymentRequest = payFortumo.build();
        activity.startActivityForResult(paymentRequest.toIntent(activity), 1600);

    }

    /**
     * Collects only the permissions not yet granted among phone state, receive SMS and send SMS.
     * If all are granted, payment starts at once; otherwise the request uses code 1, which
     * onRequestPermissionsResult matches.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestFortumoPermissions() {
        if (requiresRuntimePermissions()) {
            int hasReadPhoneStatePermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int hasReceiveSMSPermission = activity.checkSelfPermission(Manifest.permission.RECEIVE_SMS);
            int hasSendSMSPermission = activity.checkSelfPermission(Manifest.permission.SEND_SMS);

            List<String> permissions = new ArrayList<>();
            if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (hasReceiveSMSPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECEIVE_SMS);
            }
            if (hasSendSMSPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.SEND_SMS);
            }
            if (permissions.isEmpty()) {
                startFortumoPayment();
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
            }

        } else {
            startFortumoPayment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Fortumo
                Boolean permitted = true;
                // Every result must be granted for permitted to stay true. With an empty
                // grantResults array the loop never runs, so permitted stays true and the payment
                // starts.
                for (int i = 0; i < grantResults.length; i++) {
                    permitted = permitted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                if (permitted) {
                    // Fortumo permission granted
                    startFortumoPayment();
                } else {
                    // The user refused to allow requested permissions
                    DeviceUtils.showMessage(activity, LocalizedStrings.getContextString(getContext(), "fortumoPermissionsError"));
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The transaction id is orderId followed by the current time in milliseconds; for example,
     * orderId 42 at 123456 ms gives 42123456. It overwrites the transactionId preference saved by
     * buildPaymentParams.
     */
    public void startPaytm() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;
        userPreferences.putString("transactionId", transactionId);

        Product product = getProduct();
        String productTitle = product.getTitle();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate;
        Date endDate;
        String orderDetails = "";
        try {
            // Coverage starts at the passed expiryDate when there is one, and otherwise at the
            // current time.
            if (expiryDate != null) {

                startDate = df.parse(expiryDate);
            } else {
                startDate = new Date();
            }
            // validity is given in seconds
            String number = product.getValidity().get("product");
            // For example, a product validity of 2592000 seconds gives 2592000000 ms, placing
            // endDate 30 days after startDate.
            long seconds = Long.parseLong(number);
            long millis = seconds * 1000L;
            endDate = new Date(startDate.getTime() + millis);
            // The start part is Date.toString() output, while the end part uses the UTC pattern;
            // if parsing fails, orderDetails stays empty.
            orderDetails = productTitle + ":" + startDate + ":" + df.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String proxyURL = appPreferences.getString("proxyURL");
        Intent mIntent = new Intent(activity, PaytmActivity.class);
        mIntent.putExtra("transactionId", transactionId);
        mIntent.putExtra("amount", amount);
        mIntent.putExtra("email", userPreferences.getString("email"));
        mIntent.putExtra("orderDetails", orderDetails);
        mIntent.putExtra("proxyUrl", proxyURL);
        // Request code 2000 is delivered to the activity's onActivityResult.
        activity.startActivityForResult(mIntent, 2000);
    }

    /**
     * Uses the same transaction id and coverage text as startPaytm, but sends the values to the
     * server for a checksum. FreechargeResponseListener receives the reply together with the same
     * params map.
     */
    public void startFreecharge() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;
        userPreferences.putString("transactionId", transactionId);

        String proxyURL = appPreferences.getString("proxyURL");

        HashMap<String, String> params = new HashMap<String, String>();
        Product product = getProduct();
        String productTitle = product.getTitle();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate;
        Date endDate;
        String orderDetails = "";
        String paramOrderDetails = "";
        try {
            if (expiryDate != null) {
                startDate = df.parse(expiryDate);
            } else {
                startDate = new Date();
            }
            // validity is given in seconds
            String number = product.getValidity().get("product");
            long seconds = Long.parseLong(number);
            long millis = seconds * 1000L;
            endDate = new Date(startDate.getTime() + millis);
            orderDetails = productTitle + ":" + startDate + ":" + df.format(endDate);
            paramOrderDetails = orderDetails;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        params.put("merchantId", appPreferences.getString("freechargeMid"));
        params.put("merchantTxnId", transactionId);
        // The amount is reformatted to two decimals; for example, "99" becomes "99.00". A
        // non-numeric amount throws NumberFormatException at this point.
        params.put("amount", String.format("%.2f", Float.parseFloat(amount)));
        // The callback paths are appended to proxyURL with no separator added.
        params.put("furl", proxyURL + "payment/freecharge/failure");
        params.put("surl", proxyURL + "payment/freecharge/response");
        params.put("productInfo", paramOrderDetails);
        params.put("email", userPreferences.getString("email"));
        params.put("channel", "ANDROID");

        FreechargeRequest checkSumRequest = new FreechargeRequest(params);
        RestServiceFactory.getInstance().generateFreechargeHash(checkSumRequest, orderId, new FreechargeResponseListener(PaymentMethodFragment.this, params));
    }

    /**
     * Joins each top-level key and its value as key=value followed by an ampersand, so
     * {"a":1,"b":"x"} yields a=1&b=x& with a trailing ampersand. Key order follows the
     * JSONObject's iteration, and values are appended as their string form without URL encoding.
     */
    public String jsonToQueryString(String jsonString) {
        StringBuilder params = new StringBuilder();
        JSONObject object = null;
        try {
            object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Iterator<String> iterator = object.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            params.append(key).append("=");
            try {
                params.append(object.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.append("&");
        }

        return params.toString();
    }

    /**
     * Sends the transaction id, the two-decimal amount, the merchant id, the same response URL for
     * both callback slots, currency INR and a request timestamp to the server for hashing.
     */
    public void startAirtel() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;
        userPreferences.putString("transactionId", transactionId);

        String proxyURL = appPreferences.getString("proxyURL");

        // requestTimestamp format: ddmmyyyyhhmmss
        String AIRTEL_REQUEST_TIMESTAMP = "ddMMyyyyHHmmss";

        // The pattern writes day, month, year, hour, minute and second with no separators.
        // Locale.ENGLISH fixes the digit form, and UTC makes the value independent of the device
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat(AIRTEL_REQUEST_TIMESTAMP, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        Date d = cal.getTime();

        AirtelRequest checkSumRequest = new AirtelRequest(transactionId, String.format("%.2f", Float.parseFloat(amount)), appPreferences.getString("airtelMoneyMid"),
                proxyURL + "payment/airtel/response", proxyURL + "payment/airtel/response", "INR", formatter.format(d));
        RestServiceFactory.getInstance().generateAirtelHash(checkSumRequest, orderId, new AirtelResponseListener(PaymentMethodFragment.this));
    }

    /**
     * orderid carries the new transaction id, not orderId itself. MobikwikResponseListener
     * receives the same params map along with the server reply.
     */
    public void startMobikwik() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;
        userPreferences.putString("transactionId", transactionId);

        String proxyURL = appPreferences.getString("proxyURL");

        HashMap<String, String> params = new HashMap<String, String>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        params.put("orderid", transactionId);
        params.put("amount", String.format("%.2f", Float.parseFloat(amount)));
        params.put("email", userPreferences.getString("email"));
        params.put("redirecturl", proxyURL + "payment/mobikwikandroid/response");

        MobikwikRequest checkSumRequest = new MobikwikRequest(params);
        RestServiceFactory.getInstance().generateMobikwikHash(checkSumRequest, orderId, new MobikwikResponseListener(PaymentMethodFragment.this, params));
    }

    /**
     * The success and failure callbacks point at different server paths. The coverage text is
     * built as in startPaytm and sent with the access token, both ids, currency INR and the fixed
     * string NA.
     */
    public void startOlaMoney() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;
        userPreferences.putString("transactionId", transactionId);

        String proxyURL = appPreferences.getString("proxyURL");
        String olaMoneyAccessToken = appPreferences.getString("olaMoneyAccessToken");

        String userEmail = userPreferences.getString("email");
        String successCallbackURLTemp = proxyURL + "payment/olamoney/response";
        String failureCallbackURLTemp = proxyURL + "payment/olamoney/verifyhash";
        String totalAmountTemp = String.format("%.2f", Float.parseFloat(amount));

        Product product = getProduct();
        String productTitle = product.getTitle();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate;
        Date endDate;
        String orderDetails = "";
        try {
            if (expiryDate != null) {

                startDate = df.parse(expiryDate);
            } else {
                startDate = new Date();
            }
            // validity is given in seconds
            String number = product.getValidity().get("product");
            long seconds = Long.parseLong(number);
            long millis = seconds * 1000L;
            endDate = new Date(startDate.getTime() + millis);
            orderDetails = productTitle + ":" + startDate + ":" + df.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        OlaMoneyRequest checkSumRequest = new OlaMoneyRequest(olaMoneyAccessToken, transactionId, orderId,
                successCallbackURLTemp, failureCallbackURLTemp, totalAmountTemp, "INR",
                "NA", userEmail, orderDetails);

        RestServiceFactory.getInstance().generateOlaHash(checkSumRequest, orderId, new OlaMoneyResponseListener(PaymentMethodFragment.this));
    }

    /**
     * Only the bill string is put in the intent; the screen starts with request code 1800.
     */
    public void startOlaMoneyActivity(String bill, String proxyURL) {
        Intent olaMoney = new Intent(activity, OlaMoneyActivity.class);
        olaMoney.putExtra("bill", bill);
        activity.startActivityForResult(olaMoney, 1800);
    }

    /**
     * Writes currency, price and an asterisk into the text set matching device type and purchase
     * kind; for example, currency "$" and amount "4.99" show "$4.99*". Rentals show "to rent"
     * above the upper-cased media title, so mediaTitle must be non-null when isTvod is set.
     */
    final void updatePriceTexts() {
        if (BaseApplication.isTablet()) {
            if (isTvod) {
                tvodPriceTextTablet.setText(mediaCurrency + amount + "*");
                tvodDescriptionTextTablet.setText("to rent\n" + mediaTitle.toUpperCase());
            } else {
                priceTextTablet.setText(mediaCurrency + amount + "*");
                descriptionTextTablet.setText(productDescription);
            }
        } else {
            if (isTvod) {
                tvodPriceText.setText(mediaCurrency + tvodAmount + "*");
                tvodDescriptionText.setText("to rent\n" + mediaTitle.toUpperCase());
            } else {
                priceText.setText(mediaCurrency + amount + "*");
                descriptionText.setText(productDescription);
            }
        }
    }

    /**
     * Reads the product and order identifiers. orderId comes from the same bundle key as in
     * onCreateView, so its value does not change. productObject must be set here before any
     * getProduct call.
     */
    private void readFragmentArguments() {
        Bundle extras = getArguments();
        if (extras != null) {
            productId = extras.getString("product_id");
            priceSheetId = extras.getString("price_sheet_id");
            platform = extras.getString("platform");
            orderId = extras.getString("orderId");
            expiryDate = extras.getString("expiry_date");
            productObject = extras.getString("productobject");
        }
    }

    private void setVoucherClickListener() {
        voucherSubmit.setOnClickListener(new VoucherSubmitListener(this));
    }

    /**
     * Shows progress and decides the expiry timestamp. It then picks an OrderCreateRequest
     * constructor by voucher presence, rental status and whether an expiry is known, and sends the
     * request with an OrderCreateListener that also gets voucherCode and paymentName.
     */
    void createOrder(String voucherCode, String paymentName) {
        activity.showProgress();
        HashMap<String, String> header = new HashMap<>();
        String xsession = userPreferences.getString("sessionToken");
        header.put("XSSESSION", xsession);
        OrderCreateRequest mOrderCreateRequest;

        // Use validTo as the expiry date when the time difference to it is positive
        if (!TextUtils.isEmpty(validTo)) {
            // serverTime is rendered in the same yyyy-MM-dd'T'HH:mm:ss pattern as validTo before
            // the two strings are compared.
            long timeDifference = DeviceUtils.getTimeDifference(formatTimestamp(appPreferences.getLong("serverTime")), validTo);
            if (timeDifference > 0)
                expiryDate = validTo.trim();
        }
        long dateMillis = 0;
        if (expiryDate != null && !TextUtils.isEmpty(expiryDate)) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Parsing in UTC turns the expiry into epoch milliseconds; any failure leaves
                // dateMillis at 0, which selects the constructors without an expiry below.
                dateMillis = df.parse(expiryDate).getTime();

                Date mDate = new Date(dateMillis);
                dateMillis = mDate.getTime();

                // convert to seconds
                if (String.valueOf(dateMillis).endsWith("000")) {
                    // Any nonzero value parsed from this second-precision pattern ends in 000, so
                    // it is always divided; for example, 86400000 ms becomes 86400 s.
                    dateMillis = dateMillis / 1000;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The rental constructors are the same in both branches, so the expiry timestamp and
        // orderId only reach subscription orders. The rental path also requires mediaId to differ
        // from -1.
        if (orderId != null && dateMillis != 0) {
            String expiryTimestamp = String.valueOf(dateMillis);

            if (voucherCode == null) {
                if (isTvod && mediaId != -1) {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform, mediaId);
                } else {
                    mOrderCreateRequest = new OrderCreateRequest(expiryTimestamp, orderId, productId, priceSheetId, paymentName, platform);
                }
            } else {
                if (isTvod && mediaId != -1) {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform, voucherCode, mediaId);
                } else {
                    mOrderCreateRequest = new OrderCreateRequest(expiryTimestamp, orderId, productId, priceSheetId, paymentName, platform, voucherCode);
                }
            }
        } else {
            if (voucherCode == null) {
                if (isTvod && mediaId != -1) {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform, mediaId);

                } else {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform);
                }
            } else {
                if (isTvod && mediaId != -1) {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform, voucherCode, mediaId);

                } else {
                    mOrderCreateRequest = new OrderCreateRequest(productId, priceSheetId, paymentName, platform, voucherCode);
                }
            }
        }
        RestServiceFactory.getInstance().createOrder(mOrderCreateRequest, new OrderCreateListener(PaymentMethodFragment.this, voucherCode, paymentName));
    }

    /**
     * Parses productObject anew on each call, so every caller gets a separate Product instance.
     */
    private Product getProduct() {
        Gson gson = new Gson();
        return gson.fromJson(productObject, Product.class);
    }

    /**
     * paymentMode must be a decimal integer string, since Integer.parseInt reads it; the product
     * JSON is parsed twice here.
     */
    private void logCheckoutStart(String paymentMode) {
        KNOWMobileClient.defaultMobileClient().getMobileAnalyticsManager().getEventClient()
                .logStartCheckout(getProduct(), getProduct().getPrice(getContext()), Integer.parseInt(paymentMode));
    }

    /**
     * Computes the payment hash from the transaction fields and salt, then command hashes for the
     * details, VAS and merchant-code requests, and the stored-card commands. Each hash is stored
     * only when its PostData code is 0. The details request started at the end depends on the
     * details hash computed here.
     */
    public void prepareHashes() {

        payuHashes = new PayuHashes();
        payuChecksum = null;

        payuChecksum = new PayUChecksum();
        payuChecksum.setAmount(paymentParams.getAmount());
        payuChecksum.setKey(paymentParams.getKey());
        payuChecksum.setTxnid(paymentParams.getTxnId());
        payuChecksum.setEmail(paymentParams.getEmail());

        payuChecksum.setSalt(payuSalt);
        payuChecksum.setProductinfo(paymentParams.getProductInfo());
        payuChecksum.setFirstname(paymentParams.getFirstName());
        payuChecksum.setUdf1(paymentParams.getUdf1());
        payuChecksum.setUdf2(paymentParams.getUdf2());
        payuChecksum.setUdf3(paymentParams.getUdf3());
        payuChecksum.setUdf4(paymentParams.getUdf4());
        payuChecksum.setUdf5(paymentParams.getUdf5());

        PostData postData = payuChecksum.getHash();
        if (postData.getCode() == 0) {
            payuHashes.setPaymentHash(postData.getResult());
        }

        // checksum for payment related details
        // var1 should be either user credentials or default
        userCredentials = (userCredentials == null) ? "default" : userCredentials;

        // var1 is payuKey:email as set by buildPaymentParams, or "default" when userCredentials
        // was null on entry.
        postData = computeHash(payuKey, "payment_related_details_for_mobile_sdk", userCredentials, payuSalt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
        }

        postData = computeHash(payuKey, "vas_for_mobile_sdk", "default", payuSalt);
        if (postData != null && postData.getCode() == 0) {
            payuHashes.setVasForMobileSdkHash(postData.getResult());
        }

        // checksum for get merchant ibibo code
        postData = computeHash(payuKey, "get_merchant_ibibo_codes", "default", payuSalt);

        if (postData != null && postData.getCode() == 0) {
            payuHashes.setMerchantIbiboCodesHash(postData.getResult());
        }


        // The four stored-card commands are user-scoped, so they are hashed only for real
        // credentials and never for "default".
        if (!userCredentials.contentEquals("default")) {
            // get user card
            postData = computeHash(payuKey, "get_user_cards", userCredentials, payuSalt);

            if (postData != null && postData.getCode() == 0) {
                payuHashes.setStoredCardsHash(postData.getResult());
            }

            // save user card
            postData = computeHash(payuKey, "save_user_card", userCredentials, payuSalt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setSaveCardHash(postData.getResult());
            }

            // delete user card
            postData = computeHash(payuKey, "delete_user_card", userCredentials, payuSalt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setDeleteCardHash(postData.getResult());
            }

            // edit user card
            postData = computeHash(payuKey, "edit_user_card", userCredentials, payuSalt);
            if (postData != null && postData.getCode() == 0) {
                payuHashes.setEditCardHash(postData.getResult());
            }
        }

        if (paymentParams.getOfferKey() != null) {
            postData = computeHash(payuKey, "offer_key", paymentParams.getOfferKey(), payuSalt);
            if (postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        if (paymentParams.getOfferKey() != null) {
            postData = computeHash(payuKey, "check_offer_status", paymentParams.getOfferKey(), payuSalt);

            if (postData != null && postData.getCode() == 0) {
                payuHashes.setCheckOfferStatusHash(postData.getResult());
            }
        }

        fetchPaymentRelatedDetails();

    }

    /**
     * Besides returning the parameters, sets the userCredentials field, for example k1 and a@b
     * give k1:a@b. The transaction id is orderId plus the current milliseconds, and it is saved to
     * preferences with orderId and knowPaymentType before returning.
     */
    final PaymentParams buildPaymentParams(String orderId, String amount) {
        userCredentials = payuKey + ":" + userPreferences.getString("email");
        String txnId = orderId + Calendar.getInstance().getTimeInMillis();
        PaymentParams mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(payuKey);
        mPaymentParams.setAmount(amount);
        mPaymentParams.setProductInfo(productInfo);

        if (userPreferences.getString("first_name") != null) {
            mPaymentParams.setFirstName(userPreferences.getString("first_name"));
        }
        if (userPreferences.getString("last_name") != null) {
            mPaymentParams.setLastName(userPreferences.getString("last_name"));
        }
        mPaymentParams.setEmail(userPreferences.getString("email"));
        mPaymentParams.setTxnId(txnId);
        mPaymentParams.setSurl("https://payu.herokuapp.com/success");
        mPaymentParams.setFurl("https://payu.herokuapp.com/failure");
        mPaymentParams.setUserCredentials(userCredentials);
        Product tempProduct = getProduct();
        // udf1 is overwritten in every branch below, so on success it ends as the start date and
        // on a parse failure as an empty string.
        mPaymentParams.setUdf1(tempProduct.getTitle());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startDate;
        Date endDate;

        try {
            if (expiryDate != null) {
                startDate = df.parse(expiryDate);
                // A passed expiry is stored as Date.toString() output, while the no-expiry branch
                // stores the UTC pattern.
                mPaymentParams.setUdf1(startDate.toString());
            } else {
                startDate = new Date(); // Current system date
                mPaymentParams.setUdf1(df.format(startDate));
            }
            // validity is given in seconds
            String number = tempProduct.getValidity().get("product");
            long seconds = Long.parseLong(number);
            // For example, a validity of 86400 seconds puts udf2 one day after the start.
            long millis = seconds * 1000L;
            endDate = new Date(startDate.getTime() + millis);

            mPaymentParams.setUdf2(df.format(endDate));

        } catch (ParseException e) {
            e.printStackTrace();
            mPaymentParams.setUdf1("");// activation date
            mPaymentParams.setUdf2(""); // expiry date
        }
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        userPreferences.putString("orderId", orderId);
        userPreferences.putString("transactionId", txnId);
        userPreferences.putBoolean("knowPaymentType", knowPaymentType);

        return mPaymentParams;
    }

    /**
     * The same environment preference that picks the salt in onCreateView picks the value set
     * here.
     */
    private PayuConfig createPayuConfig() {
        PayuConfig payuConfig = new PayuConfig();
        // staging or production depending on the selected environment

        if (appPreferences.getString("environment").equals("PREPROD")) {
            payuConfig.setEnvironment(1);
        } else {
            payuConfig.setEnvironment(0);
        }

        return payuConfig;
    }


    // var1 should be either user credentials or default
    private PostData computeHash(String key, String command, String var1, String salt) {

        // Builds a fresh checksum per command from key, command name, var1 and salt, for example
        // vas_for_mobile_sdk with var1 "default". Callers treat a returned code of 0 as success
        // and read the hash from its result.
        payuChecksum = null;
        payuChecksum = new PayUChecksum();

        payuChecksum.setKey(key);
        payuChecksum.setCommand(command);
        payuChecksum.setVar1(var1);
        payuChecksum.setSalt(salt);

        return payuChecksum.getHash();
    }

    /**
     * Requests payment related details from PayU asynchronously.
     */
    private void fetchPaymentRelatedDetails() {

        MerchantWebService merchantWebService = new MerchantWebService();

        merchantWebService.setKey(paymentParams.getKey());

        merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
        // Mirrors the var1 hashed in prepareHashes, falling back to "default" in the same way.
        merchantWebService.setVar1((paymentParams.getUserCredentials() == null) ? "default" : paymentParams.getUserCredentials());
        merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

        PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

        // On success, the post string becomes the config's data and GetPaymentRelatedDetailsTask
        // reports to onPaymentRelatedDetailsResponse. On failure, only the error text is shown and
        // the provider list is never built.
        if (postData.getCode() == 0 && postData.getResult() != null) {
            payuConfig.setData(postData.getResult());
            new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
        } else {
            DeviceUtils.showMessage(activity, postData.getResult());
        }

    }

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        // The task can finish after the view is destroyed and the bound fields are cleared;
        // returning here keeps showPaymentOptionsHome away from null views.
        if (getView() == null) {
            return;
        }
        // The flags are raised only for a response with code 0. A null or failed response still
        // builds the list, but payu_other, net_banking and the card providers are then filtered
        // out.
        if (payuResponse != null && payuResponse.isResponseAvailable() && payuResponse.getResponseStatus().getCode() == 0) {
            this.payuResponse = payuResponse;
            hasPayuResponse = true;
            if (payuResponse.isNetBanksAvailable()) {
                hasNetBanking = true;
            }
            if (payuResponse.isCreditCardAvailable() || payuResponse.isDebitCardAvailable()) {
                hasCreditCard = true;
            }
        }
        availableProviders.clear();
        for (PaymentProviders paymentProvider : paymentConfig.getPaymentProviders()) {
            if (isProviderAvailable(paymentProvider)) {
                availableProviders.add(paymentProvider);
            }
        }
        // When no provider passes the filters, a systems-down message is shown and the list keeps
        // whatever adapter it had.
        if (availableProviders.size() == 0) {
            DeviceUtils.showMessage(activity, LocalizedStrings.getString(appPreferences, "messagePaymentSystemsDown"));
        } else {
            showPaymentOptionsHome();
        }
    }

    /**
     * Rejects a provider whose backing capability is missing, then any whose domain list lacks the
     * device country. Groups pass on a domain match alone, and their members are filtered again
     * when opened. Single providers must also be known ids; for example, net_banking is rejected
     * when hasNetBanking is false, before its domain is checked.
     */
    private boolean isProviderAvailable(PaymentProviders paymentProvider) {

        if (!hasPayuResponse && paymentProvider.getUniqueId().equals("payu_other")) {
            return false;
        }
        if (!hasFortumoIdentity && paymentProvider.getUniqueId().equals("fortumo")) {
            return false;
        }
        if (!hasGoogleIdentity && paymentProvider.getUniqueId().equals("google")) {
            return false;
        }
        if (!hasNetBanking && paymentProvider.getUniqueId().equals("net_banking")) {
            return false;
        }
        if (!hasCreditCard && (paymentProvider.getUniqueId().equals("credit_card") || paymentProvider.getUniqueId().equals("debit_card"))) {
            return false;
        }

        if (!matchesDomain(paymentProvider)) {
            return false;
        }

        if (paymentProvider.getType().equals("payment_group")) {
            return true;
        } else {
            return isKnownProvider(paymentProvider);
        }
    }

    /**
     * A null or empty domain array excludes the provider. Otherwise one non-empty entry equal to
     * countryCode is enough; for example, countryCode IN matches the domains "" and "IN".
     */
    private boolean matchesDomain(PaymentProviders paymentProvider) {
        // Check for domain
        if (paymentProvider.getDomain() == null || paymentProvider.getDomain().length == 0) {
            return false;
        }
        for (String domain : paymentProvider.getDomain()) {
            if (!TextUtils.isEmpty(domain) && domain.equals(countryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts exactly the ids that routeToPaymentMethod handles, so config entries with other ids
     * never reach the list.
     */
    private boolean isKnownProvider(PaymentProviders paymentProvider) {
        switch (paymentProvider.getUniqueId()) {
            case "paytm":
            case "mobikwik":
            case "fortumo":
            case "google":
            case "freecharge":
            case "olamoney":
            case "airtel":
            case "payu_other":
            case "net_banking":
            case "credit_card":
            case "debit_card":
                return true;
        }
        return false;
    }

    /**
     * Hides the voucher area and shows the group title, then lists the members that pass the same
     * filter as the home list and routes their clicks to PaymentGroupItemClickListener.
     * onBackPressed checks whether this view is open through selectedPaymentOptionLayout's
     * visibility.
     */
    private void showPaymentGroup(PaymentProviders paymentProvider) {
        voucherMainLayout.setVisibility(View.GONE);
        selectedPaymentOptionLayout.setVisibility(View.VISIBLE);
        selectedPaymentGroupTitle.setText(paymentProvider.getTitle());
        groupProviders.clear();
        PaymentProviders[] groupProvidersList = paymentProvider.getProviderList();
        for (PaymentProviders groupProvider : groupProvidersList) {
            if (isProviderAvailable(groupProvider)) {
                groupProviders.add(groupProvider);
            }
        }
        providerAdapter = new PaymentProviderAdapter(getContext(), groupProviders);
        paymentOptionsList.setAdapter(providerAdapter);
        paymentOptionsList.setOnItemClickListener(new PaymentGroupItemClickListener(this));
    }

    /**
     * Restores the home view with a new adapter over availableProviders; it runs after each
     * successful details response, from the back icon, and from onBackPressed while a group is
     * open.
     */
    @OnClick(R.id.payment_group_back_icon)
    public void showPaymentOptionsHome() {
        voucherMainLayout.setVisibility(View.VISIBLE);
        selectedPaymentOptionLayout.setVisibility(View.GONE);
        selectedPaymentGroupTitle.setText(null);
        providerAdapter = new PaymentProviderAdapter(getContext(), availableProviders);
        paymentOptionsList.setAdapter(providerAdapter);
        paymentOptionsList.setOnItemClickListener(new PaymentHomeItemClickListener(this));
    }

    /**
     * Groups open their members. Providers flagged for confirmation show the dialog, with a
     * ConfirmationConfirmListener bound to that provider. All others route straight to their
     * payment method.
     */
    void onProviderSelected(PaymentProviders paymentProvider) {
        if (paymentProvider.getType().equals("payment_group")) {
            showPaymentGroup(paymentProvider);
        } else if (paymentProvider.isUserConfirmation()) {
            // Show confirmation
            confirmationDialog.setContent(paymentProvider.getConfirmationTitle(),
                    paymentProvider.getConfirmationDesc(),
                    paymentProvider.getConfirmationLinkTitle(),
                    paymentProvider.getConfirmationLinkUrl(),
                    new ConfirmationConfirmListener(PaymentMethodFragment.this, paymentProvider));
            confirmationDialog.show();
        } else {
            routeToPaymentMethod(paymentProvider.getUniqueId());
        }
    }

    /**
     * An id with no matching case falls through the switch and does nothing.
     */
    final void routeToPaymentMethod(String uniqueId) {
        switch (uniqueId) {
            case "net_banking":
                payNetBanking();
                break;
            case "credit_card":
                payCreditCard();
                break;
            case "debit_card":
                payDebitCard();
                break;
            case "payu_other":
                payPayU();
                break;
            case "paytm":
                payPaytm();
                break;
            case "freecharge":
                payFreecharge();
                break;
            case "mobikwik":
                payMobikwik();
                break;
            case "fortumo":
                payFortumo();
                break;
            case "google":
                payGoogle();
                break;
            case "olamoney":
                payOlaMoney();
                break;
            case "airtel":
                payAirtel();
                break;
        }
    }

    /**
     * Each pay* method first records a payment mode name in preferences, then either starts its
     * flow or calls createOrder. The payment name passed is not always the provider id; for
     * example, Credit Card, PayUMoney, fortumo-android and mobikwikandroid.
     */
    public void payNetBanking() {
        userPreferences.putString("KNOW_payment_mode", "NetBanking");
        if (isPaymentEnabled) {
            // Opens NetBankingFragment with the shared PayU bundle, the bank list when a response
            // exists, the price fields and the rental details.
            NetBankingFragment fragment = new NetBankingFragment();
            Bundle data = buildPaymentBundle();
            if (payuResponse != null) {
                data.putParcelableArrayList("netbanking", payuResponse.getNetBanks());
            }
            data.putString("amount", amount);
            data.putString("productDescription", productDescription);
            data.putString("mediaCurrency", mediaCurrency);
            data.putBoolean(AppConstants.KNOW_PAYMENT_TYPE, knowPaymentType);
            if (isTvod) {
                data.putString("mediaPrice", tvodAmount);
                data.putString("mediaTitle", mediaTitle);
                data.putBoolean("isTvod", isTvod);
            }
            showFragment(fragment, data);
        } else {
            createOrder(null, "net_banking");
        }

    }

    public void payCreditCard() {
        userPreferences.putString("KNOW_payment_mode", "Credit Card");
        if (isPaymentEnabled) {
            routeCardPayment("Credit Card", isTvod);
        } else {
            createOrder(null, "Credit Card");
        }
    }

    /**
     * The payment hash from prepareHashes must be set on the params before they are converted to
     * post data, because that conversion uses them as they stand.
     */
    public void payPayU() {
        userPreferences.putString("KNOW_payment_mode", "PayUMoney");
        // set the hash
        paymentParams.setHash(payuHashes.getPaymentHash());
        if (isPaymentEnabled) {
            // generating payu post params.
            PostData postData = null;
            // lets convert payment parameters to post string
            try {
                postData = new PaymentPostParams(paymentParams, "PAYU_MONEY").getPaymentPostParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (postData != null && postData.getCode() == 0) {
                // set the newly generated post param data
                payuConfig.setData(postData.getResult());

                // The activity receives the result under request code 1505 when postPaymentUpgrade
                // is set, and under 100 otherwise.
                Intent intent = new Intent(activity, PaymentsActivity.class);

                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", postPaymentUpgrade);

                // start payu payment activity for getting the result.
                activity.startActivityForResult(intent, postPaymentUpgrade ? 1505 : 100);
            } else {
                DeviceUtils.showMessage(activity, postData.getResult());
            }
        } else {
            createOrder(null, "PayUMoney");
        }


    }

    public void payDebitCard() {
        userPreferences.putString("KNOW_payment_mode", "Debit Card");

        if (isPaymentEnabled) {
            routeCardPayment("Debit Card", isTvod);
        } else {
            createOrder(null, "Debit Card");
        }
    }

    public void payFortumo() {
        userPreferences.putString("KNOW_payment_mode", "fortumo-android");

        if (isPaymentEnabled) {
            requestFortumoPermissions();
        } else {
            createOrder(null, "fortumo-android");
        }
    }

    public void payGoogle() {
        userPreferences.putString("KNOW_payment_mode", "google");
        if (isPaymentEnabled) {
            startGoogleBilling();
        } else {
            createOrder(null, "google");
        }
    }

    public void payOlaMoney() {
        userPreferences.putString("KNOW_payment_mode", "olamoney");
        if (isPaymentEnabled) {
            startOlaMoney();
        } else {
            createOrder(null, "olamoney");
        }
    }

    public void payMobikwik() {
        userPreferences.putString("KNOW_payment_mode", "mobikwikandroid");
        if (isPaymentEnabled) {
            startMobikwik();
        } else {
            createOrder(null, "mobikwikandroid");
        }
    }

    public void payPaytm() {
        userPreferences.putString("KNOW_payment_mode", "paytm");

        if (isPaymentEnabled) {
            startPaytm();
        } else {
            createOrder(null, "paytm");
        }
    }

    public void payFreecharge() {
        userPreferences.putString("KNOW_payment_mode", "freecharge");
        if (isPaymentEnabled) {
            startFreecharge();
        } else {
            createOrder(null, "freecharge");
        }
    }

    public void payAirtel() {
        userPreferences.putString("KNOW_payment_mode", "airtel");
        if (isPaymentEnabled) {
            startAirtel();
        } else {
            createOrder(null, "airtel");
        }
    }

    /**
     * Uses the external product id of the product's google identity: the last one if several
     * exist, an empty string if none. It launches an inapp purchase with request code 1700 and
     * passes the orderId-plus-time transaction id as the last argument. If another async operation
     * is in progress, the launch only logs the exception.
     */
    final void startGoogleBilling() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String transactionId = orderId + timestamp;

        Product product = getProduct();

        List<ExternalIdentity> externalIdentities = product.getExternalIdentities();
        PaymentRequestBuilder payFortumo = new PaymentRequestBuilder();
        String productId = "";
        for (int i = 0; i < externalIdentities.size(); i++) {
            ExternalIdentity externalIdentity = externalIdentities.get(i);
            if (externalIdentity.getService().equals("google")) {
                productId = externalIdentity.getExternalProductId();
            }
        }
        try {
            iabHelper.launchPurchaseFlow(activity, productId, "inapp", null, 1700, purchaseListener, transactionId);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView(getClass().getSimpleName(), "PaymentOptions");
    }

    /**
     * Unbinding clears the bound view fields; the billing helper created in onCreateView is
     * disposed and its reference dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        if (iabHelper != null) {
            try {
                iabHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        iabHelper = null;
    }

    /**
     * Every payment screen opened here receives the postPaymentUpgrade flag and replaces the
     * content of fragment_container_subscription under the tag ProductListFragment.
     */
    private void showFragment(Fragment fragment, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
        data.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", postPaymentUpgrade);
        fragment.setArguments(data);
        FragmentNavigator.replaceFragment(fragment, activity.getSupportFragmentManager(), R.id.fragment_container_subscription, "ProductListFragment", true);
    }

    /**
     * Holds the PayU objects that every PayU-based screen receives: hashes, params, config and the
     * salt.
     */
    private Bundle buildPaymentBundle() {

        Bundle data = new Bundle();

        data.putParcelable("payu_hashes", payuHashes);
        data.putParcelable("payment_params", paymentParams);
        data.putParcelable("payuConfig", payuConfig);
        data.putString("salt", payuSalt);

        return data;
    }

    /**
     * Opens the saved-card screen when the PayU response holds a stored card of the requested
     * kind, and the plain card form otherwise; b is the rental flag.
     */
    private void routeCardPayment(String cardType, boolean b) {
        if (hasStoredCard(cardType)) {
            openSavedCardPayment(cardType, b);
        } else {
            openCardPayment(cardType, b);
        }
    }

    /**
     * Credit Card matches stored card mode CC and Debit Card matches DC; any other cardType, or a
     * missing response, gives false.
     */
    private boolean hasStoredCard(String cardType) {
        if (payuResponse != null && payuResponse.isStoredCardsAvailable()) {
            ArrayList<StoredCard> storedCards = payuResponse.getStoredCards();
            for (StoredCard storedCard : storedCards) {
                if (cardType.equals("Credit Card") && storedCard.getCardMode().equals("CC")) {
                    return true;
                }
                if (cardType.equals("Debit Card") && storedCard.getCardMode().equals("DC")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Carries the same bundle as openCardPayment, plus the stored card list under store_card.
     */
    private void openSavedCardPayment(String cardType, boolean isTvod) {
        SavedCardPaymentFragment fragment = new SavedCardPaymentFragment();
        Bundle data = buildPaymentBundle();
        if (payuResponse != null) {
            data.putParcelableArrayList("creditcard", payuResponse.getCreditCard());
            data.putParcelableArrayList("debitcard", payuResponse.getDebitCard());
            data.putParcelableArrayList("store_card", payuResponse.getStoredCards());
        }
        data.putString("amount", amount);
        data.putString("productDescription", productDescription);
        data.putString("mediaCurrency", mediaCurrency);
        data.putString("cardType", cardType);
        data.putBoolean(AppConstants.KNOW_PAYMENT_TYPE, knowPaymentType);
        if (isTvod) {
            data.putBoolean("isTvod", isTvod);
            data.putString("mediaPrice", tvodAmount);
            data.putString("mediaTitle", mediaTitle);
        }
        showFragment(fragment, data);
    }

    private void openCardPayment(String cardType, boolean isTvod) {
        CardPaymentFragment fragment = new CardPaymentFragment();
        Bundle data = buildPaymentBundle();
        if (payuResponse != null) {
            data.putParcelableArrayList("creditcard", payuResponse.getCreditCard());
            data.putParcelableArrayList("debitcard", payuResponse.getDebitCard());
        }
        data.putString("amount", amount);
        data.putString("productDescription", productDescription);
        data.putString("mediaCurrency", mediaCurrency);
        data.putString("cardType", cardType);
        data.putBoolean(AppConstants.KNOW_PAYMENT_TYPE, knowPaymentType);
        if (isTvod) {
            data.putBoolean("isTvod", isTvod);
            data.putString("mediaPrice", tvodAmount);
            data.putString("mediaTitle", mediaTitle);
        }
        showFragment(fragment, data);
    }

    /**
     * Sends the step as the SUBSCRIPTION_STEP extra of a broadcast typed text/plain.
     */
    private void broadcastSubscriptionStep(Activity activity, int stepPayment) {
        Intent intent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        intent.setType("text/plain");
        intent.putExtra("SUBSCRIPTION_STEP", stepPayment);
        activity.sendBroadcast(intent);
    }

    private void broadcastPlaceOrder(Activity activity) {
        Intent intent = new Intent("BROADCAST_PLACE_ORDER");
        intent.setType("text/plain");
        activity.sendBroadcast(intent);
    }

    /**
     * Returns true to consume back while a group is open, after returning to the home list.
     * Otherwise it signals step 1 and returns false, so the caller handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (selectedPaymentOptionLayout.getVisibility() == View.VISIBLE) {
            showPaymentOptionsHome();
        } else {
            broadcastSubscriptionStep(activity, STEP_PAYMENT_BACK);
            result = false;
        }
        return result;

    }

    /**
     * Re-announces step 2 when navigation resets the steps.
     */
    @Override
    public void onStepReset() {
        broadcastSubscriptionStep(activity, STEP_PAYMENT_COMPLETE);
    }

    /**
     * Takes validTo from the active order, if any, and moves it one calendar day later; for
     * example, a value at 10:00:00 becomes 10:00:00 on the following day. Parsing and formatting
     * use the device zone, not UTC, and a parse failure leaves the fetched string unchanged.
     */
    private void loadValidToDate() {
        UserPreferences userPreferences = new UserPreferences(getActivity());
        String xsession = userPreferences.getString("sessionToken");
        HashMap<String, String> header = new HashMap<>();
        header.put("XSSESSION", xsession);

        Order orderForValidToField = OrderUtils.getActiveOrder();

        if (orderForValidToField != null && orderForValidToField.getDates() != null) {
            validTo = orderForValidToField.getDates().getValidTo();
        }

        // Add 1 day to validTo
        if (!TextUtils.isEmpty(validTo)) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Calendar c = Calendar.getInstance();
                Date date = df.parse(validTo);
                c.setTime(date);
                c.add(Calendar.DATE, 1);  // number of days to add

                date = new Date(c.getTimeInMillis());
                validTo = df.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders epoch milliseconds in the device's default zone, using the pattern that createOrder
     * compares against validTo.
     */
    private String formatTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp);
        String date = DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", cal).toString();
        return date;
    }

    /**
     * Returns the input one calendar day later in the same pattern, or unchanged when it cannot be
     * parsed.
     */
    private String addDayToDate(String firstDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = df.parse(firstDate);
            c.setTime(date);
            c.add(Calendar.DATE, 1);  // number of days to add

            date = new Date(c.getTimeInMillis());
            firstDate = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return firstDate;
    }

}
