/*
 * Header row of the account purchases list that either offers a subscribe button or collapses to
 * nothing. After the layout is inflated, initialize must run before setSubscribeButton, because it
 * binds the child views and sets their localized texts, and setSubscribeButton dereferences those
 * fields. The subscribe action itself is delegated to a callback supplied through setContextValue.
 */
package com.syrabex.play.custom.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.AccountExpandableListAdapter;
import com.syrabex.play.custom.SyrabexButton;
import com.syrabex.play.utils.LocalizedStrings;

public class SettingsPurchaseHeaderRow extends LinearLayout {
    /**
     * Stored by every constructor so initialize can look up localized strings.
     */
    private Context context;
    private LinearLayout rowPurchaseView;
    private Activity activityContext;
    private TextView puchaseLabelItems;
    private TextView purchaseLabelDate;
    private TextView purchaseLabelExpiryDate;
    private SyrabexButton subscribeButton;
    private TextView noSubscriptionLabel;

    public SettingsPurchaseHeaderRow(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsPurchaseHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SettingsPurchaseHeaderRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void initialize() {
        puchaseLabelItems = (TextView) findViewById(R.id.row_purchase_header_label_items);
        purchaseLabelDate = (TextView) findViewById(R.id.row_purchase_header_label_date);
        purchaseLabelExpiryDate = (TextView) findViewById(R.id.row_purchase_header_label_expiry_date);
        subscribeButton = (SyrabexButton) findViewById(R.id.row_purchase_subscribeButton);
        noSubscriptionLabel = (TextView) findViewById(R.id.noSubscriptionLabel);
        rowPurchaseView = (LinearLayout) findViewById(R.id.rowPurchaseView);
        subscribeButton.setText(LocalizedStrings.getLocalizedString(context, "buttonSubscribeNowMultiple"));
        noSubscriptionLabel.setText(LocalizedStrings.getLocalizedString(context, "settingsPurchasesNoSubscription"));
    }

    /**
     * Both branches hide the three column labels and reset this row's own layout params to full
     * width and content height, so the row must already have layout params from its parent. True
     * shows the purchase row and wires the button; false also hides the button and that row.
     */
    public void setSubscribeButton(boolean setVisibility) {

        if (setVisibility) {
            this.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.getLayoutParams().width  = LinearLayout.LayoutParams.MATCH_PARENT;
            // Needed because the layout params were changed in place rather than through
            // setLayoutParams.
            requestLayout();
            puchaseLabelItems.setVisibility(GONE);
            purchaseLabelDate.setVisibility(GONE);
            purchaseLabelExpiryDate.setVisibility(GONE);
            rowPurchaseView.setVisibility(VISIBLE);
            subscribeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so setContextValue may be called after this
                    // listener is set, as long as it happens before a click.
                    subscribe.Subscribe();
                }
            });
        } else {
            this.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.getLayoutParams().width  = LinearLayout.LayoutParams.MATCH_PARENT;
            requestLayout();
            puchaseLabelItems.setVisibility(GONE);
            purchaseLabelDate.setVisibility(GONE);
            purchaseLabelExpiryDate.setVisibility(GONE);
            subscribeButton.setVisibility(GONE);
            rowPurchaseView.setVisibility(GONE);
        }
    }

    /**
     * Callback that performs the subscription; it is package-private and null until
     * setContextValue is called.
     */
    AccountExpandableListAdapter.Subscribe subscribe;
    public void setContextValue(AccountExpandableListAdapter.Subscribe fromContext){
        this.subscribe = fromContext;
    }
}
