/*
 * Shows an account option either as a verification status label or as a promo checkbox. The choice
 * comes from comparing the option text with the email_verification string resource.
 * initialize(Context) stores the context and finds the three child views; it must run before
 * bindData, which needs that context for resources. The getters hand the checkbox and the
 * verification label to outside code.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.play.custom.SyrabexCheckBox;
import com.zendenor.play.rest.model.content.AccountOther;
import com.lanvevan.alt.R;

public class SettingsRow extends LinearLayout {
    /**
     * Assigned only in initialize, not in the constructors, so it stays null until initialize
     * runs.
     */
    private Context context;
    private SyrabexCheckBox promoStatus;
    private TextView settingsLabel;
    private TextView verificationLabel;

    public SettingsRow(Context context) {
        super(context);
    }

    public SettingsRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SettingsRow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void bindData(AccountOther accountOther) {
        this.settingsLabel.setText(accountOther.getOption());
        // Matching uses exact text, so an option whose text differs from the resource in any way,
        // including case, falls through to the checkbox branch.
        if (accountOther.getOption().equals(this.context.getString(R.string.email_verification))) {
            this.verificationLabel.setVisibility(View.VISIBLE);
            this.promoStatus.setVisibility(GONE);
            // Enabled means verified: the label shows verified_text in verified_text_color,
            // otherwise verify_text in verify_text_color. The early returns keep the checkbox
            // branch below from running.
            if (accountOther.isEnabled()) {
                this.verificationLabel.setText(R.string.verified_text);
                this.verificationLabel.setTextColor(this.context.getResources().getColor(R.color.verified_text_color));
                return;
            }
            this.verificationLabel.setText(R.string.verify_text);
            this.verificationLabel.setTextColor(this.context.getResources().getColor(R.color.verify_text_color));
            return;
        }
        // Other options remove the label from the layout and show the checkbox, checked to match
        // isEnabled.
        this.verificationLabel.setVisibility(GONE);
        this.promoStatus.setVisibility(View.VISIBLE);
        this.promoStatus.setChecked(accountOther.isEnabled());
    }

    public SyrabexCheckBox getPromoCheckBox() {
        return this.promoStatus;
    }

    public TextView getVerificationLabel() {
        return this.verificationLabel;
    }

    public void initialize(Context context) {
        this.context = context;
        this.settingsLabel = (TextView) findViewById(R.id.row_settings_label);
        this.verificationLabel = (TextView) findViewById(R.id.row_verification_label);
        this.promoStatus = (SyrabexCheckBox) findViewById(R.id.row_promo_checkbox);
    }
}
