/*
 * Shows a checkout screen that pays with a card the user saved earlier, then hands the payment to
 * PaymentsActivity. onCreateView inflates and binds the layout and broadcasts the subscription
 * step. It reads the price, PayU params, hashes, config and stored cards from the fragment
 * arguments, picks the stored card whose mode matches the "cardType" argument, and fills either
 * the rental (TVOD) or the subscription panels plus the localized labels. The purchase button
 * checks the CVV, then submitPayment copies the card's token, CVV, name and expiry into the
 * PaymentParams, builds post data with the PayU SDK and starts PaymentsActivity for a result. The
 * state set in onCreateView (selectedCard, payuHashes, paymentParams, payuConfig) is what the
 * purchase click relies on.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.PaymentPostParams;

import java.util.ArrayList;
import java.util.List;

public class SavedCardPaymentFragment extends BaseFragment {
    @Bind(R.id.descriptionText)
    TextView descriptionText;
    @Bind(R.id.priceText)
    TextView priceText;
    @Bind(R.id.price_text_tablet)
    TextView priceTextTablet;
    @Bind(R.id.description_text_tablet)
    TextView descriptionTextTablet;
    @Bind(R.id.selected_plan)
    LinearLayout selectedPlanLayout;
    @Bind(R.id.cardNumberText)
    TextView cardNumberText;
    @Bind(R.id.cvvEditText)
    EditText cvvEditText;
    @Bind(R.id.cardTypeImage)
    ImageView cardTypeImage;
    @Bind(R.id.savedCardPaymentPromoBanner)
    View paymentPromoBanner;
    @Bind(R.id.savedCardTvodPaymentPromoBanner)
    View tvodPromoBanner;
    @Bind(R.id.tvodpriceText)
    TextView tvodPriceText;
    @Bind(R.id.tvoddescriptionText)
    TextView tvodDescriptionText;
    @Bind(R.id.useNewCardButton)
    Button useNewCardButton;
    @Bind(R.id.saveCardLabel)
    TextView saveCardLabel;
    @Bind(R.id.premium_features_list_view)
    public ListView premiumFeatureListView;
    @Bind(R.id.premium_features_list_view_tablet)
    public ListView premiumFeatureListViewTablet;
    @Bind(R.id.purchaseButton)
    Button purchaseButton;

    /**
     * Holds the last stored card whose mode matched the requested card type, and stays null if
     * none matched.
     */
    private StoredCard selectedCard;
    private PayuConfig payuConfig;
    private PayuHashes payuHashes;
    private PaymentParams paymentParams;
    /**
     * Chooses the request code used to start PaymentsActivity and is also forwarded to it as an
     * extra.
     */
    private boolean postPaymentUpgrade;
    /**
     * The same Bundle object is later handed unchanged to CardPaymentFragment.
     */
    private Bundle arguments;
    private BaseActivity baseActivity;
    private String mediaTitle;

    private String mediaPrice;
    /**
     * Step value sent in every subscription update broadcast from this screen.
     */
    private static final int SUBSCRIPTION_STEP = 3;
    private AppPreferences appPreferences;
    private SubscriptionPage subscriptionPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.saved_card_fragment, container, false);
        // A clickable root consumes touches its children do not handle, so they do not reach views
        // underneath in the container.
        view.setClickable(true);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, view);

        baseActivity = (BaseActivity) getActivity();
        appPreferences = new AppPreferences(baseActivity);
        // The subscription page is read back from preferences under "subscriptionPageData" and
        // only supplies the premium feature lists.
        subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
        sendSubscriptionUpdate(baseActivity);
        arguments = getArguments();

        String price = getArguments().getString("amount");
        String currency = getArguments().getString("mediaCurrency");
        String description = baseActivity.getResources().getString(R.string.for_a_monthly_subscription);
        // The price shown is the currency string followed directly by the amount, for example
        // "Rs." and "499" give "Rs.499".
        setPriceAndDescription(price, currency, description);

        if (arguments != null) {
            // Bundle.getBoolean falls back to false, so a missing flag means a normal payment.
            postPaymentUpgrade = arguments.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false);
            payuHashes = arguments.getParcelable("payu_hashes");
            paymentParams = arguments.getParcelable("payment_params");
            payuConfig = arguments.getParcelable("payuConfig");

            // "isTvod" switches between the rental panel and the subscription panel, and an absent
            // key counts as false.
            if (arguments.getBoolean("isTvod")) {
                if (paymentPromoBanner != null) {
                    paymentPromoBanner.setVisibility(View.GONE);
                }
                if (tvodPromoBanner != null) {
                    tvodPromoBanner.setVisibility(View.VISIBLE);
                }
                mediaPrice = arguments.getString("mediaPrice");
                mediaTitle = arguments.getString("mediaTitle");

                if (tvodPriceText != null) {
                    tvodPriceText.setText(currency + price);
                }

                if (tvodDescriptionText != null) {
                    // The title is upper-cased under a fixed prefix, so "Movie" is shown as "to
                    // rent" followed by "MOVIE" on the next line.
                    tvodDescriptionText.setText("to rent\n" + mediaTitle.toUpperCase());
                }
            } else {
                if (paymentPromoBanner != null) {
                    paymentPromoBanner.setVisibility(View.VISIBLE);
                }
                if (tvodPromoBanner != null) {
                    tvodPromoBanner.setVisibility(View.GONE);
                }
                if (premiumFeatureListView != null) {
                    // Each feature string goes into the premium_features_text view of one list
                    // row. The phone and tablet lists are both filled from getFeaturesMobile.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            baseActivity,
                            R.layout.premium_features_list_item,
                            R.id.premium_features_text,
                            subscriptionPage.getFeaturesMobile());
                    premiumFeatureListView.setAdapter(arrayAdapter);
                }

                if (premiumFeatureListViewTablet != null) {
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            baseActivity,
                            R.layout.premium_features_list_item,
                            R.id.premium_features_text,
                            subscriptionPage.getFeaturesMobile());
                    premiumFeatureListViewTablet.setAdapter(arrayAdapter);
                }
            }

            // Only the exact value "Credit Card" is tracked as CC, and every other value,
            // including "Debit Card", is tracked as DC.
            String savedCardType = arguments.getString("cardType");
            if(savedCardType.contentEquals("Credit Card")){
                 trackEvent("Payment Saved CC");
            } else {
                trackEvent("Payment Saved DC");
            }

            selectCard(savedCardType, arguments.<StoredCard>getParcelableArrayList("store_card"));
        }


        // Button and label texts come from LocalizedStrings keyed through the app preferences
        // rather than from string resources.
        purchaseButton.setText(LocalizedStrings.getString(appPreferences, "buttonPaymentPurchase"));
        useNewCardButton.setText(LocalizedStrings.getString(appPreferences, "buttonPurchaseUseNewCard"));
        saveCardLabel.setText(LocalizedStrings.getString(appPreferences, "messagePaymentSaveCard"));

        // This keeps the config passed in the arguments, or creates an empty one so that
        // submitPayment always has a config to fill.
        if (this.payuConfig != null) {
            payuConfig = this.payuConfig;
        } else {
            payuConfig = new PayuConfig();
        }
        ArrayList<StoredCard> storedCards = arguments.getParcelableArrayList("store_card");
        assert storedCards != null;

        return view;
    }

    /**
     * Each match overwrites selectedCard, so the last matching card wins. For example, with cards
     * in the order CC, DC, CC and the type "Credit Card", the third card is chosen. The chosen
     * card then drives the masked number and the issuer logo.
     */
    private void selectCard(String savedCardType, List<StoredCard> storedCards) {
        for (StoredCard storedCard : storedCards) {
            if (savedCardType.equals("Credit Card")
                    && storedCard.getCardMode().equals("CC")) {
                selectedCard = storedCard;
            } else if (savedCardType.equals("Debit Card")
                    && storedCard.getCardMode().equals("DC")) {
                selectedCard = storedCard;
            }
        }
        showCardNumber(selectedCard);
        setCardTypeImage(selectedCard);
    }

    /**
     * Only one pair of views is filled: on a tablet the phone views are left untouched, and on a
     * phone the tablet views are.
     */
    private void setPriceAndDescription(String price, String currency, String description) {
        if (BaseApplication.isTablet()) {
            priceTextTablet.setText(currency + price);
            descriptionTextTablet.setText(description);
        } else {
            priceText.setText(currency + price);
            descriptionText.setText(description);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(this.getClass().getSimpleName(), "SavedCardPayment");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sends the same step broadcast again, as onCreateView does.
     */
    @Override
    public void refreshSubscriptionStep() {
        sendSubscriptionUpdate(baseActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears every bound field so the fragment holds no views from the
        // destroyed hierarchy.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.useNewCardButton)
    public void setNewCardButton() {
        CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
        cardPaymentFragment.setArguments(this.arguments);
        showFragment(cardPaymentFragment);
    }

    @OnClick(R.id.purchaseButton)
    public void setPurchaseButton() {
        // Payment is submitted only when the CVV field is filled. Otherwise the user is asked to
        // enter it.
        if (baseActivity.hasEmptyFields(this.cvvEditText)) {
            DeviceUtils.showMessage(baseActivity, getActivity().getString(R.string.enter_cvv));
        } else {
            assert selectedCard != null;
            submitPayment(selectedCard, cvvEditText.getText().toString());
        }
    }

    private void showCardNumber(StoredCard storedCard) {
        String cardNumber = storedCard.getMaskedCardNumber();
        this.cardNumberText.setText(cardNumber);
    }

    private void showFragment(Fragment fragment) {
        // Every fragment shown from here replaces the content of fragment_container_subscription
        // under the tag "ProductListFragment".
        FragmentNavigator.replaceFragment(fragment,
                baseActivity.getSupportFragmentManager(),
                R.id.fragment_container_subscription,
                "ProductListFragment",
                true);
    }

    private void submitPayment(StoredCard storedCard, String cvv) {
        // The card's token, CVV, name and expiry are copied onto the shared paymentParams together
        // with the payment hash from payuHashes, and the post data is built only after all of them
        // are set.
        storedCard.setCvv(cvv);
        paymentParams.setHash(payuHashes.getPaymentHash());
        paymentParams.setCardToken(storedCard.getCardToken());
        paymentParams.setCvv(cvv);
        paymentParams.setNameOnCard(storedCard.getNameOnCard());
        paymentParams.setCardName(storedCard.getCardName());
        paymentParams.setExpiryMonth(storedCard.getExpiryMonth());
        paymentParams.setExpiryYear(storedCard.getExpiryYear());

        PostData postData = null;
        try {
            // The post params are built with the mode "CC" for both saved credit and debit cards.
            // An exception is printed and leaves postData null.
            postData = new PaymentPostParams(paymentParams, "CC").getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only code 0 goes ahead. The built post string becomes the config data that
        // PaymentsActivity receives.
        if (postData != null && postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            Intent intent = new Intent(baseActivity, PaymentsActivity.class);
            intent.putExtra("payuConfig", payuConfig);
            intent.putExtra("IDENTIFIER_POST_PAYMENT_UPGRADE", postPaymentUpgrade);
            // Lets launch the paymentActivity.
            baseActivity.startActivityForResult(intent, postPaymentUpgrade ? 1505 : 100);
        } else {
            DeviceUtils.showMessage(baseActivity, postData.getResult());
        }
    }

    private void setCardTypeImage(StoredCard storedCard) {
        PayuUtils payuUtils = new PayuUtils();
        // The issuer is derived from the card BIN by PayuUtils. "MAES" and "SMAE" share the
        // Maestro logo, and any unlisted issuer falls back to the Visa logo.
        String issuer = payuUtils.getIssuer(storedCard.getCardBin());
        switch (issuer) {
            case "VISA":
                cardTypeImage.setImageResource(R.drawable.visa);
                break;
            case "LASER":
                cardTypeImage.setImageResource(R.mipmap.laser);
                break;
            case "DISCOVER":
                cardTypeImage.setImageResource(R.mipmap.discover);
                break;
            case "MAES":
                cardTypeImage.setImageResource(R.mipmap.maestro);
                break;
            case "MAST":
                cardTypeImage.setImageResource(R.mipmap.master);
                break;
            case "AMEX":
                cardTypeImage.setImageResource(R.mipmap.amex);
                break;
            case "DINR":
                cardTypeImage.setImageResource(R.mipmap.diner);
                break;
            case "JCB":
                cardTypeImage.setImageResource(R.mipmap.jcb);
                break;
            case "SMAE":
                cardTypeImage.setImageResource(R.mipmap.maestro);
                break;
            default:
                cardTypeImage.setImageResource(R.drawable.visa);
                break;
        }
    }

    private void sendSubscriptionUpdate(Activity activity) {
        // The broadcast carries the step under the "SUBSCRIPTION_STEP" extra with the type
        // text/plain, so receivers must match this action and type.
        Intent subscriptionIntent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        subscriptionIntent.setType("text/plain");
        subscriptionIntent.putExtra("SUBSCRIPTION_STEP", SUBSCRIPTION_STEP);
        activity.sendBroadcast(subscriptionIntent);
    }

}
