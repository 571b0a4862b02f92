/*
 * Holds the id of a paged media list for an observer; onChanged is empty, so updates delivered to
 * it have no effect.
 */
package com.zendenor.play.catalog.adapters;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.zendenor.play.catalog.db.entity.MediaEntity;

public class ListObserver implements Observer<PagedList<MediaEntity>> {
    int list_id;

    public ListObserver(int list_id) {
        this.list_id = list_id;
    }

    public int listId() {
        return this.list_id;
    }

    @Override
    public void onChanged(PagedList<MediaEntity> pagedList) {

    }

}
