package com.syrabex.play;

import com.lanvevan.alt.R;

/**
 * The styleable arrays the auto-complete text view reads, under the names it uses (they come from R).
 */
public final class StyleableAttributes {

    /** The font attribute of the app's text views: book, medium, black or bold. */
    public static final int[] CustomTextView = R.styleable.CustomTextView;
}
