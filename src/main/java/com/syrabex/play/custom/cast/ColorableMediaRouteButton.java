/*
 * Media route button whose cast icon can be switched at runtime between a light and a dark
 * drawable. The constructors only forward to the base button.
 */
package com.syrabex.play.custom.cast;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;
import android.util.AttributeSet;

import com.lanvevan.alt.R;

public class ColorableMediaRouteButton extends MediaRouteButton {
    public ColorableMediaRouteButton(final Context context) {
        super(context);
    }

    public ColorableMediaRouteButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorableMediaRouteButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Kids mode picks the light icon, and anything else picks the dark one.
     */
    public void setKidsMode(final boolean kids_mode) {
        setRemoteIndicatorDrawable(getResources().getDrawable(kids_mode ? R.drawable.mr_button_light : R.drawable.mr_button_dark));
    }

}
