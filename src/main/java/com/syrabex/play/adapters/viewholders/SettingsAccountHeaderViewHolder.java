/*
 * Caches the header text and action icon of a settings account header. It switches the icon
 * between an edit icon for the profile header and no icon for other headers.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.alt.R;

public class SettingsAccountHeaderViewHolder {

    private TextView headerText;
    private ImageView actionIcon;

    public SettingsAccountHeaderViewHolder(View view) {
        headerText = (TextView) view.findViewById(R.id.settings_account_header_text);
        actionIcon = (ImageView) view.findViewById(R.id.action_icon);
    }

    public TextView headerText() {
        return headerText;
    }

    public ImageView actionIcon() {
        return actionIcon;
    }

    public void setProfileHeader() {
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.drawable.edit);

    }

    /**
     * Hides the icon and clears its image, undoing setProfileHeader when a header view is reused
     * for another header.
     */
    public void setNormalHeader() {
        actionIcon.setVisibility(View.GONE);
        actionIcon.setImageResource(0);
    }
}
