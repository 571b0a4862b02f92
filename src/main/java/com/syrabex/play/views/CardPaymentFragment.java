/*
 * Card entry screen for a checkout: it shows the price and description of a subscription plan or a
 * rental, collects card details and hands a prepared payment request to PaymentsActivity.
 * onCreateView binds views, loads the stored subscription page data and localized labels,
 * announces the subscription step by broadcast, then reads the launching arguments, which carry
 * the payment SDK's hashes, params and config. Phone and tablet layouts use different view sets,
 * and each display branch picks one by BaseApplication.isTablet() together with the isTvod flag.
 * The purchase click copies the form into the payment params, builds post data and starts the
 * payments activity for a result.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.UserPreferences;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.PaymentPostParams;

import java.util.Calendar;

public class CardPaymentFragment extends BaseFragment {
    /**
     * Step number sent with every update broadcast from this screen.
     */
    private static final int SUBSCRIPTION_STEP = 3;
    @Bind(R.id.descriptionText)
    TextView descriptionText;
    @Bind(R.id.priceText)
    TextView priceText;
    @Bind(R.id.selected_plan)
    LinearLayout selectedPlanLayout;
    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.storeCardCheckBox)
    CheckBox storeCardCheckBox;
    @Bind(R.id.nameOnCardEditText)
    EditText nameOnCardEditText;
    @Bind(R.id.cardNumberEditText)
    EditText cardNumberEditText;
    @Bind(R.id.expiryMonthEditText)
    EditText expiryMonthEditText;
    @Bind(R.id.expiryYearEditText)
    EditText expiryYearEditText;
    @Bind(R.id.cvvEditText)
    EditText cvvEditText;
    @Bind(R.id.premium_features_list_view)
    public ListView premiumFeatureListView;
    @Bind(R.id.premium_features_list_view_tablet)
    public ListView premiumFeatureListViewTablet;
    @Bind(R.id.purchaseButton)
    Button purchaseButton;

    /**
     * Phone-only rental price and description views, found by hand in initViews rather than bound;
     * on tablets they stay null.
     */
    TextView tvodPriceText;
    TextView tvodDescriptionText;
    private BaseActivity activity;
    /**
     * These three come from the fragment arguments; the purchase click reads the payment hash and
     * fills paymentParams, so both must be present by the time it runs.
     */
    private PayuHashes payuHashes;
    private PaymentParams paymentParams;
    private PayuConfig payuConfig;
    private boolean postPaymentUpgrade;
    private UserPreferences userPreferences;
    private SubscriptionPage subscriptionPage;
    private AppPreferences appPreferences;
    private boolean isTvod = false;
    private String mediaTitle;
    private View cardPaymentPromoBanner;
    private View cardTvodPaymentPromoBanner;

    /**
     * Tablet-only counterparts of the phone banner and price views, assigned in initViews only
     * when BaseApplication.isTablet() is true, so on a phone they stay null.
     */
    private View selectedPlanView;
    private TextView priceTextTablet;
    private TextView descriptionTextTablet;
    private View tvodSelectedPlanView;
    private TextView tvodPriceTextTablet;
    private TextView tvodDescriptionTextTablet;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentLayout = inflater.inflate(R.layout.card_payment_fragment, container, false);
        // A clickable root consumes touches, so they do not fall through to views beneath this
        // fragment.
        fragmentLayout.setClickable(true);
        // Binding must come before initViews, which sets text on purchaseButton and
        // storeCardCheckBox.
        ButterKnife.bind(this, fragmentLayout);
        activity = (BaseActivity) getActivity();
        userPreferences = new UserPreferences(activity);
        // appPreferences has to exist before initViews, which reads the localized button and
        // checkbox labels from it.
        appPreferences = new AppPreferences(activity);
        // The subscription page saved under subscriptionPageData supplies the feature strings that
        // later fill the premium feature lists.
        subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
        // The step broadcast goes out on every view creation, whether or not arguments were
        // passed.
        sendSubscriptionUpdateBroadcast(activity);
        final Bundle bundle = getArguments();
        // initViews runs before the argument handling because the banner and plan views it finds
        // are shown or hidden just below.
        initViews(fragmentLayout);
        // Without arguments the screen keeps its bound views and labels but sets no title, price,
        // plan visibility or feature lists.
        if (bundle != null) {
            postPaymentUpgrade = bundle.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false);
            isTvod = bundle.getBoolean("isTvod");
            String amountString = bundle.getString("amount");
            final String mediaCurrency = bundle.getString("mediaCurrency");
            final String cardType = bundle.getString("cardType");
            final String productDescription = bundle.getString("productDescription");
            titleTextView.setText(cardType);
            payuHashes = bundle.getParcelable("payu_hashes");
            paymentParams = bundle.getParcelable("payment_params");
            payuConfig = bundle.getParcelable("payuConfig");
            // A missing config is replaced by a fresh default one, since the purchase click calls
            // setData on it.
            payuConfig = payuConfig != null ? payuConfig : new PayuConfig();
            // Rentals show the rental banner on phones or the rental plan view on tablets;
            // subscriptions show the regular ones and also fill the feature lists.
            if (isTvod) {
                mediaTitle = bundle.getString("mediaTitle");
                if(!BaseApplication.isTablet()) {
                    cardPaymentPromoBanner.setVisibility(View.GONE);
                    cardTvodPaymentPromoBanner.setVisibility(View.VISIBLE);
                }
                else {
                    selectedPlanView.setVisibility(View.GONE);
                    tvodSelectedPlanView.setVisibility(View.VISIBLE);
                }
            } else {
                if(!BaseApplication.isTablet()) {
                    cardPaymentPromoBanner.setVisibility(View.VISIBLE);
                    cardTvodPaymentPromoBanner.setVisibility(View.GONE);
                }
                else {
                    selectedPlanView.setVisibility(View.VISIBLE);
                    tvodSelectedPlanView.setVisibility(View.GONE);
                }
                // Each feature list is filled only if the inflated layout had it, and both use the
                // mobile feature strings from the stored subscription page.
                if (premiumFeatureListView != null) {
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                    premiumFeatureListView.setAdapter(adapter);
                }
                if (premiumFeatureListViewTablet != null) {
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                    premiumFeatureListViewTablet.setAdapter(adapter);
                }
            }
            // This runs after mediaTitle is read, because the rental description is built from it.
            updatePriceDisplay(amountString, mediaCurrency, productDescription);
            // Screen tracking splits on the card type: a title equal to the credit_card string
            // counts as credit, anything else as debit.
            if (cardType.contentEquals(activity.getResources().getString(R.string.credit_card))) {
                trackScreenName("Payment CC");
            } else trackScreenName("Payment DC");
        }
        return fragmentLayout;
    }

    /**
     * Looks up, by device type, either the phone banner and price views or the tablet plan and
     * price views, leaving the other set null, then labels the purchase button and save-card
     * checkbox from localized strings kept in app preferences.
     */
    private void initViews(View fragmentLayout) {
        if(!BaseApplication.isTablet()) {
            cardPaymentPromoBanner = fragmentLayout.findViewById(R.id.cardPaymentPromoBanner);
            cardTvodPaymentPromoBanner = fragmentLayout.findViewById(R.id.cardTvodPaymentPromoBanner);
            // On phones priceText and descriptionText are fetched again by the same ids as the
            // bound fields, replacing the bound references.
            priceText = (TextView) fragmentLayout.findViewById(R.id.priceText);
            descriptionText = (TextView) fragmentLayout.findViewById(R.id.descriptionText);
            tvodPriceText = (TextView) fragmentLayout.findViewById((R.id.tvodpriceText));
            tvodDescriptionText = (TextView) fragmentLayout.findViewById(R.id.tvoddescriptionText);
        }
        else {
            selectedPlanView = fragmentLayout.findViewById(R.id.selected_plan);
            tvodSelectedPlanView = fragmentLayout.findViewById(R.id.tvod_selected_plan);
            priceTextTablet = (TextView) fragmentLayout.findViewById(R.id.price_text_tablet);
            descriptionTextTablet = (TextView) fragmentLayout.findViewById(R.id.description_text_tablet);
            tvodPriceTextTablet = (TextView) fragmentLayout.findViewById((R.id.tvod_price_text_tablet));
            tvodDescriptionTextTablet = (TextView) fragmentLayout.findViewById(R.id.tvod_description_text_tablet);
        }
        purchaseButton.setText(LocalizedStrings.fromPreferences(appPreferences, "buttonPaymentPurchase"));
        storeCardCheckBox.setText(LocalizedStrings.fromPreferences(appPreferences, "messagePaymentSaveCard"));
    }

    /**
     * Writes a price and description into whichever of four view pairs matches tablet or phone and
     * rental or subscription. The price is the currency string followed directly by the amount, so
     * currency "INR " and amount "499" show "INR 499". Rentals ignore productDescription and show
     * "to rent" above the upper-cased media title.
     */
    private void updatePriceDisplay(String amountString, String mediaCurrency, String productDescription) {
        if(BaseApplication.isTablet()) {
            if(isTvod) {
                tvodPriceTextTablet.setText(mediaCurrency + amountString);
                tvodDescriptionTextTablet.setText("to rent\n" + mediaTitle.toUpperCase());
            }
            else {
                priceTextTablet.setText(mediaCurrency + amountString);
                descriptionTextTablet.setText(productDescription);
            }
        }
        else {
            if (isTvod) {
                tvodPriceText.setText(mediaCurrency + amountString);
                tvodDescriptionText.setText("to rent\n" + mediaTitle.toUpperCase());
            } else {
                priceText.setText(mediaCurrency + amountString);
                descriptionText.setText(productDescription);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking repeats on every resume, not only when the view is first created.
        trackScreen(getClass().getSimpleName(), "SubscriptionCardPayment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone so the fragment no longer holds the
        // destroyed layout.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.expiryMonthEditText)
    public void selectMonth() {
        String[] monthsArray = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
                "Dec"};
        // The month dialog receives this fragment as well as the activity, along with the twelve
        // three-letter month names.
        MonthPickerDialog monthpickerdailog = new MonthPickerDialog(this, activity, "Select Month", monthsArray);
        monthpickerdailog.show();
    }

    @OnClick(R.id.expiryYearEditText)
    public void selectYear() {
        final Calendar calendar = Calendar.getInstance();
        final int startingYear = calendar.get(Calendar.YEAR);
        // Offers 36 consecutive years starting at the current calendar year, so for a current year
        // Y the list runs from Y to Y+35; Y itself is passed to the dialog too.
        final String[] yearArray = new String[36];
        for (int i = 0; i < 36; i++) {
            yearArray[i] = String.valueOf(startingYear + i);
        }
        YearPickerDialog yearpickerdialog = new YearPickerDialog(this, activity, "Select Year", yearArray, startingYear);
        yearpickerdialog.show();
    }

    @OnClick(R.id.purchaseButton)
    public void setPurchaseButton() {
        // If the activity reports any of the five card fields empty, a localized prompt is shown
        // and nothing is submitted.
        if (activity.isAnyFieldEmpty(cardNumberEditText, nameOnCardEditText, expiryMonthEditText, expiryYearEditText, cvvEditText))
            DeviceUtils.showMessage(activity, LocalizedStrings.fromContext(activity, "messageEnterAllFields"));
        else {
            // The save-card checkbox maps to 1 when checked and 0 otherwise, and the hash comes
            // from the hashes passed in the arguments.
            if (storeCardCheckBox.isChecked()) paymentParams.setStoreCard(1);
            else paymentParams.setStoreCard(0);
            paymentParams.setHash(payuHashes.getPaymentHash());
            // String.valueOf on the Editable yields its text just as toString does for the other
            // fields.
            final String cardNumber = String.valueOf(cardNumberEditText.getText());
            final String cardName = nameOnCardEditText.getText().toString();
            final String cardExpiryMonth = expiryMonthEditText.getText().toString();
            final String cardExpiryYear = expiryYearEditText.getText().toString();
            final String cardCVV = cvvEditText.getText().toString();
            paymentParams.setCardNumber(cardNumber);
            paymentParams.setCardName(cardName);
            // The cardholder name fills both the card name and the name-on-card parameters.
            paymentParams.setNameOnCard(cardName);
            paymentParams.setExpiryMonth(cardExpiryMonth);
            paymentParams.setExpiryYear(cardExpiryYear);
            paymentParams.setCvv(cardCVV);
            // Building the post params can throw; the exception is only printed, postData stays
            // null and neither branch below runs, so the user sees no message.
            PostData postData = null;
            try {
                PaymentPostParams paymentPostParams = new PaymentPostParams(paymentParams, "CC");
                postData = paymentPostParams.getPaymentPostParams();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A code of zero is taken as success; any other code shows the result text as a
            // message and stays on this screen.
            if (postData != null && postData.getCode() == 0) {
                final PayuUtils payuUtils = new PayuUtils();
                // The issuer worked out from the card number is saved under knowCcType before
                // leaving this screen.
                userPreferences.storeString("knowCcType", payuUtils.getIssuer(cardNumber));
                // The post data result becomes the config's data, and that config is what the
                // payments activity receives in its extras.
                payuConfig.setData(postData.getResult());
                final Intent intent = new Intent(activity, PaymentsActivity.class);
                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", postPaymentUpgrade);
                if (isTvod) {
                    intent.putExtra("mediaTitle", mediaTitle);
                }
                // The request code depends on the upgrade flag: 1505 when it is set, 100
                // otherwise.
                activity.startActivityForResult(intent, postPaymentUpgrade ? 1505 : 100);
            } else if (postData != null) DeviceUtils.showMessage(activity, postData.getResult());
        }


    }

    @Override
    public boolean isSubscriptionFlow() {
        return false;
    }

    // Tells the subscription screens which step is currently shown.
    private void sendSubscriptionUpdateBroadcast(Activity baseActivity) {
        Intent intent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        // With a MIME type set, only receivers whose filters accept text/plain for this action get
        // the broadcast.
        intent.setType("text/plain");
        intent.putExtra("SUBSCRIPTION_STEP", SUBSCRIPTION_STEP);
        baseActivity.sendBroadcast(intent);
    }

    @Override
    public void refreshSubscriptionStep() {
        // Re-sends step 3 using the activity saved in onCreateView, so it relies on that having
        // run first.
        sendSubscriptionUpdateBroadcast(activity);
    }
}
