/*
 * Binds one order row to an OrderHistoryModel. The constructor finds the views and sets two click
 * listeners that read the current model at tap time. setOrderHistoryModel moves a shared property
 * callback from the old model to the new one and paints, and every later property change repaints
 * the whole row through showOrder. Expansion is only drawn here: the header tap is handed to the
 * click event, and the row redraws when the model's expanded flag changes.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;
import com.syrabex.play.settings.account.AccountSettingViewModel;
import com.zendenor.play.settings.account.OrderHistoryModel;
import com.zendenor.play.settings.account.adapter.AccountOrderAdapter;

/**
 * Binding of layout/item_order_history.xml: one order's title, status (in its colour), price and
 * dates; expanded, its payment method, promo code, invoice number and invoice download.
 */
public class ItemOrderHistoryBinding extends LayoutBinding {

    public final TextView orderTitle;
    public final TextView orderStatus;
    public final TextView orderPrice;
    public final TextView orderDates;
    public final View orderDetails;
    public final TextView orderPaymentMethod;
    public final TextView orderPromoCode;
    public final TextView orderInvoiceNumber;
    public final Button downloadInvoiceButton;

    private OrderHistoryModel orderHistoryModel;
    private AccountOrderAdapter.ClickEvent clickEvent;
    private AccountSettingViewModel accountSettingViewModel;
    private final Observable.OnPropertyChangedCallback orderChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showOrder();
        }
    };

    public ItemOrderHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        orderTitle = root.findViewById(R.id.orderTitle);
        orderStatus = root.findViewById(R.id.orderStatus);
        orderPrice = root.findViewById(R.id.orderPrice);
        orderDates = root.findViewById(R.id.orderDates);
        orderDetails = root.findViewById(R.id.orderDetails);
        orderPaymentMethod = root.findViewById(R.id.orderPaymentMethod);
        orderPromoCode = root.findViewById(R.id.orderPromoCode);
        orderInvoiceNumber = root.findViewById(R.id.orderInvoiceNumber);
        downloadInvoiceButton = root.findViewById(R.id.downloadInvoiceButton);
        // Taps are ignored until both the click event and a model are set, so a row tapped before
        // binding does nothing.
        root.findViewById(R.id.orderHeader).setOnClickListener(v -> {
            if (clickEvent != null && orderHistoryModel != null) {
                clickEvent.onClick(orderHistoryModel);
            }
        });
        // Under the same guard, the download goes to the view model only once both it and an order
        // are present.
        downloadInvoiceButton.setOnClickListener(v -> {
            if (accountSettingViewModel != null && orderHistoryModel != null) {
                accountSettingViewModel.downloadInvoice(orderHistoryModel);
            }
        });
    }

    public void setOrderHistoryModel(OrderHistoryModel orderHistoryModel) {
        // This matters for recycled rows. If a row is bound to order A and then to order B, the
        // callback is removed from A before being added to B, so later changes to A cannot repaint
        // a row that now shows B.
        if (this.orderHistoryModel != null) {
            this.orderHistoryModel.removeOnPropertyChangedCallback(orderChanged);
        }
        this.orderHistoryModel = orderHistoryModel;
        orderHistoryModel.addOnPropertyChangedCallback(orderChanged);
        showOrder();
    }

    public void setClickEvent(AccountOrderAdapter.ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public void setAccountSettingViewModel(AccountSettingViewModel accountSettingViewModel) {
        this.accountSettingViewModel = accountSettingViewModel;
    }

    private void showOrder() {
        OrderHistoryModel order = orderHistoryModel;
        orderTitle.setText(order.getTitle());
        orderStatus.setText(order.getStatus());
        // The status colour is a colour resource id, resolved with the row's own context.
        if (order.getStatusColor() != null) {
            orderStatus.setBackgroundColor(ContextCompat.getColor(orderStatus.getContext(), order.getStatusColor()));
        }
        orderPrice.setText(orderPrice.getContext().getString(R.string.settings_amount, order.getPrice()));
        orderDates.setText(order.getDisplayDate());
        // Expanded rows show the details block, and collapsed rows remove it from the layout.
        orderDetails.setVisibility(order.isExpanded() ? View.VISIBLE : View.GONE);
        // The model supplies View visibility constants for payment method, promo code and
        // download. Their texts are set regardless of that visibility.
        orderPaymentMethod.setVisibility(order.getPaymentMethodVisibility());
        orderPaymentMethod.setText(orderPaymentMethod.getContext().getString(R.string.settings_payment_method, order.getPaymentMethod()));
        orderPromoCode.setVisibility(order.getPromoCodeVisibility());
        orderPromoCode.setText(orderPromoCode.getContext().getString(R.string.settings_promo_code, order.getPromoCode()));
        // Unlike the other detail lines, the invoice line takes its visibility from a null check
        // here rather than from the model.
        orderInvoiceNumber.setVisibility(order.getInvoiceNumber() == null ? View.GONE : View.VISIBLE);
        orderInvoiceNumber.setText(orderInvoiceNumber.getContext().getString(R.string.settings_invoice_number, order.getInvoiceNumber()));
        downloadInvoiceButton.setVisibility(order.getDownloadInvoiceVisibility());
    }
}
