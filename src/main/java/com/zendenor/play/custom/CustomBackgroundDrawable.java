/*
 * Layer drawable around one image or background that reacts to its view's state: a gray lighting
 * filter darkens it while the view is enabled and pressed, and is cleared otherwise.
 */
package com.zendenor.play.custom;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class CustomBackgroundDrawable extends LayerDrawable {

    /**
     * Multiplies each color channel by light gray, so pressed content looks dimmer.
     */
    protected ColorFilter pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
    protected int disabledAlpha = 100;

    public CustomBackgroundDrawable() {
        super(new Drawable[0]);
    }

    public CustomBackgroundDrawable(Drawable drawable) {
        super(new Drawable[] {drawable});
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean enabled = false;
        boolean pressed = false;

        for (int s : state) {
            if (s == android.R.attr.state_enabled) {
                enabled = true;
            } else if (s == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        // Mutating first stops the filter reaching other drawables that share this constant state.
        mutate();

        if (enabled && pressed) {
            setColorFilter(pressedFilter);
        } else if (!enabled) {
            setColorFilter(null);
        } else {
            setColorFilter(null);
        }

        invalidateSelf();
        return super.onStateChange(state);
    }
}
