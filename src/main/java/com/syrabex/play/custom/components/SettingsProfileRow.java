/*
 * Settings row that shows one label and value pair from a UserDetails object. initialize() looks
 * up the two text views and must be called before bindData, which copies getLabel and getValue
 * into them; both fields stay null until then.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.zendenor.play.rest.model.content.UserDetails;

public class SettingsProfileRow extends LinearLayout {
    private TextView profileLabel;
    private TextView profileValue;

    public SettingsProfileRow(Context context) {
        super(context);
    }

    public SettingsProfileRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsProfileRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize() {
        profileLabel = findViewById(R.id.row_account_label_view);
        profileValue = findViewById(R.id.row_account_value_view);
    }

    public void bindData(UserDetails userDetails) {
        profileLabel.setText(userDetails.getLabel());
        profileValue.setText(userDetails.getValue());
    }
}
