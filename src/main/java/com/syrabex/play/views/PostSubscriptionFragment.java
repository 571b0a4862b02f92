/*
 * Shows the receipt screen after a payment: the order details taken from the arguments (plan,
 * dates, transaction number, total, account email), one of two banners, and buttons to upgrade,
 * view all orders or start watching. All of its state is filled once in onCreateView from the
 * fragment arguments plus user and app preferences. onCreateView also broadcasts the final
 * subscription step. The buttons pass their work on through broadcasts, the event bus or a
 * fragment replacement, and start watching uses post-login details stored in user preferences to
 * open a detail page.
 */
package com.syrabex.play.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.constants.BroadcastEventId;
import com.syrabex.play.constants.FragmentScreenType;
import com.syrabex.play.detail.DetailPageFragment;
import com.syrabex.play.events.StartWatchingEvent;
import com.syrabex.play.rest.model.content.Order;
import com.zendenor.play.rest.model.content.SubscriptionPage;
import com.syrabex.play.utils.AppPreferences;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.TimeUtils;
import com.syrabex.play.utils.UserPreferences;

public class PostSubscriptionFragment extends BaseFragment {

    @Bind(R.id.postPaymentPromoBanner)
    LinearLayout postPaymentPromoBanner;
    @Bind(R.id.postPaymentSuccessBanner)
    LinearLayout postPaymentSuccessBanner;
    @Bind(R.id.priceText)
    TextView priceText;
    @Bind(R.id.descriptionText)
    TextView descriptionText;
    @Bind(R.id.planText)
    TextView planText;
    @Bind(R.id.startDateText)
    TextView startDateText;
    @Bind(R.id.expiryDateText)
    TextView expiryDateText;
    @Bind(R.id.expiryDateTitle)
    TextView expiryDateTitle;
    @Bind(R.id.accountText)
    TextView accountText;
    @Bind(R.id.transactionNumberText)
    TextView transactionNumberText;
    @Bind(R.id.totalText)
    TextView totalText;
    @Bind(R.id.postPaymentRootView)
    LinearLayout postPaymentRootView;
    @Bind(R.id.upgradeButton)
    Button upgradeButton;
    @Bind(R.id.viewAllOrdersButton)
    Button viewAllOrdersButton;
    @Bind(R.id.startWatchNowButton)
    Button startWatchNowButton;
    @Bind(R.id.successTitle)
    TextView successTitle;
    @Bind(R.id.successMessage)
    TextView successMessage;
    /**
     * The step value this screen reports in its subscription-update broadcast.
     */
    private static final int SUBSCRIPTION_STEP_DONE = 4;
    private BaseActivity baseActivity;
    /**
     * These flags are copied from the arguments, and each one stays false when its key or the
     * whole bundle is missing.
     */
    private boolean isAfterSubscription;
    private boolean isFreeSubscription;
    private boolean isOrderExpired;
    private UserPreferences userPreferences;
    private String expiryDate;
    private AppPreferences appPreferences;
    private SubscriptionPage subscriptionPage;
    private int orderId;
    /**
     * Set only from the arguments, so it stays null when there are none, and populateOrderDetails
     * then fills nothing.
     */
    private Order order = null;
    private int step;
    @Bind(R.id.premium_features_list_view)
    public ListView premiumFeatureListView;
    private boolean isAfterTvodPurchase;

