/*
 * Shows one purchase order as three text lines (price with product, purchase date, expiry date),
 * or a subscribe button when there is no order. initialize finds the views and sets the button's
 * localized text. bindData and setRenewUpgradeButton then switch which of those views are visible.
 * The context kept from the constructor is used in bindData to read a string resource.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.play.rest.model.content.Order;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.LocalizedStrings;
import com.lanvevan.alt.R;

public class SettingsPurchaseRow extends LinearLayout {
    private Context context;
    /**
     * Holds the most recently composed summary text from bindData.
     */
    private String label;
    private TextView puchaseLabelItems;
    private TextView purchaseLabelDate;
    private TextView purchaseLabelExpiryDate;
    private Button subscribeButton;

    public SettingsPurchaseRow(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsPurchaseRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public SettingsPurchaseRow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    public void bindData(Order order, String str) {
        if (order != null) {
            String currencySymbol = LocalizedStrings.getCurrencySymbol(order.getPrice().getCurrency());
            // The label joins the currency symbol, the real amount, the for_string resource and
            // the product title. For example, symbol "$", amount 9.99 and title "Premium" give
            // "$9.99 for Premium" when the resource reads "for".
            this.label = currencySymbol + order.getPrice().getRealAmount() + " " + this.context.getString(R.string.for_string) + " " + order.getProduct().getTitle();
            this.puchaseLabelItems.setText(this.label);
            this.purchaseLabelDate.setText(AltUtil.formatDate(order.getDates().getCreated()));
            // The expiry line is made INVISIBLE, which keeps its space, when the status is not
            // "ok" (ignoring case) or the product's default title contains "Binge". Otherwise it
            // shows the formatted validTo date.
            if (!order.getStatus().equalsIgnoreCase("ok") || order.getProduct().getDefaultTitle().contains("Binge")) {
                this.purchaseLabelExpiryDate.setVisibility(View.INVISIBLE);
            } else {
                String validPeriod = AltUtil.formatDate(order.getDates().getValidFrom()) + " - " + AltUtil.formatDate(order.getDates().getValidTo());
                String expiryDate = AltUtil.formatDate(order.getDates().getValidTo());
                this.purchaseLabelExpiryDate.setText(expiryDate);
                this.purchaseLabelExpiryDate.setVisibility(View.VISIBLE);
            }
        } else {
            // With a null order, all three text lines are removed from the layout and only the
            // subscribe button is shown. When an order is present, the button's visibility is not
            // changed.
            this.puchaseLabelItems.setVisibility(GONE);
            this.purchaseLabelDate.setVisibility(GONE);
            this.purchaseLabelExpiryDate.setVisibility(GONE);
            this.subscribeButton.setVisibility(VISIBLE);
        }
    }

    public void initialize() {
        this.puchaseLabelItems = (TextView) findViewById(R.id.row_purchase_label_items);
        this.purchaseLabelDate = (TextView) findViewById(R.id.row_purchase_label_date);
        this.purchaseLabelExpiryDate = (TextView) findViewById(R.id.row_purchase_label_expiry_date);
        this.subscribeButton = (Button) findViewById(R.id.row_purchase_subscribeButton);
        // The subscribe button may be missing from the inflated layout, so its text is set only
        // when it is found. bindData with a null order and setRenewUpgradeButton use the button
        // without this check, so they need it present.
        if (this.subscribeButton != null) {
            this.subscribeButton.setText(LocalizedStrings.getString("buttonSubscribeNowMultiple"));
        }
    }

    /**
     * Hides all four views whatever the argument, collapsing the row.
     */
    public void setRenewUpgradeButton(boolean z) {
        this.puchaseLabelItems.setVisibility(GONE);
        this.purchaseLabelDate.setVisibility(GONE);
        this.purchaseLabelExpiryDate.setVisibility(GONE);
        this.subscribeButton.setVisibility(GONE);
    }
}
