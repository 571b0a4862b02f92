/*
 * Reads and writes the list_media_join table, which pairs a numeric list id with media uids at
 * ordered positions, on top of a Room database. Writes go through a reusable INSERT OR REPLACE
 * adapter or a shared delete statement, and each write is wrapped in a transaction. Reads join
 * media to list_media_join and order by position. They return a LiveData that requeries when
 * either table changes, a paging factory, or single-row lookups. The freshness checks treat a row
 * as current while updatedAt plus a caller-given ttl is still greater than the caller's current
 * time.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.db.entity.ListMediaJoin;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ListMediaJoinDao_Impl extends ListMediaJoinDao {
  /**
   * Database that every query and transaction in this class runs against; the adapter and shared
   * statement below are bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Binds one ListMediaJoin per row into the insert statement; insertAll hands it the whole list
   * at once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfListMediaJoin;

  /**
   * Holds one delete statement that deleteAll acquires and releases, so the SQL is not rebuilt on
   * each call; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insert adapter and the shared delete statement once per DAO instance, both tied to
   * the given database.
   */
  public ListMediaJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListMediaJoin = new EntityInsertionAdapter<ListMediaJoin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key of the table is deleted
        // and the new one inserted, instead of the insert failing.
        return "INSERT OR REPLACE INTO `list_media_join`(`list_id`,`media_uid`,`position`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListMediaJoin value) {
        // Placeholders are 1-based and follow the column order of the query above; media_uid is
        // the only reference field, so it alone gets bindNull when absent.
        stmt.bindLong(1, value.list_id);
        if (value.media_uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.media_uid);
        }
        stmt.bindLong(3, value.position);
        stmt.bindLong(4, value.updatedAt);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every pairing for one list and leaves the media rows themselves untouched.
        final String _query = "delete from list_media_join where list_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ListMediaJoin> listMediaJoins) {
    // One transaction covers the whole batch: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls back every row written so far.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListMediaJoin.insert(listMediaJoins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(int listId, List<ListMediaJoin> listMediaJoin) {
    __db.beginTransaction();
    try {
      // Runs the inherited replaceAll inside this transaction, so whatever writes it makes commit
      // together, or none of them commit if it throws.
      super.replaceAll(listId, listMediaJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(int listId) {
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, listId);
      // The count of deleted rows is discarded; a list with no rows simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MediaEntity>> getMediaForList(int listId) {
    // SELECT * over the inner join returns columns of both tables; media with no pairing for this
    // list are left out, and rows come back in ascending position order.
    final String _sql = "SELECT * FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=? order by list_media_join.position";
    // Bound once here and reused by every recompute of the LiveData below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    return new ComputableLiveData<List<MediaEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MediaEntity> compute() {
        // The observer is created only on the first compute; it watches both joined tables, so a
        // write to either one calls invalidate() and schedules a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("media","list_media_join") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Held weakly, so the tracker alone does not keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than per row; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
          final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
          final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
          final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
          final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
          final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
          final int _cursorIndexOfShortDesc = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfMediumDesc = _cursor.getColumnIndexOrThrow("mediumDescription");
          final int _cursorIndexOfLongDesc = _cursor.getColumnIndexOrThrow("longDescription");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfReleasedYear = _cursor.getColumnIndexOrThrow("releaseYear");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfSubtypes = _cursor.getColumnIndexOrThrow("subtypes");
          final int _cursorIndexOfCustomerGroup = _cursor.getColumnIndexOrThrow("customerGroups");
          final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parentalControl");
          final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfExternalIds = _cursor.getColumnIndexOrThrow("externalIds");
          final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
          final int _cursorIndexOfSystemThumbnailLd = _cursor.getColumnIndexOrThrow("system_thumbnail_ld");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfSystemTilesSd = _cursor.getColumnIndexOrThrow("system_tiles_sd");
          final int _cursorIndexOfSysPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
          final int _cursorIndexOfSysPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
          final int _cursorIndexOfSysPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
          final int _cursorIndexOfSysUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          // Sized to the row count; no matching rows gives an empty list, not null.
          final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MediaEntity _item;
            _item = new MediaEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _item.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _item.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _item.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            // Nullable integer columns are checked with isNull first because getInt would read
            // NULL as 0; episodeNumber, releaseYear, length and playback_progress follow the same
            // pattern.
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _item.seasonNumber = null;
            } else {
              _item.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _item.episodeNumber = null;
            } else {
              _item.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            _item.shortDescription = _cursor.getString(_cursorIndexOfShortDesc);
            _item.mediumDescription = _cursor.getString(_cursorIndexOfMediumDesc);
            _item.longDescription = _cursor.getString(_cursorIndexOfLongDesc);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.type = _cursor.getString(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfReleasedYear)) {
              _item.releaseYear = null;
            } else {
              _item.releaseYear = _cursor.getInt(_cursorIndexOfReleasedYear);
            }
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _item.length = null;
            } else {
              _item.length = _cursor.getInt(_cursorIndexOfLength);
            }
            // These text columns are turned back into lists and objects by the shared Converters
            // helpers.
            _item.tags = Converters.toList(_cursor.getString(_cursorIndexOfTags));
            _item.subtypes = Converters.toList(_cursor.getString(_cursorIndexOfSubtypes));
            _item.customerGroups = Converters.toList(_cursor.getString(_cursorIndexOfCustomerGroup));
            _item.parentalControl = Converters.toObject(_cursor.getString(_cursorIndexOfParentalControl));
            _item.credits = Converters.toObject(_cursor.getString(_cursorIndexOfCredits));
            _item.genres = Converters.toObject(_cursor.getString(_cursorIndexOfGenres));
            _item.images = Converters.toObject(_cursor.getString(_cursorIndexOfImages));
            _item.externalIds = Converters.toObject(_cursor.getString(_cursorIndexOfExternalIds));
            _item.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _item.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
            _item.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _item.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
            _item.poster_banner_hd = _cursor.getString(_cursorIndexOfSysPosterBannerHd);
            _item.poster_banner_ld = _cursor.getString(_cursorIndexOfSysPosterBannerLd);
            if (_cursor.isNull(_cursorIndexOfSysPlaybackProgress)) {
              _item.playback_progress = null;
            } else {
              _item.playback_progress = _cursor.getInt(_cursorIndexOfSysPlaybackProgress);
            }
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfSysUpdatedAt));
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including when a column lookup or a converter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once this LiveData source is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public DataSource.Factory<Integer, ListMediaEntity> getMediaTitlesForList(int listId) {
    // Projects only the columns a list row needs; filtering and ordering come from the join
    // table's list_id and position.
    final String _sql = "SELECT list_media_join.list_id, title,system_thumbnail_hd,system_thumbnail_ld,system_tiles_hd,poster_banner_hd,poster_banner_ld,media.uid,media.tags,media.customerGroups,media.updatedAt FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=? order by list_media_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // Every DataSource this factory creates reuses the same bound statement.
    return new DataSource.Factory<Integer, ListMediaEntity>() {
      @Override
      public LimitOffsetDataSource<ListMediaEntity> create() {
        // The source pages the query with LIMIT and OFFSET and runs it outside a transaction (the
        // false argument). It invalidates itself when either named table changes, which makes the
        // paging library ask the factory for a new source.
        return new LimitOffsetDataSource<ListMediaEntity>(__db, _statement, false, "media","list_media_join") {
          @Override
          protected List<ListMediaEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfListId = cursor.getColumnIndexOrThrow("list_id");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSystemThumbnailHd = cursor.getColumnIndexOrThrow("system_thumbnail_hd");
            final int _cursorIndexOfSystemThumbnailLd = cursor.getColumnIndexOrThrow("system_thumbnail_ld");
            final int _cursorIndexOfSystemTilesHd = cursor.getColumnIndexOrThrow("system_tiles_hd");
            final int _cursorIndexOfSystemPoster_HorizontalBanner_HD = cursor.getColumnIndexOrThrow("poster_banner_hd");
            final int _cursorIndexOfSystemPoster_HorizontalBanner_LD = cursor.getColumnIndexOrThrow("poster_banner_ld");
            final int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfCustomerGroup = cursor.getColumnIndexOrThrow("customerGroups");
            final int _cursorIndexOfContainerUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");
            final List<ListMediaEntity> _result = new ArrayList<ListMediaEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListMediaEntity _item;
              _item = new ListMediaEntity();
              // list_id is nullable in ListMediaEntity, so NULL is kept rather than read as 0.
              if (cursor.isNull(_cursorIndexOfListId)) {
                _item.list_id = null;
              } else {
                _item.list_id = cursor.getInt(_cursorIndexOfListId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.system_thumbnail_hd = cursor.getString(_cursorIndexOfSystemThumbnailHd);
              _item.system_thumbnail_ld = cursor.getString(_cursorIndexOfSystemThumbnailLd);
              _item.system_tiles_hd = cursor.getString(_cursorIndexOfSystemTilesHd);
              _item.poster_banner_hd = cursor.getString(_cursorIndexOfSystemPoster_HorizontalBanner_HD);
              _item.poster_banner_ld = cursor.getString(_cursorIndexOfSystemPoster_HorizontalBanner_LD);
              _item.uid = cursor.getString(_cursorIndexOfUid);
              _item.tags = Converters.toList(cursor.getString(_cursorIndexOfTags));
              _item.customerGroups = Converters.toList(cursor.getString(_cursorIndexOfCustomerGroup));
              // Comes from media.updatedAt, the only updatedAt column in this projection.
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfContainerUpdatedAt));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getMediaPosition(int listId, String mediaUid) {
    final String _sql = "SELECT position FROM list_media_join where list_id = ? AND media_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 2;
    if (mediaUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaUid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first row is read. With no matching row the result is 0, and that includes a null
      // mediaUid, because `= NULL` never matches in SQL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query was acquired for this call alone, so it is released right after the cursor
      // closes.
      _statement.release();
    }
  }

  @Override
  public ListMediaJoin hasList(int listId, long ttl, long current_time) {
    // A row counts as fresh while updatedAt + ttl > current_time. For example, with updatedAt 1000
    // and ttl 500, current_time 1400 returns the row (1500 > 1400), but 1500 or later returns
    // null. limit 1 makes this an existence check for any fresh pairing of the list.
    final String _sql = "select * from list_media_join where list_id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 3;
    _statement.bindLong(_argIndex, current_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfMediaUid = _cursor.getColumnIndexOrThrow("media_uid");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final ListMediaJoin _result;
      // Null when the list has no fresh row, including when it has no rows at all.
      if(_cursor.moveToFirst()) {
        final int _tmpList_id;
        _tmpList_id = _cursor.getInt(_cursorIndexOfListId);
        final String _tmpMedia_uid;
        _tmpMedia_uid = _cursor.getString(_cursorIndexOfMediaUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // Filled through the four-argument constructor in table column order.
        _result = new ListMediaJoin(_tmpList_id,_tmpMedia_uid,_tmpPosition,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ListMediaJoin hasListOffset(int listId, int position, long ttl, long current_time) {
    // Uses the same freshness test as hasList, narrowed to the row at one position, so it checks
    // whether that single slot of the list is present and fresh.
    final String _sql = "select * from list_media_join where list_id = ? and position = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    _argIndex = 3;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 4;
    _statement.bindLong(_argIndex, current_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfMediaUid = _cursor.getColumnIndexOrThrow("media_uid");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final ListMediaJoin _result;
      if(_cursor.moveToFirst()) {
        final int _tmpList_id;
        _tmpList_id = _cursor.getInt(_cursorIndexOfListId);
        final String _tmpMedia_uid;
        _tmpMedia_uid = _cursor.getString(_cursorIndexOfMediaUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new ListMediaJoin(_tmpList_id,_tmpMedia_uid,_tmpPosition,_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
