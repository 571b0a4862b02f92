/*
 * Gathers R constants in one place: view ids for the toolbar, progress bar, divider, btnPay and
 * edtUPIid, plus the CustomTextView attribute array under the nested Styleable class.
 */
package com.syrabex.play;

import com.lanvevan.alt.R;

/**
 * The styleable arrays the custom views read, under the names they use (they come from R).
 */
public final class ViewIds {

    /** View ids the subscription and payment screens look up. */
    public static final int toolbar = R.id.toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int divider = R.id.divider;
    public static final int btnPay = R.id.btnPay;
    public static final int edtUPIid = R.id.edtUPIid;

    public static final class Styleable {
        /** The font attribute of the app's text views: book, medium, black or bold. */
        public static final int[] CustomTextView = R.styleable.CustomTextView;
    }
}
