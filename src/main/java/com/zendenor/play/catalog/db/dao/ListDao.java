/*
 * Declares the store for cached list records: single and bulk insert, a live and a blocking load
 * by id, an update of the count columns, and a freshness lookup by id.
 */
package com.zendenor.play.catalog.db.dao;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.entity.ListEntity;

import java.util.List;

public interface ListDao {

    void insert(ListEntity list);

    void insertAll(List<ListEntity> lists);

    LiveData<ListEntity> loadList(int id);

    ListEntity loadListSync(int id);

    void updateList(int id, int totalElements, int size, int totalPages);

    ListEntity hasList(int id, long expirationThreshold, long currentTime);
}
