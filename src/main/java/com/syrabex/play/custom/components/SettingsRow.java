/*
 * Settings row that shows an option either as an email-verification status label or as a checkbox.
 * initialize(Context) stores the context and finds the views. It must come before bindData, which
 * needs the context to read string and color resources. The getters let callers attach handlers to
 * the checkbox and label.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.SyrabexCheckBox;
import com.zendenor.play.rest.model.content.AccountOther;

public class SettingsRow extends LinearLayout {

    private TextView settingsLabel;

    private TextView verificationLabel;

    private SyrabexCheckBox promoStatus;

    private Context context;

    public SettingsRow(Context context) {
        super(context);
    }

    public SettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Context context) {
        this.context = context;
        settingsLabel = findViewById(R.id.row_settings_label);
        verificationLabel = findViewById(R.id.row_verification_label);
        promoStatus = findViewById(R.id.row_promo_checkbox);
    }

    public SyrabexCheckBox getPromoCheckBox() {
        return promoStatus;
    }

    public TextView getVerificationLabel() {
        return verificationLabel;
    }

    public void bindData(AccountOther account) {
        settingsLabel.setText(account.getOption());
        // The match is an exact, case-sensitive comparison of the option text with the
        // email_verification string, so this option is recognised by its displayed text rather
        // than by an id.
        if (account.getOption().equals(context.getString(R.string.email_verification))) {
            verificationLabel.setVisibility(VISIBLE);
            promoStatus.setVisibility(GONE);
            // Enabled means verified: the label then reads verified_text in verified_text_color,
            // otherwise verify_text in verify_text_color.
            if (account.isEnabled()) {
                verificationLabel.setText(R.string.verified_text);
                verificationLabel.setTextColor(context.getResources().getColor(R.color.verified_text_color));
            } else {
                verificationLabel.setText(R.string.verify_text);
                verificationLabel.setTextColor(context.getResources().getColor(R.color.verify_text_color));
            }
        } else {
            // Every other option shows the checkbox, checked when the option is enabled. The label
            // is hidden again in case the view was bound earlier to the verification row.
            verificationLabel.setVisibility(GONE);
            promoStatus.setVisibility(VISIBLE);
            promoStatus.setChecked(account.isEnabled());
        }
    }
}
