/*
 * Single-layer wrapper that tints its drawable while the owning view is both enabled and pressed,
 * and clears the tint in every other state. isStateful always reports true, so views pass state
 * changes to onStateChange even when the wrapped drawable has no states of its own.
 */
package com.syrabex.play.custom;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class SyrabexBackgroundDrawable extends LayerDrawable {
    /**
     * Multiplying by LTGRAY scales each colour channel by 204/255, so a white pixel turns to about
     * 204 per channel while pressed.
     */
    protected ColorFilter pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
    protected int disabledAlpha = 100;

    public SyrabexBackgroundDrawable(Drawable drawable) {
        super(new Drawable[]{drawable});
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean pressed = false;

        for (int state : stateSet)
            if (state == android.R.attr.state_enabled)
                enabled = true;
            else if (state == android.R.attr.state_pressed)
                pressed = true;

        // mutate keeps the colour filter from leaking into other drawables that share the same
        // constant state.
        mutate();
        if (enabled && pressed) {
            setColorFilter(pressedFilter);
        } else if (!enabled) {
            setColorFilter(null);
        } else {
            setColorFilter(null);
        }

        invalidateSelf();
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
