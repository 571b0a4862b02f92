/*
 * A CustomTextView that has only the XML-inflation constructor, which hands context and attributes
 * up unchanged.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view that shows one icon glyph (for example the tick beside a chosen row).
 */
public class PlayIconTextView extends CustomTextView {

    public PlayIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
