/*
 * Text field with suggestions whose font comes from one of two places: a styleable attribute read
 * once during construction, or a later setFont call. Both load the typeface from app assets as
 * prefix + font name + suffix. Every constructor funnels into initialize, which stores the context
 * both font loaders need for asset access.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.syrabex.play.StyleableAttributes;
import com.syrabex.play.constants.AppConstants;

/**
 * AutoCompleteTextView that applies the app font from a styleable attribute and wraps every
 * background in a SyrabexBackgroundDrawable.
 */
public class PlayAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Kept from construction because setFont, which can be called at any later time, needs it to
     * reach the asset manager.
     */
    private Context context;

    public PlayAutoCompleteTextView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public PlayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public PlayAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        // Without attributes, as with the single-argument constructor, the default typeface stays.
        // Any failure while reading the attribute or loading the asset is only logged and also
        // keeps the current typeface.
        if (attrs != null)
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.CustomTextView);
                // Index 0 reads the first CustomTextView attribute; a missing value yields index
                // 0, which SyrabexFont maps to a font name.
                int i = typedArray.getInt(0, 0);
                // Style 0 is Typeface.NORMAL, so no synthetic bold or italic is added on top of
                // the asset font.
                setTypeface(
                        Typeface.createFromAsset(
                                context.getAssets(),
                                AppConstants.FONT_PATH_PREFIX + SyrabexFont.getFontNameFromIndex(i) + AppConstants.FONT_PATH_SUFFIX
                        ),
                        0
                );
                typedArray.recycle();
                return;
            } catch (Exception e) {
                Log.d("Exception ", "CustomTextView SetCustomTypeFace " + e);
            }
    }

    public void setFont(SyrabexFont syrabexFont) {
        // Uses the enum constant's toString as the asset base name, so a constant with no matching
        // file makes createFromAsset throw to the caller.
        setTypeface(
                Typeface.createFromAsset(
                        context.getAssets(),
                        AppConstants.FONT_PATH_PREFIX + syrabexFont.toString() + AppConstants.FONT_PATH_SUFFIX
                ),
                0
        );
    }

    /**
     * Only setBackgroundDrawable wraps; setBackground reaches it through the base class, so both
     * paths wrap exactly once.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A null background is passed through unwrapped, so clearing the background leaves no
        // empty wrapper.
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
