/*
 * Settings row holding a single renew or upgrade button that opens the subscribe page by
 * broadcast. initialize() finds the button and sets its localized label. setRenewSubscribeButton
 * then shows or hides the button and attaches the click handler, so clicks do nothing until that
 * method has run.
 */
package com.syrabex.play.custom.components;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.SyrabexButton;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

public class SettingsRenewUpgradeButtonRow extends LinearLayout {

    private SyrabexButton subscribeButton;
    private Activity activityContext;
    private Context context;

    public SettingsRenewUpgradeButtonRow(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsRenewUpgradeButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SettingsRenewUpgradeButtonRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initialize() {
        subscribeButton = findViewById(R.id.renewUpgradeButtonAccounts);
        subscribeButton.setText(LocalizedStrings.getLocalizedString("buttonSettingsRenewUpgrade"));
    }

    public void setRenewSubscribeButton(boolean show) {
        if (show) {
            subscribeButton.setVisibility(VISIBLE);
        } else {
            subscribeButton.setVisibility(GONE);
        }

        // The listener is set on every call and replaces the previous one. It is attached even
        // when the button is hidden.
        subscribeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle subscribePageData = new Bundle();
                // The broadcast carries IDENTIFIER_POST_PAYMENT_UPGRADE set to true and is sent
                // with the context kept by the constructor.
                subscribePageData.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
                AppUtils.sendBroadcast(context, "BROADCAST_GO_TO_SUBSCRIBE", subscribePageData);
            }
        });
    }
}
