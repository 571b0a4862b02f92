/*
 * Base list adapter that can take more elements after creation; getOriginalCount defaults to
 * getCount so subclasses can add extra items.
 */
package com.zendenor.play.adapters;

import android.widget.BaseAdapter;

import com.zendenor.play.rest.model.content.Elements;

public abstract class AbstractElementAdapter extends BaseAdapter {
	public abstract void addNewElements(Elements elements);

    public int getOriginalCount(){
        return getCount();
    }
}
