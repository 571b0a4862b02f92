/*
 * Abstract access to the rows that join lists to media: bulk insert, delete by list, freshness
 * checks, lookup of a media item's position, and reads of a list's media as LiveData or as a
 * paging source. replaceAll is its only concrete method.
 */
package com.zendenor.play.catalog.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.db.entity.ListMediaJoin;
import com.zendenor.play.catalog.db.entity.MediaEntity;

import java.util.List;

public abstract class ListMediaJoinDao {

    public abstract void insertAll(List<ListMediaJoin> listAssetJoin);

    public abstract void deleteAll(int listId);

    /**
     * Deletes the list's rows first, so old entries do not remain next to the new set.
     */
    public void replaceAll(int listId, List<ListMediaJoin> listAssetJoin) {
        deleteAll(listId);
        insertAll(listAssetJoin);
    }

    /**
     * Takes currentTime before expirationThreshold, the reverse of ListDao.hasList.
     */
    public abstract ListMediaJoin hasList(int id, long currentTime, long expirationThreshold);

    public abstract ListMediaJoin hasListOffset(int id, int offsetValue, long offsetExpirationThreshold, long currentTime);

    public abstract int getMediaPosition(int listId, String mediaId);

    public abstract LiveData<List<MediaEntity>> getMediaForList(int listId);

    public abstract DataSource.Factory<Integer, ListMediaEntity> getMediaTitlesForList(int listId);

}
