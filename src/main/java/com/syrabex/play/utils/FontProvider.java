/*
 * Supplies the platform's default and default-bold typefaces; the context is taken but not kept,
 * so every instance returns the same faces.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's regular and bold faces.
 */
public class FontProvider {

    public FontProvider(Context context) {
    }

    public Typeface getRegularTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
