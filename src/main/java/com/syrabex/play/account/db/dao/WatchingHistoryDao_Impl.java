/*
 * Stores and reads a per-profile watch history in the `watching_history` table, implementing the
 * abstract WatchingHistoryDao with Room's statement, cursor and paging classes. Writes go through
 * one insertion adapter or one shared delete statement, each inside a database transaction. Reads
 * bind the profile id, and sometimes a media or series uid, to a pooled RoomSQLiteQuery and map
 * cursor rows into WatchingHistory or ListMediaEntity objects. The paged list and the progress
 * LiveData hold their query and re-run it when the tables they watch change. The synchronous
 * lookups release their query as soon as they return.
 */
package com.syrabex.play.account.db.dao;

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

import com.syrabex.play.account.db.entity.WatchingHistory;
import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every member reads or writes through the single RoomDatabase given to the constructor. The two
 * prepared writers are built once there and reused for each call.
 */
@SuppressWarnings("unchecked")
public class WatchingHistoryDao_Impl extends WatchingHistoryDao {
  /**
   * The database behind every query, transaction and invalidation observer in this class.
   */
  private final RoomDatabase __db;

  /**
   * Maps a WatchingHistory onto the twelve placeholders of the insert statement. It is used by
   * both insert and insertAll, so a column change must be made in the query and in bind together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWatchingHistory;

  /**
   * A reusable compiled delete, acquired and released around each deleteAll call so that
   * concurrent callers do not share one bound statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the writers eagerly, so constructing the DAO needs no open connection, but every later
   * call depends on the same database instance.
   */
  public WatchingHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchingHistory = new EntityInsertionAdapter<WatchingHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing primary key or unique constraint
        // is deleted and the new row written, so re-inserting the same entry updates it instead of
        // failing.
        return "INSERT OR REPLACE INTO `watching_history`(`mediaUid`,`profile_id`,`list_id`,`seriesUid`,`seasonUid`,`episodeId`,`seasonNumber`,`episodeNumber`,`date_played_epoch`,`dates`,`playback_progress`,`length`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchingHistory value) {
        // Placeholders are 1-based and follow the column list above. Each boxed field binds SQL
        // NULL when it is null, since unboxing it would throw.
        if (value.mediaUid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mediaUid);
        }
        if (value.profile_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.profile_id);
        }
        if (value.list_id == null) {
          stmt.bindNull(3);
        } else {
          // Integer-typed fields are widened to long because SQLite binds whole numbers only as
          // 64-bit integers.
          stmt.bindLong(3, value.list_id);
        }
        if (value.seriesUid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.seriesUid);
        }
        if (value.seasonUid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.seasonUid);
        }
        if (value.episodeId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.episodeId);
        }
        if (value.seasonNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.seasonNumber);
        }
        if (value.episodeNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.episodeNumber);
        }
        if (value.date_played_epoch == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.date_played_epoch);
        }
        final String _tmp;
        // The dates collection is stored as a single text column, so it is serialized here and
        // parsed back with Converters.stringToDates on read. The two converters must stay
        // symmetric.
        _tmp = Converters.datesToString(value.dates);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.playback_progress == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.playback_progress);
        }
        if (value.length == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.length);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for one profile. Rows for other profiles are untouched.
        return "delete from watching_history where profile_id=?";
      }
    };
  }

  /**
   * Runs the single insert in its own transaction. If the insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back.
   */
  @Override
  public void insert(final WatchingHistory watchingHistory) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchingHistory.insert(watchingHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every row is written or, on any failure,
   * none is. An empty list commits with no change.
   */
  @Override
  public void insertAll(final List<WatchingHistory> watchingHistories) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchingHistory.insert(watchingHistories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited replaceAll inside one transaction, so all of its steps commit together or
   * roll back together if any of them throws.
   */
  @Override
  public void replaceAll(final String id, final List<WatchingHistory> history) {
    __db.beginTransaction();
    try {
      super.replaceAll(id, history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String profileId) {
    // The statement is acquired before the transaction opens and released in the finally block,
    // after endTransaction, so it returns to the pool on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding NULL makes the WHERE clause compare profile_id = NULL, which is never true in SQL,
      // so a null profileId deletes nothing.
      if (profileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must come after use. Releasing earlier would let another caller rebind the same
      // compiled statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a factory for a paged list of the profile's started media, joined with catalog data
   * from the media table and ordered from the most recently played.
   */
  @Override
  public DataSource.Factory<Integer, ListMediaEntity> loadWatchingHistory(final String profileId) {
    // Only rows with playback_progress above zero qualify. For example, an entry at 0 is skipped
    // and one at 30 is listed. Grouping by mediaUid collapses several history rows for the same
    // media into one list item. The query is bound once here and shared by every data source the
    // factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select watching_history.list_id, media.title,media.system_thumbnail_hd,media.system_tiles_hd,media.poster_banner_hd,media.poster_banner_ld,media.uid,media.tags,watching_history.playback_progress,watching_history.length, watching_history.seriesUid, media.customerGroups, media.updatedAt from watching_history join media where profile_id = ? and media.uid = mediaUid and watching_history.playback_progress > 0 group by mediaUid order by date_played_epoch desc", 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // The paging library calls create again after each invalidation, and every new data source
    // reuses the same bound _statement.
    return new DataSource.Factory<Integer, ListMediaEntity>() {
      @Override
      public LimitOffsetDataSource<ListMediaEntity> create() {
        // LimitOffsetDataSource appends LIMIT and OFFSET to the query for each page. It
        // invalidates itself when either watching_history or media changes, which makes the
        // factory build a fresh source.
        return new LimitOffsetDataSource<ListMediaEntity>(__db, _statement, false, "watching_history","media") {
          @Override
          protected List<ListMediaEntity> convertRows(Cursor cursor) {
            // getColumnIndexOrThrow fails fast if the query text and these names drift apart. The
            // columns are resolved once per page, not once per row.
            final int _cursorIndexOfListId = cursor.getColumnIndexOrThrow("list_id");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSystemThumbnailHd = cursor.getColumnIndexOrThrow("system_thumbnail_hd");
            final int _cursorIndexOfSystemTilesHd = cursor.getColumnIndexOrThrow("system_tiles_hd");
            final int _cursorIndexOfPosterBannerHd = cursor.getColumnIndexOrThrow("poster_banner_hd");
            final int _cursorIndexOfPosterBannerLd = cursor.getColumnIndexOrThrow("poster_banner_ld");
            final int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
            final int _cursorIndexOfPlaybackProgress = cursor.getColumnIndexOrThrow("playback_progress");
            final int _cursorIndexOfLength = cursor.getColumnIndexOrThrow("length");
            final int _cursorIndexOfSeriesUid = cursor.getColumnIndexOrThrow("seriesUid");
            final int _cursorIndexOfCustomerGroups = cursor.getColumnIndexOrThrow("customerGroups");
            final int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");
            // The list is pre-sized to the page's row count, one entity per cursor row.
            final List<ListMediaEntity> _result = new ArrayList<ListMediaEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListMediaEntity _item;
              _item = new ListMediaEntity();
              // Nullable numeric columns are checked with isNull first, so a NULL stays null
              // instead of becoming a primitive default.
              if (cursor.isNull(_cursorIndexOfListId)) {
                _item.list_id = null;
              } else {
                _item.list_id = cursor.getInt(_cursorIndexOfListId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.system_thumbnail_hd = cursor.getString(_cursorIndexOfSystemThumbnailHd);
              _item.system_tiles_hd = cursor.getString(_cursorIndexOfSystemTilesHd);
              _item.poster_banner_hd = cursor.getString(_cursorIndexOfPosterBannerHd);
              _item.poster_banner_ld = cursor.getString(_cursorIndexOfPosterBannerLd);
              _item.uid = cursor.getString(_cursorIndexOfUid);
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfTags);
              // Tags, like customerGroups below, are stored as one text column and turned back
              // into a list by the shared converter.
              _item.tags = Converters.stringToList(_tmp);
              if (cursor.isNull(_cursorIndexOfPlaybackProgress)) {
                _item.playback_progress = null;
              } else {
                _item.playback_progress = cursor.getInt(_cursorIndexOfPlaybackProgress);
              }
              if (cursor.isNull(_cursorIndexOfLength)) {
                _item.length = null;
              } else {
                _item.length = cursor.getInt(_cursorIndexOfLength);
              }
              _item.seriesUid = cursor.getString(_cursorIndexOfSeriesUid);
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfCustomerGroups);
              _item.customerGroups = Converters.stringToList(_tmp_1);
              final long _tmp_2;
              // updatedAt is read with getLong and no null check, so a NULL column reaches the
              // setter as a primitive value.
              _tmp_2 = cursor.getLong(_cursorIndexOfUpdatedAt);
              _item.setUpdatedAt(_tmp_2);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Counts the history rows stored for the given profile.
   */
  @Override
  public Integer hasOffset(final String profileId) {
    // count(*) always yields exactly one row, so a profile with no history gives 0. For example,
    // three stored rows give 3. The ORDER BY does not change a single aggregate value.
    final String _sql = "select count(*) from watching_history where profile_id = ? order by date_played_epoch desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // moveToFirst can only fail when the result has no rows. The null branches cover that case
      // and a NULL column.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cursor and statement are released in finally, so an exception during the read still
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observes the stored progress of one media item for one profile. The value is recomputed
   * whenever `watching_history` is written.
   */
  @Override
  public LiveData<Integer> getPlaybackProgress(final String profileId, final String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select playback_progress from watching_history where profile_id = ? AND mediaUid = ?", 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return new ComputableLiveData<Integer>() {
      // The tracker keeps only a weak reference to its observer, so this field holds the strong
      // reference that keeps notifications alive while the LiveData exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // Registration is lazy and happens once, on the first compute, which runs only when the
        // LiveData becomes active.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("watching_history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the current value stale. ComputableLiveData then calls compute again and
              // posts the fresh result.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is queried on every recompute, which is why it is not released
        // here but only in finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // No matching row, or a NULL progress column, posts null rather than 0. Observers must
            // therefore handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this object is finalized, because every compute
        // call needs it until then.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the profile's most recently played entry. When several rows exist, only the first row
   * after sorting by date_played_epoch descending is mapped.
   */
  @Override
  public WatchingHistory loadWatchingHistorySync(final String profileId) {
    final String _sql = "select * from watching_history where profile_id = ? order by date_played_epoch desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMediaUid = _cursor.getColumnIndexOrThrow("mediaUid");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = _cursor.getColumnIndexOrThrow("date_played_epoch");
      final int _cursorIndexOfDates = _cursor.getColumnIndexOrThrow("dates");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final WatchingHistory _result;
      // With no rows for the profile, including a null profileId, the method returns null instead
      // of an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new WatchingHistory();
        _result.mediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        _result.profile_id = _cursor.getString(_cursorIndexOfProfileId);
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _result.list_id = null;
        } else {
          _result.list_id = _cursor.getInt(_cursorIndexOfListId);
        }
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _result.episodeId = null;
        } else {
          _result.episodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        }
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _result.seasonNumber = null;
        } else {
          _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _result.episodeNumber = null;
        } else {
          _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDatePlayedEpoch)) {
          _result.date_played_epoch = null;
        } else {
          _result.date_played_epoch = _cursor.getLong(_cursorIndexOfDatePlayedEpoch);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDates);
        // The text column is parsed back into the dates collection written by
        // Converters.datesToString during insert.
        _result.dates = Converters.stringToDates(_tmp);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gives the mediaUid of the profile's latest played entry within one series, or null if that
   * series has no history for the profile.
   */
  @Override
  public String lastWatchedEpisode(final String profileId, final String seriesUid) {
    // Sorting by play time descending with LIMIT 1 picks the newest row. For example, rows played
    // at 100 and 250 yield the one played at 250.
    final String _sql = "select mediaUid from watching_history where profile_id = ?  and seriesUid = ? order by date_played_epoch desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (seriesUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesUid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is mediaUid, the only selected column, and a NULL there comes back as null.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the whole row for the profile's latest played entry in the given series, mapped field
   * by field like loadWatchingHistorySync.
   */
  @Override
  public WatchingHistory lastWatchedEpisodeHistory(final String profileId, final String seriesUid) {
    // Same filter and ordering as lastWatchedEpisode, so both methods pick the same row; this one
    // maps every column instead of only mediaUid.
    final String _sql = "select * from watching_history where profile_id = ?  and seriesUid = ? order by date_played_epoch desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (seriesUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesUid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMediaUid = _cursor.getColumnIndexOrThrow("mediaUid");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = _cursor.getColumnIndexOrThrow("date_played_epoch");
      final int _cursorIndexOfDates = _cursor.getColumnIndexOrThrow("dates");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final WatchingHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new WatchingHistory();
        _result.mediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        _result.profile_id = _cursor.getString(_cursorIndexOfProfileId);
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _result.list_id = null;
        } else {
          _result.list_id = _cursor.getInt(_cursorIndexOfListId);
        }
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _result.episodeId = null;
        } else {
          _result.episodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        }
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _result.seasonNumber = null;
        } else {
          _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _result.episodeNumber = null;
        } else {
          _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDatePlayedEpoch)) {
          _result.date_played_epoch = null;
        } else {
          _result.date_played_epoch = _cursor.getLong(_cursorIndexOfDatePlayedEpoch);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDates);
        _result.dates = Converters.stringToDates(_tmp);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the newest stored entry for one media item under one profile, or null if none exists.
   */
  @Override
  public WatchingHistory mediaHistory(final String profileId, final String mediaUid) {
    // LIMIT 1 after the descending sort keeps only the latest row when the same media has more
    // than one entry for the profile.
    final String _sql = "select * from watching_history where profile_id = ?  and mediaUid = ? order by date_played_epoch desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (mediaUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaUid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMediaUid = _cursor.getColumnIndexOrThrow("mediaUid");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfEpisodeId = _cursor.getColumnIndexOrThrow("episodeId");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = _cursor.getColumnIndexOrThrow("date_played_epoch");
      final int _cursorIndexOfDates = _cursor.getColumnIndexOrThrow("dates");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final WatchingHistory _result;
      if(_cursor.moveToFirst()) {
        _result = new WatchingHistory();
        _result.mediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        _result.profile_id = _cursor.getString(_cursorIndexOfProfileId);
        if (_cursor.isNull(_cursorIndexOfListId)) {
          _result.list_id = null;
        } else {
          _result.list_id = _cursor.getInt(_cursorIndexOfListId);
        }
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _result.episodeId = null;
        } else {
          _result.episodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
        }
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _result.seasonNumber = null;
        } else {
          _result.seasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _result.episodeNumber = null;
        } else {
          _result.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDatePlayedEpoch)) {
          _result.date_played_epoch = null;
        } else {
          _result.date_played_epoch = _cursor.getLong(_cursorIndexOfDatePlayedEpoch);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDates);
        _result.dates = Converters.stringToDates(_tmp);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest play time stored for the profile, or null if it has none.
   */
  @Override
  public Long lastPlayedAt(final String profileId) {
    // max() over zero rows still returns one row holding NULL, so a profile without history
    // reaches the isNull branch below.
    final String _sql = "select max(date_played_epoch) from watching_history where profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // Rather than a 0 that could pass for a real timestamp, the NULL from an empty max() is
        // turned into a null Long.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
