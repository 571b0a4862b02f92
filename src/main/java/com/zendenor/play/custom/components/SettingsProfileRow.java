/*
 * Shows one profile entry as a label and value pair of text views. initialize looks up the two
 * views and must run before bindData, which copies the UserDetails label and value into them.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendenor.play.rest.model.content.UserDetails;
import com.lanvevan.alt.R;

public class SettingsProfileRow extends LinearLayout {
    private TextView profileLabel;
    private TextView profileValue;

    public SettingsProfileRow(Context context) {
        super(context);
    }

    public SettingsProfileRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SettingsProfileRow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Overwrites both texts on each call, so the same row can be rebound to another entry.
     */
    public void bindData(UserDetails userDetails) {
        this.profileLabel.setText(userDetails.getLabel());
        this.profileValue.setText(userDetails.getValue());
    }

    public void initialize() {
        this.profileLabel = (TextView) findViewById(R.id.row_account_label_view);
        this.profileValue = (TextView) findViewById(R.id.row_account_value_view);
    }
}
