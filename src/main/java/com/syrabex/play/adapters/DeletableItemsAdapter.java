/*
 * Keeps a pick set beside ArrayAdapter's list. When binding a row, subclasses call inflateRow,
 * isDeleteEnabled and isPicked, and they call togglePicked on a tap. Each change to the set
 * reports its new size to the observer and redraws the list.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrabex.play.interfaces.PlayDataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout over the caller's list, which can be picked for deletion: with the delete
 * option on, picking a row adds or removes it and the observer is told the picked count.
 */
public abstract class DeletableItemsAdapter<T> extends ArrayAdapter<T> {

    private final LayoutInflater inflater;
    private final int rowLayoutId;
    /**
     * Items are matched by equals, and togglePicked never adds one twice.
     */
    private final List<T> mediaToDelete = new ArrayList<>();
    private boolean deleteEnabled;
    private PlayDataSetObserver dataSetObserver;

    protected DeletableItemsAdapter(Context context, List<T> items, int rowLayoutId) {
        super(context, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.rowLayoutId = rowLayoutId;
    }

    public void setDataSetObserver(PlayDataSetObserver dataSetObserver) {
        this.dataSetObserver = dataSetObserver;
    }

    /** Shows or hides the pick marks; hiding them drops the selection. */
    public void enableDeleteOption(boolean enabled) {
        deleteEnabled = enabled;
        // Turning the option on keeps earlier picks, while turning it off empties them and reports
        // 0.
        if (!enabled) {
            mediaToDelete.clear();
            notifySelection();
        }
        notifyDataSetChanged();
    }

    public int getCountOfMediaToDelete() {
        return mediaToDelete.size();
    }

    public List<T> getMediaListToDelete() {
        // Returns a copy, so callers may change it without touching the pick set.
        return new ArrayList<>(mediaToDelete);
    }

    protected View inflateRow(ViewGroup parent) {
        return inflater.inflate(rowLayoutId, parent, false);
    }

    protected boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    protected boolean isPicked(T item) {
        return mediaToDelete.contains(item);
    }

    protected void togglePicked(T item) {
        // Returns false when the item wasn't picked, so one call either unpicks or leads to
        // adding, and two taps leave the set as before.
        if (!mediaToDelete.remove(item)) {
            mediaToDelete.add(item);
        }
        notifySelection();
        notifyDataSetChanged();
    }

    private void notifySelection() {
        // With no observer set, picks are still kept but go unreported.
        if (dataSetObserver != null) {
            dataSetObserver.onDataSetChanged(mediaToDelete.size());
        }
    }
}
