package com.syrabex.play;

import com.lanvevan.alt.R;

/**
 * The styleable arrays the custom views read, under the names they use (they come from R).
 */
public final class ViewIds {

    public static final class Styleable {
        /** The font attribute of the app's text views: book, medium, black or bold. */
        public static final int[] CustomTextView = R.styleable.CustomTextView;
    }
}
