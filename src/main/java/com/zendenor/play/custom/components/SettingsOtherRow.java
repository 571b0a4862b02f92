/*
 * Renders one account option as a row with a label and a toggle switch. initialize must be called
 * once the child views exist, because bindData and both getters read the fields it fills. bindData
 * writes the option text and enabled flag and stores the whole AccountOther as the label's tag.
 * For ids 6, 7 and 8 it replaces the switch with a right arrow on the label.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zendenor.play.rest.model.content.AccountOther;
import com.lanvevan.alt.R;

public class SettingsOtherRow extends RelativeLayout {
    private SwitchCompat optionSwitch;
    private TextView otherLabel;

    public SettingsOtherRow(Context context) {
        super(context);
    }

    public SettingsOtherRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SettingsOtherRow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void bindData(AccountOther accountOther) {
        this.otherLabel.setText(accountOther.getOption());
        // The tag keeps the bound AccountOther on the label, so code holding the view from
        // getOtherLabel can recover which option it shows.
        this.otherLabel.setTag(accountOther);
        this.optionSwitch.setChecked(accountOther.isEnabled());
        // Ids 8, 7 and 6 are handled the same way: the switch is set to GONE so it takes no space,
        // and an arrow drawable sits at the end of the label. Their checked state is still set
        // above.
        if (accountOther.getId() == 8) {
            this.optionSwitch.setVisibility(View.GONE);
            this.otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else if (accountOther.getId() == 7) {
            this.optionSwitch.setVisibility(View.GONE);
            this.otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else if (accountOther.getId() == 6) {
            this.optionSwitch.setVisibility(View.GONE);
            this.otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else {
            // Both the drawable and the visibility are reset here, which undoes the arrow layout
            // if this view was bound earlier to id 6, 7 or 8.
            this.otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.optionSwitch.setVisibility(View.VISIBLE);
        }
    }

    public SwitchCompat getOptionSwitch() {
        return this.optionSwitch;
    }

    public TextView getOtherLabel() {
        return this.otherLabel;
    }

    /**
     * Must run before bindData or either getter; until then both fields are null.
     */
    public void initialize() {
        this.otherLabel = (TextView) findViewById(R.id.row_other_label);
        this.optionSwitch = (SwitchCompat) findViewById(R.id.switch_compat);
    }
}
