/*
 * Settings row that pairs an option label with an on/off switch, or with a right arrow in place of
 * the switch for a few option ids. initialize() must be called after the children exist and before
 * bindData, which fills the views from an AccountOther. Callers read the label and switch back
 * through the getters to attach their own handlers.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.zendenor.play.rest.model.content.AccountOther;

public class SettingsOtherRow extends RelativeLayout {
    private TextView otherLabel;
    private SwitchCompat optionSwitch;

    public SettingsOtherRow(Context context) {
        super(context);
    }

    public SettingsOtherRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsOtherRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize() {
        otherLabel = findViewById(R.id.row_other_label);
        optionSwitch = findViewById(R.id.switch_compat);
    }

    public void bindData(AccountOther accountOther) {
        otherLabel.setText(accountOther.getOption());
        // The bound AccountOther is kept as the label's tag, so a click handler can recover which
        // option the row shows.
        otherLabel.setTag(accountOther);
        optionSwitch.setChecked(accountOther.isEnabled());
        // Ids 8, 7 and 6 get the same treatment: the switch is hidden and an arrow is drawn at the
        // label's end. For example, id 7 shows the arrow and no switch, while id 5 shows the
        // switch.
        if (accountOther.getId() == 8) {
            optionSwitch.setVisibility(GONE);
            otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else if (accountOther.getId() == 7) {
            optionSwitch.setVisibility(GONE);
            otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else if (accountOther.getId() == 6) {
            optionSwitch.setVisibility(GONE);
            otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
        } else {
            // Both the drawable and the switch visibility are reset here, so a view bound earlier
            // to id 6, 7 or 8 does not keep its arrow or hidden switch.
            otherLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            optionSwitch.setVisibility(VISIBLE);
        }
    }

    public TextView getOtherLabel() {
        return otherLabel;
    }

    public SwitchCompat getOptionSwitch() {
        return optionSwitch;
    }
}