    public PostSubscriptionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenType(FragmentScreenType.FRAGMENT_FULL_SCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.post_subscription, container, false);
        // A clickable root consumes the taps, so they do not fall through to the screen beneath
        // it.
        rootView.setClickable(true);
        ButterKnife.bind(this, rootView);
        // Sent each time the view is created rather than once per fragment, so a recreated view
        // sends it again.
        sendSubscriptionStepBroadcast(getActivity());
        // Must run before the arguments are read, because the TVOD title check and the code after
        // it use userPreferences.
        initPreferences();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAfterSubscription = bundle.getBoolean("isAfterSubscription", false);
            isFreeSubscription = bundle.getBoolean("isFreeSubscription", false);
            isOrderExpired = bundle.getBoolean("isOrderExpired", false);
            isAfterTvodPurchase = bundle.getBoolean("isAfterTvodPurchase", false);
            // A TVOD purchase replaces the passed title: it becomes empty when contentIsTvodSVOD
            // is set and "RENT" otherwise, while other flows use PAGE_TITLE.
            if (isAfterTvodPurchase) {
                String tvodContentTitle = "";
                if (userPreferences.getBoolean("contentIsTvodSVOD")) {
                    tvodContentTitle = "";
                } else {
                    tvodContentTitle = "RENT";
                }
                setPageTitle(tvodContentTitle);
            } else {
                setPageTitle(bundle.getString("PAGE_TITLE"));
            }
            readOrderArguments(bundle);
            updateWatchNowButton(bundle);
        }
        long currentTime = userPreferences.getLong("serverTime");
        if (expiryDate != null) {
            long timeDiffer = TimeUtils.daysBetween(currentTime, TimeUtils.parseDate(expiryDate));
            if (timeDiffer > 30) {
                upgradeButton.setVisibility(View.GONE);
            } else {
                upgradeButton.setVisibility(View.VISIBLE);
            }
        }
        // Visibility is then set from isOrderExpired alone, so at this point the button shows only
        // for an expired order; populateOrderDetails may still hide it after a TVOD purchase.
        setUpgradeButtonVisible(isOrderExpired);
        // bundle can be null here only when order is null too, because order comes only from the
        // arguments, and populateOrderDetails does nothing in that case.
        populateOrderDetails(order, bundle);
        startWatchNowButton.setText(LocalizedStrings.getString(getActivity(), "buttonPaymentSuccessStartWatching"));
        upgradeButton.setText(LocalizedStrings.getString(getActivity(), "buttonSettingsRenewUpgrade"));
        viewAllOrdersButton.setText(LocalizedStrings.getString(getActivity(), "buttonSettingsViewAllOrders"));
        successTitle.setText(LocalizedStrings.getString(getActivity(), "messagePaymentSuccessHeading"));
        successMessage.setText(LocalizedStrings.getString(getActivity(), "subscriptionSuccessBrowseThroughMessage"));
        return rootView;
    }

    
    private void initPreferences() {
        baseActivity = (BaseActivity) getActivity();
        userPreferences = new UserPreferences(baseActivity);
        appPreferences = new AppPreferences(baseActivity);
        subscriptionPage = (SubscriptionPage) appPreferences.getObject("subscriptionPageData", SubscriptionPage.class);
    }

    private void readOrderArguments(Bundle bundle) {
        // When a key is absent, order is null, orderId is 0 and expiryDate is null, and a null
        // expiryDate skips the day check in onCreateView.
        order = (Order) bundle.getSerializable("orderObject");
        orderId = bundle.getInt("orderId");
        expiryDate = bundle.getString("expiry_date");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(this.getClass().getSimpleName(), "PostSubscription");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.startWatchNowButton)
    public void setStartWatchingButton() {
        // Only the value "DetailsPageFragment" leads to a detail page; any other value posts a
        // StartWatchingEvent on the application's event bus.
        String delayedIntent = userPreferences.getString(AppConstants.PENDING_FRAGMENT);
        if (delayedIntent.equals("DetailsPageFragment")) {
            Bundle bundle = new Bundle();
            bundle.putString("href", userPreferences.getString("hrefPostLogin"));
            bundle.putString("typeOfItem", userPreferences.getString("typeOfItemPostLogin"));
            bundle.putString("mediaId", userPreferences.getString("mediaIdPostLogin"));
            bundle.putBoolean("isSeries", userPreferences.getBoolean("isSeriesPostLogin"));
            bundle.putString("media_id_notification", userPreferences.getString("mediaIdNotificationPostLogin"));
            bundle.putString("contentSource", userPreferences.getString("contentSourcePostLogin"));
            // Cleared before the page opens, so a second tap takes the event-bus branch instead of
            // opening the page again.
            userPreferences.putString(AppConstants.PENDING_FRAGMENT, "");
            // Leaves subscriptionNeeded false in every case; the check only skips the write when
            // it is already false.
            if (userPreferences.getBoolean("subscriptionNeeded")) {
                userPreferences.putBoolean("subscriptionNeeded", false);
            }
            // openDetailsFromIntent reads these values back from the intent's extras.
            Intent intent = new Intent();
            intent.putExtras(bundle);
            openDetailsFromIntent(intent);
        } else {
            StartWatchingEvent event = new StartWatchingEvent();
            BaseApplication.getEventBus().post(event);
        }
    }

    @OnClick(R.id.upgradeButton)
    public void upgradeButton() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
        DeviceUtils.sendBroadcast(getActivity(), "BROADCAST_GO_TO_SUBSCRIBE", bundle);
    }

    @OnClick(R.id.viewAllOrdersButton)
    public void setViewAllOrdersButton() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EVENT_ID_BROADCAST", BroadcastEventId.VIEW_ALL_ORDERS);
        DeviceUtils.sendBroadcast(getActivity(), "BROADCAST_EVENT_HANDLER", bundle);
    }

    private void showFragment(Fragment fragment, boolean b) {
        FragmentManager manager = baseActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("expiry_date", expiryDate);
        bundle.putInt("orderId", orderId);
        fragment.setArguments(bundle);
        FragmentNavigator.replaceFragment(fragment, manager, R.id.fragment_container_subscription, "ProductListFragment", b);
    }

    private void setUpgradeButtonVisible(boolean isOrderExpired) {
        if (isOrderExpired) {
            upgradeButton.setVisibility(View.VISIBLE);
        } else {
            upgradeButton.setVisibility(View.GONE);
        }
    }

    private void populateOrderDetails(Order order, Bundle bundle) {
        if (order != null) {
            postPaymentRootView.setVisibility(View.VISIBLE);
            // The price text is the currency symbol followed directly by the amount, with no
            // space; for example, a "$" symbol and an amount of 5 give "$5". The same text fills
            // both the price and the total.
            String MRPValue = LocalizedStrings.getCurrencySymbol(getContext(), order.getPrice().getCurrency()) + order.getPrice().getRealAmount();
            planText.setText(order.getProduct().getTitle());
            // When neither flag is set, the promo banner with the features list, price and
            // description is shown; otherwise the success banner is shown.
            if (!isAfterSubscription && !isFreeSubscription) {
                if (postPaymentSuccessBanner.isShown()) {
                    postPaymentSuccessBanner.setVisibility(View.GONE);
                }
                postPaymentPromoBanner.setVisibility(View.VISIBLE);
                // The features list may be absent from the layout, so it is filled only when it
                // was bound.
                if (premiumFeatureListView != null) {
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(baseActivity, R.layout.premium_features_list_item, R.id.premium_features_text, subscriptionPage.getFeaturesMobile());
                    premiumFeatureListView.setAdapter(arrayAdapter);
                }
                priceText.setText(MRPValue);
                descriptionText.setText(order.getProduct().getTitle());
            } else {
                if (postPaymentPromoBanner.isShown()) {
                    postPaymentPromoBanner.setVisibility(View.GONE);
                }
                postPaymentSuccessBanner.setVisibility(View.VISIBLE);
            }
            // The plan line shows the stored media title, which is then cleared so a later visit
            // cannot reuse it; upgrade and view-all are hidden.
            if (isAfterTvodPurchase) {
                planText.setText(userPreferences.getString("tvodMediaTitle"));
                userPreferences.putString("tvodMediaTitle", "");
                upgradeButton.setVisibility(View.GONE);
                viewAllOrdersButton.setVisibility(View.GONE);
            }
            startDateText.setText(DeviceUtils.formatDate(order.getDates().getValidFrom()));
            order.getDates().getValidFrom();
            // Products whose default title contains "Binge" (case-sensitive) show neither the
            // expiry date nor its title; for example, "Binge Monthly" hides both.
            if (!order.getProduct().getDefaultTitle().contains("Binge")) {
                expiryDateText.setText(DeviceUtils.formatDate(order.getDates().getValidTo()));
                order.getDates().getValidTo();
            } else {
                expiryDateText.setVisibility(View.GONE);
                expiryDateTitle.setVisibility(View.GONE);
            }
            transactionNumberText.setText(String.valueOf(order.getId()));
            totalText.setText(MRPValue);
            accountText.setText(userPreferences.getString("email"));
            //show view all orders button only if the bundle reports multiple orders
            if (bundle.getBoolean("multiOrderPresent")) {
                // Even when several orders exist, view-all stays hidden after a TVOD purchase.
                if (!isAfterTvodPurchase) {
                    viewAllOrdersButton.setVisibility(View.VISIBLE);
                }
            } else {
                viewAllOrdersButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isBackPressHandled() {
        return false;
    }

    /**
     * Restores the full-screen type that onCreate set.
     */
    @Override
    public void onReturnedToTop() {
        setScreenType(FragmentScreenType.FRAGMENT_FULL_SCREEN);
    }

    /**
     * Because the intent has a type, a receiver's filter must accept text/plain as well as the
     * action for the step broadcast to reach it.
     */
    private void sendSubscriptionStepBroadcast(Activity activity) {
        Intent intent = new Intent("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
        intent.setType("text/plain");
        intent.putExtra("SUBSCRIPTION_STEP", SUBSCRIPTION_STEP_DONE);
        activity.sendBroadcast(intent);
    }

    /**
     * Start watching is offered only after a paid or a free subscription; the bundle is read with
     * the same keys and defaults as the fields.
     */
    public void updateWatchNowButton(Bundle bundle) {
        if (bundle.getBoolean("isAfterSubscription", false) || bundle.getBoolean("isFreeSubscription", false)) {
            startWatchNowButton.setVisibility(View.VISIBLE);
        } else {
            startWatchNowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without an href. isSeries is recomputed from typeOfItem, overwriting the stored
     * isSeriesPostLogin value, and is true only for exactly "Show".
     */
    private void openDetailsFromIntent(Intent intent) {
        if (intent.getExtras().getString("href") != null) {
            Bundle bundle = intent.getExtras();
            String seriesHref = intent.getExtras().getString("typeOfItem");
            DetailPageFragment detailsPageFragment = new DetailPageFragment();
            bundle.putBoolean("isSeries", seriesHref != null && seriesHref.equals("Show"));
            detailsPageFragment.setArguments(bundle);
            // Replaces the main fragment container rather than the subscription one, and the
            // activity must be a MainActivity for the navigation refresh that follows.
            FragmentNavigator.replaceFragment(detailsPageFragment, getActivity().getSupportFragmentManager(),
                    R.id.fragment_container, AppConstants.DETAILS_PAGE_FRAGMENT_TAG, true);
            ((MainActivity) getActivity()).refreshNavigation();
        }
    }
}
