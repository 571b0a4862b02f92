/*
 * Observes paged media lists, remembering only the list id it was built with; onChanged ignores
 * every update.
 */
package com.syrabex.play.catalog.adapters;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.annotation.Nullable;

import com.syrabex.play.catalog.db.entity.MediaEntity;

public class ListObserver implements Observer<PagedList<MediaEntity>> {
    int list_id;

    public ListObserver(int list_id) {
        this.list_id = list_id;
    }

    public int listId() {
        return list_id;
    }

    @Override
    public void onChanged(@Nullable PagedList<MediaEntity> snapshot) {
    }
}
