/*
 * Holds a single renew/upgrade button whose label comes from localized strings. initialize must
 * run first to find the button. setRenewSubscribeButton then shows or removes the button and
 * attaches a click listener. The listener broadcasts a request to go to subscribe, flagged as a
 * post-payment upgrade.
 */
package com.zendenor.play.custom.components;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zendenor.play.custom.SyrabexButton;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.LocalizedStrings;
import com.lanvevan.alt.R;

public class SettingsRenewUpgradeButtonRow extends LinearLayout {
    private Activity activityContext;
    private Context context;
    private SyrabexButton subscribeButton;

    public SettingsRenewUpgradeButtonRow(Context context) {
        super(context);
        this.context = context;
    }

    public SettingsRenewUpgradeButtonRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public SettingsRenewUpgradeButtonRow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * The button must exist in the inflated layout, since its text is set without a null check.
     */
    public void initialize() {
        this.subscribeButton = (SyrabexButton) findViewById(R.id.renewUpgradeButtonAccounts);
        this.subscribeButton.setText(LocalizedStrings.getString("buttonSettingsRenewUpgrade"));
    }

    public void setRenewSubscribeButton(boolean z) {
        if (z) {
            this.subscribeButton.setVisibility(View.VISIBLE);
        } else {
            this.subscribeButton.setVisibility(GONE);
        }
        // A new listener is attached on every call and replaces the previous one, even when the
        // button is hidden.
        this.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle carries IDENTIFIER_POST_PAYMENT_UPGRADE set to true with the
                // BROADCAST_GO_TO_SUBSCRIBE action. It is sent through AltUtil using the context
                // saved in the constructor.
                Bundle bundle = new Bundle();
                bundle.putBoolean("IDENTIFIER_POST_PAYMENT_UPGRADE", true);
                AltUtil.sendBroadcast(SettingsRenewUpgradeButtonRow.this.context, "BROADCAST_GO_TO_SUBSCRIBE", bundle);
            }
        });
    }
}
