/*
 * ListView adapter base whose subclasses can append elements; getOriginalCount() defaults to
 * getCount().
 */
package com.syrabex.play.adapters;

import android.widget.BaseAdapter;

import com.syrabex.play.rest.model.content.Elements;

public abstract class AbstractElementAdapter extends BaseAdapter {
    public int getOriginalCount() {
        return getCount();
    }

    public abstract void addNewElements(Elements elements);
}
