/*
 * Constructors only call super, so unlike the text widgets there is no font handling.
 * setImageDrawable and setBackgroundDrawable do all the work.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that wraps both background and image in SyrabexBackgroundDrawable, so both get the
 * pressed tint.
 */
public class SyrabexImageView extends AppCompatImageView {

    private Context context;

    public SyrabexImageView (Context context) {
        super(context);
    }

    public SyrabexImageView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyrabexImageView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Also reached from the super constructor for an XML background. Null clears the background
     * without wrapping.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }

    /**
     * getDrawable then returns the wrapper, not the drawable passed in. The wrapper's isStateful
     * makes the image follow the pressed state.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(new SyrabexBackgroundDrawable(drawable));
    }
}
