/*
 * Settings row that describes one purchase order: a price-and-product line, the creation date and,
 * for active non-Binge orders, the expiry date. With no order it shows a subscribe button instead.
 * The constructor keeps the context for string resources, and initialize() looks up the views and
 * labels the button. bindData or setRenewUpgradeButton then switch which views are visible.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.rest.model.content.Order;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

public class SettingsPurchaseRow extends LinearLayout {
    private TextView puchaseLabelItems;
    private TextView purchaseLabelDate;
    private TextView purchaseLabelExpiryDate;
    private Button subscribeButton;
    private Context context;
    private String label;

    public SettingsPurchaseRow(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsPurchaseRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SettingsPurchaseRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initialize() {
        puchaseLabelItems = findViewById(R.id.row_purchase_label_items);
        purchaseLabelDate = findViewById(R.id.row_purchase_label_date);
        purchaseLabelExpiryDate = findViewById(R.id.row_purchase_label_expiry_date);
        subscribeButton = findViewById(R.id.row_purchase_subscribeButton);
        // The button may be absent from the inflated layout, so its text is set only when it was
        // found.
        if (subscribeButton != null) {
            subscribeButton.setText(LocalizedStrings.getLocalizedString("buttonSubscribeNowMultiple"));
        }
    }

    public void bindData(Order order, String flavour) {
        if (order != null) {
            // The label joins the currency symbol, the real amount, the for_string resource and
            // the product title. For example, symbol "$", amount 4.99 and title "Premium" give
            // "$4.99 <for_string> Premium".
            label = LocalizedStrings.getCurrencySymbol(order.getPrice().getCurrency()) + order.getPrice().getRealAmount() + " " + context.getString(R.string.for_string) + " " + order.getProduct().getTitle();
            puchaseLabelItems.setText(label);

            purchaseLabelDate.setText(AppUtils.formatDate(order.getDates().getCreated()));

            // The two literals compared here differ, so the second branch is taken and status is
            // true only when the order status equals "ok", ignoring case.
            boolean status = "global".equalsIgnoreCase("dialog") ?
                    order.getStatus().equalsIgnoreCase("ok") || order.getStatus().equalsIgnoreCase("CANCELED") :
                    order.getStatus().equalsIgnoreCase("ok");

            // The "Binge" check is case-sensitive and reads the default title, not the getTitle
            // value used in the label.
            if (status && !order.getProduct().getDefaultTitle().contains("Binge")) {
                String dateRange = AppUtils.formatDate(order.getDates().getValidFrom()) + " - " + AppUtils.formatDate(order.getDates().getValidTo());
                String expiryDate = AppUtils.formatDate(order.getDates().getValidTo());
                purchaseLabelExpiryDate.setText(expiryDate);
                purchaseLabelExpiryDate.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the row's
                // height does not change.
                purchaseLabelExpiryDate.setVisibility(INVISIBLE);
            }
        } else {
            // With no order, only the subscribe button is shown.
            puchaseLabelItems.setVisibility(GONE);
            purchaseLabelDate.setVisibility(GONE);
            purchaseLabelExpiryDate.setVisibility(GONE);
            subscribeButton.setVisibility(VISIBLE);
        }
    }

    public void setRenewUpgradeButton(boolean show) {
        // Hides all four child views, leaving the row empty.
        puchaseLabelItems.setVisibility(GONE);
        purchaseLabelDate.setVisibility(GONE);
        purchaseLabelExpiryDate.setVisibility(GONE);
        subscribeButton.setVisibility(GONE);
    }


}
