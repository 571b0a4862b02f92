/*
 * Drives the account page from an AccountSettingViewModel. The constructor finds every view once
 * and builds the nested menu binding from the accountMenu view. setViewModel then attaches one
 * shared callback to the view model's observable model, wires the buttons and menu rows to the
 * view model's navigation, and paints once. Any property change on the model repaints the whole
 * page through showModel, whatever property changed. The selected order and the cancelling flag
 * are read from the view model itself, so changes to them show only on the next model change or
 * setViewModel call.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.settings.account.AccountSettingViewModel;
import com.zendenor.play.settings.account.AccountSettingObservableModel;

/**
 * Binding of layout/fragment_account_layout.xml: the account page's views, shown from the view
 * model's account model (name, plan, which subscription buttons apply) and its buttons joined to
 * the page's navigation.
 */
public class FragmentAccountLayoutBinding extends com.syrabex.play.databinding.FragmentAccountLayoutBinding {

    public final ProgressBar progressBar;
    public final TextView nameText;
    public final TextView emailText;
    public final ImageView emailStatusIcon;
    public final Button verifyEmailButton;
    public final TextView indiaDomainTitle;
    public final View indiaDomainDivider;
    public final View indiaDomainSection;
    public final TextView mobileText;
    public final ImageView mobileStatusIcon;
    public final Button verifyMobileButton;
    public final TextView planText;
    public final TextView noSubscriptionText;
    public final TextView cancelledPaymentText;
    public final Button subscribeNowButton;
    public final Button renewUpgradeButton;
    public final Button nextBillingButton;
    public final Button cancelRenewalButton;
    public final View indiaOnlyHeader;
    public final View indiaOnlyContent;
    public final View internationalOnlyHeader;
    public final View internationalOnlyContent;
    public final RecyclerView orderList;
    public final Button loadMoreButton;
    public final Button orderHistoryButton;
    public final RecyclerView consentList;
    public final LayoutAccountMenuBinding accountMenu;

