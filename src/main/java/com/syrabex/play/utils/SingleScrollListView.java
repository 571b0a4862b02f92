/*
 * Adds no behaviour to ListView; it only passes the three standard view constructors through to
 * it.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of rails of a home tab: a plain ListView that can be inflated from a layout.
 */
public class SingleScrollListView extends ListView {

    public SingleScrollListView(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater calls, with the XML attributes in attrs.
     */
    public SingleScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
