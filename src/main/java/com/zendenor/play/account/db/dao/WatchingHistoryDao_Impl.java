/*
 * Runs the watching-history queries and writes against a Room database. Writes go through one
 * INSERT OR REPLACE adapter and one reusable delete statement, both built in the constructor. Each
 * write runs in its own transaction, and replaceAll wraps the inherited delete-then-insert in an
 * outer one so that both commit or neither does. Blocking reads bind the profile id and, where
 * needed, a media or series uid. They map the first cursor row into a WatchingHistory, Long,
 * Integer or String, return null when no row comes back, and close the cursor and release the
 * query in a finally block. Two reads are lazy instead: a paged source over watching_history
 * joined with media, and a LiveData that re-queries whenever watching_history changes.
 */
package com.zendenor.play.account.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.account.db.entity.WatchingHistory;
import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchingHistoryDao_Impl extends WatchingHistoryDao {
  // The database that the adapter, the delete statement and every query here run against; the
  // paged source and the LiveData also rely on its invalidation tracking to know when to reload.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchingHistory> __insertionAdapterOfWatchingHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the insertion adapter and the shared delete statement once, so their SQL text is fixed
  // for the lifetime of this object and reused by every call.
  public WatchingHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchingHistory = new EntityInsertionAdapter<WatchingHistory>(__db) {
      @Override
      public String createQuery() {
        // The twelve columns are listed in this order, and bind below must fill positions 1 to 12
        // in exactly the same order. A row whose key conflicts with a stored one replaces it, so
        // inserting an entry that already exists overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `watching_history` (`mediaUid`,`profile_id`,`list_id`,`seriesUid`,`seasonUid`,`episodeId`,`seasonNumber`,`episodeNumber`,`date_played_epoch`,`dates`,`playback_progress`,`length`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final WatchingHistory value) {
        // Each boxed or String field binds NULL when unset rather than a default such as 0 or an
        // empty string, so absent values stay distinguishable from real ones.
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
        // dates is stored in one text column through TypeConverters.datesToString, and a null
        // result of that conversion is stored as NULL.
        final String _tmp = TypeConverters.datesToString(value.dates);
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
    // A single compiled delete is kept and reused, so every caller must acquire it and release it
    // in pairs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from watching_history where profile_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<WatchingHistory> datas) {
    // Room's guard throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction, so a throw partway through rolls back the rows
    // already inserted and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchingHistory.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String profileId) {
    __db.assertNotSuspendingTransaction();
    // A null profileId binds NULL, and since `profile_id = NULL` is never true in SQL, nothing is
    // deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (profileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profileId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement is
      // free for the next caller.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ListMediaEntity> loadWatchingHistory(final String profileId) {
    // Keeps only partly watched items, with progress above 0 and below length - 1. For example,
    // with length 3600, progress 1800 is kept, while 0 is dropped and so is 3599, because 3599 <
    // 3599 fails. Rows are joined to media by uid, grouped so each mediaUid appears once, and
    // ordered by date_played_epoch descending.
    final String _sql = "select watching_history.list_id, media.title,media.system_thumbnail_hd,media.system_tiles_hd,media.poster_banner_hd,media.poster_banner_ld,media.uid,media.tags,watching_history.playback_progress,watching_history.length, watching_history.seriesUid, media.customerGroups, media.updatedAt from watching_history join media where profile_id = ? and media.uid = mediaUid and watching_history.playback_progress > 0 and watching_history.playback_progress < watching_history.length - 1 group by mediaUid order by date_played_epoch desc";
    // This bound statement is shared by every data source the factory creates, so each page load
    // runs with the same profile argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    return new DataSource.Factory<Integer, ListMediaEntity>() {
      @Override
      public LimitOffsetDataSource<ListMediaEntity> create() {
        // The source pages the query with limit and offset and becomes invalid when either
        // watching_history or media changes, after which the pager asks this factory for a fresh
        // source. The false argument means page loads are not wrapped in a transaction.
        return new LimitOffsetDataSource<ListMediaEntity>(__db, _statement, false, "watching_history", "media") {
          @Override
          protected List<ListMediaEntity> convertRows(final Cursor cursor) {
            // Column indexes are looked up by name once per page rather than once per row, and a
            // column missing from the result throws immediately.
            final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(cursor, "system_thumbnail_hd");
            final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(cursor, "system_tiles_hd");
            final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(cursor, "poster_banner_hd");
            final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(cursor, "poster_banner_ld");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playback_progress");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(cursor, "seriesUid");
            final int _cursorIndexOfCustomerGroups = CursorUtil.getColumnIndexOrThrow(cursor, "customerGroups");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final List<ListMediaEntity> _result = new ArrayList<ListMediaEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListMediaEntity _item;
              _item = new ListMediaEntity();
              // Integer columns are checked for NULL first, because getInt returns a primitive and
              // cannot represent a missing value.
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
              // tags and customerGroups are stored as text and turned back into lists by
              // TypeConverters.stringToList.
              _item.tags = TypeConverters.stringToList(cursor.getString(_cursorIndexOfTags));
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
              _item.customerGroups = TypeConverters.stringToList(cursor.getString(_cursorIndexOfCustomerGroups));
              // updatedAt is read as a primitive long and passed through its setter rather than
              // assigned to a field.
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public WatchingHistory loadWatchingHistorySync(final String profileId) {
    // Rows come newest first and only the first is mapped, so the result is the profile's most
    // recently played entry, or null when the profile has no rows.
    final String _sql = "select * from watching_history where profile_id = ? order by date_played_epoch desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "date_played_epoch");
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final WatchingHistory _result;
      // moveToFirst fails only when the query returned no rows, which is the case that yields
      // null.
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
        // dates is parsed back from its text column by TypeConverters.stringToDates, the reverse
        // of the conversion used when binding.
        _result.dates = TypeConverters.stringToDates(_cursor.getString(_cursorIndexOfDates));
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

  @Override
  public Long lastPlayedAt(final String profileId) {
    // max() always yields exactly one row. When the profile has no rows that value is NULL, so the
    // method returns null rather than 0; for example, plays at 100 and 250 give 250.
    final String _sql = "select max(date_played_epoch) from watching_history where profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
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

  @Override
  public void insert(final WatchingHistory data) {
    // This is the single-row form of insertAll, using the same adapter and the same
    // commit-or-roll-back transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchingHistory.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> getPlaybackProgress(final String profileId, final String mediaUid) {
    // The query is observed rather than run once: it reruns each time watching_history changes.
    // Observers get null when the profile and media pair has no row or its progress is NULL, and
    // the first row's value when several match.
    final String _sql = "select playback_progress from watching_history where profile_id = ? AND mediaUid = ?";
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
    // The false argument keeps each rerun out of a transaction. The callable runs on Room's query
    // executor while the LiveData is active and after the table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"watching_history"}, false, new Callable<Integer>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        // Only the cursor is closed after each run; the statement stays bound for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public String lastWatchedEpisode(final String profileId, final String seriesUid) {
    // Newest first with limit 1, so the result is the mediaUid of the latest played row for this
    // profile within the series, or null when none exists.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // getString returns the column as stored, so a row whose mediaUid is NULL also yields null
      // here.
      if(_cursor.moveToFirst()) {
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

  @Override
  public WatchingHistory lastWatchedEpisodeHistory(final String profileId,
      final String seriesUid) {
    // This uses the same selection as lastWatchedEpisode, but maps the whole latest row into a
    // WatchingHistory instead of returning only its mediaUid.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "date_played_epoch");
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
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
        _result.dates = TypeConverters.stringToDates(_cursor.getString(_cursorIndexOfDates));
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

  @Override
  public WatchingHistory mediaHistory(final String profileId, final String mediaUid) {
    // Selects the latest row for this profile and media. If more than one row matches, ordering by
    // date_played_epoch with limit 1 returns only the newest.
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUid");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfDatePlayedEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "date_played_epoch");
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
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
        _result.dates = TypeConverters.stringToDates(_cursor.getString(_cursorIndexOfDates));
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

  @Override
  public Integer hasOffset(final String profileId) {
    // count(*) always yields exactly one row, so a profile with no history gets 0 rather than
    // null; for example, three stored rows for the profile give 3.
    final String _sql = "select count(*) from watching_history where profile_id = ? order by date_played_epoch desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void replaceAll(final String profileId, final List<WatchingHistory> histories) {
    // An outer transaction wraps the inherited deleteAll and insertAll, whose own transactions
    // nest inside it. If insertAll throws, setTransactionSuccessful is skipped, the delete is
    // rolled back as well, and the profile keeps its old rows.
    __db.beginTransaction();
    try {
      super.replaceAll(profileId, histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