    private AccountSettingViewModel viewModel;
    private AccountSettingObservableModel model;
    /**
     * A single instance is kept so that setViewModel can remove exactly the callback it added
     * earlier.
     */
    private final Observable.OnPropertyChangedCallback modelChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showModel();
        }
    };

    public FragmentAccountLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        nameText = root.findViewById(R.id.nameText);
        emailText = root.findViewById(R.id.emailText);
        emailStatusIcon = root.findViewById(R.id.emailStatusIcon);
        verifyEmailButton = root.findViewById(R.id.verifyEmailButton);
        indiaDomainTitle = root.findViewById(R.id.indiaDomainTitle);
        indiaDomainDivider = root.findViewById(R.id.indiaDomainDivider);
        indiaDomainSection = root.findViewById(R.id.indiaDomainSection);
        mobileText = root.findViewById(R.id.mobileText);
        mobileStatusIcon = root.findViewById(R.id.mobileStatusIcon);
        verifyMobileButton = root.findViewById(R.id.verifyMobileButton);
        planText = root.findViewById(R.id.planText);
        noSubscriptionText = root.findViewById(R.id.noSubscriptionText);
        cancelledPaymentText = root.findViewById(R.id.cancelledPaymentText);
        subscribeNowButton = root.findViewById(R.id.subscribeNowButton);
        renewUpgradeButton = root.findViewById(R.id.renewUpgradeButton);
        nextBillingButton = root.findViewById(R.id.nextBillingButton);
        cancelRenewalButton = root.findViewById(R.id.cancelRenewalButton);
        indiaOnlyHeader = root.findViewById(R.id.indiaOnlyHeader);
        indiaOnlyContent = root.findViewById(R.id.indiaOnlyContent);
        internationalOnlyHeader = root.findViewById(R.id.internationalOnlyHeader);
        internationalOnlyContent = root.findViewById(R.id.internationalOnlyContent);
        orderList = root.findViewById(R.id.orderList);
        loadMoreButton = root.findViewById(R.id.loadMoreButton);
        orderHistoryButton = root.findViewById(R.id.orderHistoryButton);
        consentList = root.findViewById(R.id.consentList);
        // The menu gets its own binding over the accountMenu view, created with this page's
        // DataBindingComponent.
        accountMenu = new LayoutAccountMenuBinding(bindingComponent, root.findViewById(R.id.accountMenu));
    }

    public void setViewModel(AccountSettingViewModel viewModel) {
        // Detaching from the previous model first means a page rebound to a new view model no
        // longer repaints when the old model changes.
        if (model != null) {
            model.removeOnPropertyChangedCallback(modelChanged);
        }
        this.viewModel = viewModel;
        model = viewModel.getModel();
        model.addOnPropertyChangedCallback(modelChanged);
        // Each listener calls getNavigation at tap time, so it reaches whatever navigation the
        // view model holds then. Calling setViewModel again replaces every listener.
        loadMoreButton.setOnClickListener(v -> viewModel.getNavigation().onLoadMoreClick());
        orderHistoryButton.setOnClickListener(v -> viewModel.getNavigation().onOpenOrderHistory());
        nextBillingButton.setOnClickListener(v -> viewModel.getNavigation().onNextBillingClick());
        cancelRenewalButton.setOnClickListener(v -> viewModel.getNavigation().onCancelRenewalClick());
        accountMenu.editProfileRow.setOnClickListener(v -> viewModel.getNavigation().onOpenLinkedSettings());
        accountMenu.appSettingsRow.setOnClickListener(v -> viewModel.getNavigation().onOpenAppSettings());
        accountMenu.logoutRow.setOnClickListener(v -> viewModel.getNavigation().onLogoutClick());
        // The first paint happens here, so the page shows the model's current values without
        // waiting for a change.
        showModel();
    }

    /** Shows the model's values: what a subscription button is for decides whether it shows. */
    private void showModel() {
        nameText.setText(model.getFullName());
        // A null or empty order list hides the plan line. Otherwise the first item's plan name is
        // shown; for example, with three items only item 0's plan appears.
        boolean hasPlan = model.getOrderItems() != null && !model.getOrderItems().isEmpty();
        planText.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        if (hasPlan) {
            planText.setText(model.getOrderItems().get(0).getPlanName());
        }
        // When there are valid orders, the text is removed from the layout. The subscribe button,
        // however, only goes INVISIBLE, so it still takes up its space.
        noSubscriptionText.setVisibility(model.isNoValidOrders() ? View.VISIBLE : View.GONE);
        subscribeNowButton.setVisibility(model.isNoValidOrders() ? View.VISIBLE : View.INVISIBLE);
        renewUpgradeButton.setVisibility(model.isCanRenew() ? View.VISIBLE : View.GONE);
        loadMoreButton.setVisibility(model.isParentalLock() ? View.VISIBLE : View.GONE);
        orderHistoryButton.setVisibility(model.isOrdersLoaded() ? View.VISIBLE : View.GONE);
        Order subscription = viewModel.getSelectedOrder();
        // A selected order counts as cancelled when its cancel status matches either spelling,
        // ignoring case, so "Canceled" and "CANCELLED" both qualify. A null status matches neither
        // spelling.
        boolean renewalCancelled = "cancelled".equalsIgnoreCase(model.getProfileImage())
                || (subscription != null && ("cancelled".equalsIgnoreCase(subscription.getCancelStatus())
                || "CANCELED".equalsIgnoreCase(subscription.getCancelStatus())));
        // Both renewal buttons need a selected order that is not cancelled, and cancel renewal is
        // also hidden while the view model reports a cancel in progress. For example, an order
        // with status "active" while isCancelling is true shows next billing but not cancel
        // renewal.
        nextBillingButton.setVisibility(subscription != null && !renewalCancelled ? View.VISIBLE : View.GONE);
        cancelRenewalButton.setVisibility(subscription != null && !renewalCancelled && !viewModel.isCancelling() ? View.VISIBLE : View.GONE);
        // The text is shown only when the renewal counts as cancelled. Its content is rewritten on
        // every paint, with message and hint on separate lines, even while it is hidden.
        cancelledPaymentText.setVisibility(renewalCancelled ? View.VISIBLE : View.GONE);
        cancelledPaymentText.setText(model.getCancelledPaymentMessage() + "\n" + model.getCancelledPaymentHint());
    }
}
