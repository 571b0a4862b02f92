/*
 * Runs the subscription flow screen. onCreateView reads flags from the fragment arguments, then
 * onViewCreated picks which child fills the subscription container: the pack list
 * (ProductsFragment) or the post-subscription summary. That choice uses those flags, stored user
 * preferences and the fetched orders. expiryDate and orderId are set while choosing, and
 * showFragment writes them into the child's bundle. A broadcast receiver, live between onResume
 * and onPause, moves a four-step progress strip whose views are enabled up to the current step.
 */
package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.altsubscription.constants.AltSubscriptionKeys;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.rest.model.content.Orders;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DateConverter;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.OrderUtils;
import com.zendenor.play.altsubscription.views.base.BaseSubscriptionFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubscriptionFragment extends BaseSubscriptionFragment {
    /**
     * Created in initialize; this same instance must be registered in onResume and unregistered in
     * onPause.
     */
    private StepUpdater stepUpdater;

    @BindView(R.id.subscription_progress_layout)
    RelativeLayout subscriptionProgressLayout;

    @BindView(R.id.subscription_step_one)
    TextView subscriptionStepOneBubble;

    @BindView(R.id.subscription_step_two)
    TextView subscriptionStepTwoBubble;

    @BindView(R.id.subscription_step_three)
    TextView subscriptionStepThreeBubble;

    @BindView(R.id.subscription_step_four)
    TextView subscriptionStepFourBubble;

    @BindView(R.id.subscription_step_one_text)
    TextView subscriptionStepOneText;

    @BindView(R.id.subscription_step_two_text)
    TextView subscriptionStepTwoText;

    @BindView(R.id.subscription_step_three_text)
    TextView subscriptionStepThreeText;

    @BindView(R.id.subscription_step_four_text)
    TextView subscriptionStepFourText;

    /**
     * Connector after step one; it is enabled once step two is reached. The other two lines follow
     * the same rule.
     */
    @BindView(R.id.subscription_step_one_line)
    TextView subscriptionStepOneLine;

    @BindView(R.id.subscription_step_two_line)
    TextView subscriptionStepTwoLine;

    @BindView(R.id.subscription_step_three_line)
    TextView subscriptionStepThreeLine;

    @BindView(R.id.subscription_root_view)
    LinearLayout rootView;

    private AppPreferences appPreferences;

    private UserPreferences userPreferences;

    /**
     * Holds the bundle read in onCreateView. Later branches read and write this same bundle, so
     * their changes also show in getArguments().
     */
    private Bundle arguments;

    /**
     * Copied from the arguments; each is false when its key is absent or when there are no
     * arguments.
     */
    private boolean afterSubscription;
    private boolean freeSubscription;
    private boolean fromFreeSubscription;
    private boolean afterTvodPurchase;

    /**
     * End date and id of the order chosen for the summary or a renewal. showFragment writes both
     * into every child bundle, so they keep the last value set, or null and 0 if none was set.
     */
    private String expiryDate;
    private int orderId;

    private Unbinder unbinder;
    private boolean allowedToDirectPay = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentConfig(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        AppUtils.setupScreen(getActivity());

        View rootView = layoutInflater.inflate(R.layout.fragment_subscription, viewGroup, false);
        // A clickable root consumes taps, so they do not reach views underneath this full-screen
        // fragment.
        rootView.setClickable(true);
        unbinder = ButterKnife.bind(this, rootView);
        arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString("PAGE_TITLE");
            setPageTitle(title);

            afterSubscription = arguments.getBoolean("isAfterSubscription", false);

            freeSubscription = arguments.getBoolean("isFreeSubscription", false);

            fromFreeSubscription = arguments.getBoolean("fromFreeSubscription", false);

            afterTvodPurchase = arguments.getBoolean("isAfterTvodPurchase", false);
        }

        // initialize needs the bound views, so it follows ButterKnife.bind. It must also run
        // before the remove call below, because it assigns appPreferences.
        updateToolbar();
        initialize();

        appPreferences.remove("is_from_welcome");

        // Touches the progress layout, so it must follow binding.
        updateProgressVisibility();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if ("global".equalsIgnoreCase("dialog") && bundle != null) {
            allowedToDirectPay = bundle.getBoolean("isAllowedToDirectPay");
        }

        // Routes to one child screen. The next condition groups as (upgrade flag in the bundle) or
        // (stored expired flag and not after a TVOD purchase). So an expired user whose bundle
        // lacks the flag gets the pack list with the upgrade flag false. Binge arrivals only mark
        // step one and get no child here.
        if (bundle != null && bundle.getBoolean("isFromBinge", false)) {
            handleBingeFlow(bundle);
        } else if (bundle != null && bundle.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false)
                || userPreferences.getBoolean("IS_SUBSCRIPTION_EXPIRED") && !afterTvodPurchase) {
            setPostPaymentUpgrade(bundle != null && bundle.getBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", false), bundle);
        } else if (bundle != null && bundle.getBoolean("IS_TVOD") && !afterTvodPurchase) {
            if (userPreferences.getBoolean("isOrderInProcessing")) {
                handleOrders();
            } else {
                setPostPaymentUpgrade(false, arguments);
            }
        } else {
            handleOrders();
        }
    }

    private void initialize() {
        // The flow runs in the subscribe screen; over the home screen it hides the drawer.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNavigationVisible(false);
        }
        stepUpdater = new StepUpdater();
        appPreferences = AppPreferences.getInstance();
        userPreferences = UserPreferences.getInstance();
        subscriptionStepOneText.setText(LocalizedStrings.get("messageSubscriptionPickAPlan"));
        subscriptionStepTwoText.setText(LocalizedStrings.get("messageChooseVoucherOrPayment"));
        subscriptionStepThreeText.setText(LocalizedStrings.get("messageSubscriptionEnterPaymentDetails"));
        subscriptionStepFourText.setText(LocalizedStrings.get("messageSubscriptionStartWatching"));
    }

    private void registerStepReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter("BROADCAST_SUBSCRIPTION_UPDATE_STEP");
            // With a MIME type in the filter, a broadcast matches only if its intent carries type
            // text/plain; an action alone is not enough.
            intentFilter.addDataType("text/plain");
            getActivity().registerReceiver(stepUpdater, intentFilter);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    private void unregisterStepReceiver() {
        // Must pair with registerStepReceiver; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(stepUpdater);
    }

    public class StepUpdater extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // A missing step extra reads as 0, which updateStep handles by only resetting the
                // background.
                int step = intent.getIntExtra("SUBSCRIPTION_STEP", 0);
                updateStep(step);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so steps broadcast while the screen is paused are not
        // received.
        registerStepReceiver();
        trackScreen(getClass().getSimpleName(), "SubscriptionBase");
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterStepReceiver();
    }

    private void updateProgressVisibility() {
        // The step strip is shown only when the application reports debug mode.
        if (BaseApplication.getInstance().getDebugMode()) {
            subscriptionProgressLayout.setVisibility(View.VISIBLE);
        } else {
            subscriptionProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the post-subscription summary when orders exist, otherwise the pack list. The first
     * order in the list decides several branches, so the list must hold at least one entry.
     */
    private void handleOrders() {
        Order processingOrder = OrderUtils.getCurrentOrder();

        Orders orders = OrderUtils.getOrders();

        if (orders != null) {
            // A first order that is a pending-type payment now marked ok clears the processing
            // flag. This runs before the flag is read below, so that order takes the settled path.
            if (orders.getOrders().get(0).getPaymentType().equalsIgnoreCase(AltSubscriptionKeys.Payment.PaymentTypes.getPendingPaymentType()) && orders.getOrders().get(0).getStatus().equalsIgnoreCase("ok")) {
                userPreferences.putBoolean("isOrderInProcessing", false);
            }
            if (subscriptionProgressLayout != null) {
                subscriptionProgressLayout.setVisibility(View.GONE);
            }
            // Counts orders for the multi-order flag. For example, one ok Binge order plus one ok
            // and one CANCELED order still in date gives 2, so multiOrderPresent becomes true.
            int numberOfValidOrders = countValidOrders(orders.getOrders());
            Order order;
            // While an order is processing, the current order is used if present, else one is
            // searched for as processing. Otherwise the first order must be ok or CANCELED, or the
            // method returns with no child shown and the strip already hidden.
            if (userPreferences.getBoolean("isOrderInProcessing")) {
                if (processingOrder != null) {
                    order = processingOrder;
                } else {
                    order = OrderUtils.findProcessingOrder(orders.getOrders(), appPreferences);
                }
            } else {
                if (orders.getOrders().get(0).getStatus().equalsIgnoreCase("ok") || orders.getOrders().get(0).getStatus().equalsIgnoreCase("CANCELED")) {
                    if (processingOrder != null) {
                        order = processingOrder;
                    } else {
                        order = OrderUtils.findActiveOrder(orders.getOrders(), appPreferences);
                    }
                } else {
                    return;
                }
            }

            Bundle bundle = new Bundle();

            if (fromFreeSubscription) {
                // Clearing the flag in the fragment's own arguments makes a recreated view read it
                // as false, so the free flag reaches the summary only once.
                getArguments().putBoolean("fromFreeSubscription", false);
                bundle.putBoolean("isFreeSubscription", freeSubscription);
            }

            bundle.putBoolean("isAfterSubscription", afterSubscription);
            bundle.putBoolean("isAfterTvodPurchase", afterTvodPurchase);
            if (order != null) {
                expiryDate = order.getDates().getValidTo();
                orderId = order.getId();
                // The flag comes from isExpired, so an order ending within 30 days is already
                // marked expired.
                bundle.putBoolean("isOrderExpired", isExpired(expiryDate));
            }

            if (numberOfValidOrders > 1) {
                bundle.putBoolean("multiOrderPresent", true);
            } else {
                bundle.putBoolean("multiOrderPresent", false);
            }


            Fragment fragment = new PostSubscriptionFragment();

            fragment.setArguments(bundle);

            // The new bundle holds no PAGE_TITLE, so the title passed here is null. With
            // addToBackStack false the child is swapped in without a back entry.
            showFragment(fragment, "PostSubscriptionFragment", order, false, bundle, bundle.getString("PAGE_TITLE"));
            setToolbarTitle("Subscription Summary");
            // The fixed summary title is overridden by the page title from the arguments, except
            // right after a subscription, a free subscription or a TVOD purchase.
            if (!afterSubscription && !freeSubscription && !afterTvodPurchase) {
                String title = arguments.getString("PAGE_TITLE");
                setPageTitle(title);
                updateToolbar();
            }
        } else {

            if ("global".equalsIgnoreCase("dialog")) {
                arguments.putBoolean("isAllowedToDirectPay", allowedToDirectPay);
            }
            // With no orders at all, the pack list opens with the upgrade flag false.
            setPostPaymentUpgrade(false, arguments);
        }
    }

    /**
     * Formats the current time with the pattern below and asks AppUtils.daysBetween for the day
     * count to the expiry string. Any count of 30 or less, including zero or negative, gives true;
     * for example, 12 gives true and 45 gives false.
     */
    private boolean isExpired(String expiryDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String currentDate = simpleDateFormat.format(new Date());
        long dateDifference = AppUtils.daysBetween(currentDate, expiryDate);
        return dateDifference <= 30;
    }

    /**
     * This marks the bundle with the upgrade flag and shows the packs with it. When arguments are
     * null, a new bundle is created instead, so the caller's bundle is never replaced.
     */
    private void setPostPaymentUpgrade(boolean isExpiredUser, Bundle arguments) {
        Bundle bundle;
        if (arguments == null) {
            bundle = new Bundle();
        } else {
            bundle = arguments;
        }
        // When arguments is non-null this writes into the caller's bundle, which here is often the
        // fragment's own arguments.
        bundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", isExpiredUser);
        // A renewal or upgrade follows the current plan: its order and end go with the packs.
        Order current = OrderUtils.getCurrentOrder();
        // Only an expired user takes the current order's id and end date. Otherwise the fields
        // keep their earlier values for showFragment.
        if (isExpiredUser && current != null) {
            orderId = current.getId();
            expiryDate = current.getDates().getValidTo();
        }
        userPreferences.getBoolean("isOrderInProcessing");
        // The pack list gets no order object, and its title is whatever PAGE_TITLE the bundle
        // already holds.
        showFragment(new ProductsFragment(), "ProductsFragment", null, false, bundle, bundle.getString("PAGE_TITLE"));
    }

    /**
     * Writes the title, expiry and order id into the given bundle, which also becomes the child's
     * arguments. It then swaps the child into the subscription container through the child
     * fragment manager. Any exception is only logged to Crashlytics, leaving the previous child in
     * place.
     */
    private void showFragment(Fragment fragment, String fragmentTag, Order order, boolean addToBackStack, Bundle arguments, String pageTitle) {
        try {

            arguments.putString("PAGE_TITLE", pageTitle);
            arguments.putString("expiry_date", expiryDate);
            arguments.putInt("orderId", orderId);
            if (order != null) {
                arguments.putSerializable("orderObject", order);
            }

            fragment.setArguments(arguments);
            FragmentNavigator.replaceFragment(fragment, getChildFragmentManager(), R.id.fragment_container_subscription, fragmentTag, addToBackStack);
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

    /**
     * Counts ok or CANCELED orders whose product title does not contain "Binge". An order counts
     * when DateConverter.compareDates returns zero or more for the stored server time and its
     * reformatted end date.
     */
    private int countValidOrders(List<Order> orderList) {
        int countOfValidOrders = 0;
        for (Order order : orderList) {

            if (order.getStatus().equalsIgnoreCase("ok") || order.getStatus().equalsIgnoreCase("CANCELED")) {
                if (order.getProduct().getDefaultTitle().contains("Binge")) {
                    continue;
                }
                String nowTime = appPreferences.getString("serverTime");
                String validTo = DateConverter.formatDate(order.getDates().getValidTo());
                if (DateConverter.compareDates(nowTime, validTo) >= 0) {
                    countOfValidOrders++;
                }
            }
        }
        return countOfValidOrders;
    }

    /**
     * Binge arrivals only mark the strip at step one; no child fragment is shown.
     */
    private void handleBingeFlow(Bundle bundle) {
        enableStepOne();
    }

    /**
     * Releases the ButterKnife bindings; the null check covers a view that was never created.
     * onPause has already unregistered the receiver, so no step update reaches the nulled views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Re-applies the full-screen config set in onCreate.
     */
    @Override
    public void refreshView() {
        setFragmentConfig(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);
    }

    /**
     * The plain background color is set first and only step 1 swaps in the drawable. For example,
     * step 3 keeps the color and lights steps one to three, while 0 or any unknown step resets the
     * background and leaves the strip as it was.
     */
    private void updateStep(int step) {
        rootView.setBackgroundResource(R.color.subscription_background_color);
        switch (step) {
            case 1:
                rootView.setBackgroundResource(R.drawable.background_mobile);
                enableStepOne();
                break;
            case 2:
                enableStepTwo();
                break;
            case 3:
                enableStepThree();
                break;
            case 4:
                enableStepFour();
                break;
        }
    }

    /**
     * Each enableStep method enables the bubbles and labels up to its step and the connector lines
     * before it, and disables the rest. At step one only the first bubble and label are on.
     */
    private void enableStepOne() {
        subscriptionStepOneBubble.setEnabled(true);
        subscriptionStepOneText.setEnabled(true);
        subscriptionStepOneLine.setEnabled(false);
        subscriptionStepTwoBubble.setEnabled(false);
        subscriptionStepTwoText.setEnabled(false);
        subscriptionStepTwoLine.setEnabled(false);
        subscriptionStepThreeBubble.setEnabled(false);
        subscriptionStepThreeText.setEnabled(false);
        subscriptionStepThreeLine.setEnabled(false);
        subscriptionStepFourBubble.setEnabled(false);
        subscriptionStepFourText.setEnabled(false);
    }

    /**
     * Step two also turns on the first connector; the second stays off until step three.
     */
    private void enableStepTwo() {
        subscriptionStepOneBubble.setEnabled(true);
        subscriptionStepOneText.setEnabled(true);
        subscriptionStepOneLine.setEnabled(true);
        subscriptionStepTwoBubble.setEnabled(true);
        subscriptionStepTwoText.setEnabled(true);
        subscriptionStepTwoLine.setEnabled(false);
        subscriptionStepThreeBubble.setEnabled(false);
        subscriptionStepThreeText.setEnabled(false);
        subscriptionStepThreeLine.setEnabled(false);
        subscriptionStepFourBubble.setEnabled(false);
        subscriptionStepFourText.setEnabled(false);
    }

    /**
     * Turns on lines one and two; line three and step four stay off.
     */
    private void enableStepThree() {
        subscriptionStepOneBubble.setEnabled(true);
        subscriptionStepOneText.setEnabled(true);
        subscriptionStepOneLine.setEnabled(true);
        subscriptionStepTwoBubble.setEnabled(true);
        subscriptionStepTwoText.setEnabled(true);
        subscriptionStepTwoLine.setEnabled(true);
        subscriptionStepThreeBubble.setEnabled(true);
        subscriptionStepThreeText.setEnabled(true);
        subscriptionStepThreeLine.setEnabled(false);
        subscriptionStepFourBubble.setEnabled(false);
        subscriptionStepFourText.setEnabled(false);
    }

    /**
     * Final step: every bubble, label and line is enabled.
     */
    private void enableStepFour() {
        subscriptionStepOneBubble.setEnabled(true);
        subscriptionStepOneText.setEnabled(true);
        subscriptionStepOneLine.setEnabled(true);
        subscriptionStepTwoBubble.setEnabled(true);
        subscriptionStepTwoText.setEnabled(true);
        subscriptionStepTwoLine.setEnabled(true);
        subscriptionStepThreeBubble.setEnabled(true);
        subscriptionStepThreeText.setEnabled(true);
        subscriptionStepThreeLine.setEnabled(true);
        subscriptionStepFourBubble.setEnabled(true);
        subscriptionStepFourText.setEnabled(true);
    }
}
