/*
 * Stores and reads `series` rows for SeriesEntity objects through a RoomDatabase. The constructor
 * builds one insertion adapter, and both insert methods send entities through it inside a
 * transaction. Reads come in three forms that share the same column-to-field mapping: an
 * observable LiveData that re-runs its query whenever the `series` table changes, a blocking
 * lookup by uid, and a blocking lookup that also requires the row to be newer than a
 * caller-supplied age limit. List, map and details fields pass through Converters on the way in
 * and back out of single text columns.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.persist.Converters;

import java.util.List;
import java.util.Set;

public class SeriesDao_Impl implements SeriesDao {
  /**
   * Database shared by every method here, used for transactions, raw queries and the invalidation
   * tracker that drives loadSeries.
   */
  private final RoomDatabase __db;
  /**
   * Built once in the constructor and reused by insert and insertAll, so the INSERT statement and
   * its binding logic exist in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSeriesEntity;

  public SeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs an SQL template with a bind routine. The placeholder order in
    // createQuery must match the index order used in bind.
    this.__insertionAdapterOfSeriesEntity = new EntityInsertionAdapter<SeriesEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts on a key or unique constraint is deleted
        // and replaced by the new one, so writing the same series twice updates it instead of
        // failing.
        return "INSERT OR REPLACE INTO `series`(`uid`,`id`,`images`,`system_thumbnail_hd`,`system_tiles_hd`,`poster_banner_hd`,`poster_banner_ld`,`title`,`tags`,`shortDescription`,`mediumDescription`,`longDescription`,`season_uids`,`genres`,`trailer_uid`,`latest_episode_uid`,`latest_episode_tags`,`details`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 19 placeholders in the same column order as createQuery. Each nullable field is
      // bound as SQL NULL rather than skipped, because a skipped index would keep whatever value
      // the reused statement held before.
      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesEntity value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        // id is a boxed integer: the null check comes first because bindLong would unbox it and
        // throw on null, and a non-null value widens to long.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        final String _tmp;
        // The images map is stored as a single text column via Converters. A null result from the
        // converter is stored as NULL, and stringToMap turns the column back into a map when rows
        // are read.
        _tmp = Converters.mapToString(value.images);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.system_thumbnail_hd == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.system_thumbnail_hd);
        }
        if (value.system_tiles_hd == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.system_tiles_hd);
        }
        if (value.poster_banner_hd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.poster_banner_hd);
        }
        if (value.poster_banner_ld == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.poster_banner_ld);
        }
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        final String _tmp_1;
        // Each list field is flattened to one string with listToString; the read methods reverse
        // this with stringToList.
        _tmp_1 = Converters.listToString(value.tags);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.shortDescription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.shortDescription);
        }
        if (value.mediumDescription == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.mediumDescription);
        }
        if (value.longDescription == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.longDescription);
        }
        final String _tmp_2;
        _tmp_2 = Converters.listToString(value.season_uids);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.listToString(value.genres);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        if (value.trailer_uid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.trailer_uid);
        }
        if (value.latest_episode_uid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.latest_episode_uid);
        }
        final String _tmp_4;
        _tmp_4 = Converters.listToString(value.latest_episode_tags);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5;
        // details is also serialised to text, and stringToDetails restores it on reads.
        _tmp_5 = Converters.detailsToString(value.details);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // updatedAt is bound as a plain long with no null branch. It is the value the age check in
        // hasSeries compares against.
        stmt.bindLong(19, value.getUpdatedAt());
      }
    };
  }

  /**
   * Writes one entity inside its own transaction, so the insert is either fully committed or
   * rolled back.
   */
  @Override
  public void insert(SeriesEntity contestant) {
    // endTransaction in the finally block commits only if setTransactionSuccessful ran; if insert
    // throws, the row is rolled back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesEntity.insert(contestant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every entity is stored or, on an
   * exception, none are.
   */
  @Override
  public void insertAll(List<SeriesEntity> contestants) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesEntity.insert(contestants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData for the series with this uid, emitting null while no such row exists. The
   * query is computed again after any change to the `series` table.
   */
  @Override
  public LiveData<SeriesEntity> loadSeries(String uid) {
    final String _sql = "select * from series where uid = ?";
    // The statement is acquired once and reused by every recompute of this LiveData, so it is
    // released in finalize rather than after the first query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uid is bound as NULL. In SQL, `uid = NULL` is never true, so the LiveData then emits
    // null.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    return new ComputableLiveData<SeriesEntity>() {
      // Held as a field so the observer stays strongly reachable while this LiveData exists; the
      // tracker only keeps a weak reference to it.
      private InvalidationTracker.Observer _observer;

      @Override
      protected SeriesEntity compute() {
        // The observer is registered on the first compute only. Later recomputes reuse it, so the
        // same LiveData is never added to the tracker twice.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("series") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to `series` marks the value stale, and ComputableLiveData then runs
              // compute again to emit a fresh result.
              invalidate();
            }
          };
          // The observer is registered before the query runs, so a write that happens while the
          // query is in progress still triggers another compute.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name rather than assumed from `select *`.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
          final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
          final int _cursorIndexOfSeasonUids = _cursor.getColumnIndexOrThrow("season_uids");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
          final int _cursorIndexOfLatestEpisodeUid = _cursor.getColumnIndexOrThrow("latest_episode_uid");
          final int _cursorIndexOfLatestEpisodeTags = _cursor.getColumnIndexOrThrow("latest_episode_tags");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final SeriesEntity _result;
          // Only the first row is read. When the cursor is empty, the result is null rather than
          // an empty entity.
          if(_cursor.moveToFirst()) {
            _result = new SeriesEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            // This check keeps a NULL id as null; getInt alone would turn a NULL into 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            _result.images = Converters.stringToMap(_cursor.getString(_cursorIndexOfImages));
            _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.tags = Converters.stringToList(_cursor.getString(_cursorIndexOfTags));
            _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            _result.season_uids = Converters.stringToList(_cursor.getString(_cursorIndexOfSeasonUids));
            _result.genres = Converters.stringToList(_cursor.getString(_cursorIndexOfGenres));
            _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
            _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
            _result.latest_episode_tags = Converters.stringToList(_cursor.getString(_cursorIndexOfLatestEpisodeTags));
            _result.details = Converters.stringToDetails(_cursor.getString(_cursorIndexOfDetails));
            // updatedAt has no null check, so a NULL column would read back as 0.
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws, but the
          // statement stays open for the next recompute.
          _cursor.close();
        }
      }

      // Releases the shared statement only when this ComputableLiveData is garbage-collected,
      // because compute may run any number of times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same lookup and mapping as loadSeries, but it runs the query on the calling thread and returns
   * the entity directly, or null if no row matches.
   */
  @Override
  public SeriesEntity loadSeriesSync(String uid) {
    final String _sql = "select * from series where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // The query runs on whatever thread calls this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfSeasonUids = _cursor.getColumnIndexOrThrow("season_uids");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
      final int _cursorIndexOfLatestEpisodeUid = _cursor.getColumnIndexOrThrow("latest_episode_uid");
      final int _cursorIndexOfLatestEpisodeTags = _cursor.getColumnIndexOrThrow("latest_episode_tags");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SeriesEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SeriesEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.images = Converters.stringToMap(_cursor.getString(_cursorIndexOfImages));
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.tags = Converters.stringToList(_cursor.getString(_cursorIndexOfTags));
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        _result.season_uids = Converters.stringToList(_cursor.getString(_cursorIndexOfSeasonUids));
        _result.genres = Converters.stringToList(_cursor.getString(_cursorIndexOfGenres));
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
        _result.latest_episode_tags = Converters.stringToList(_cursor.getString(_cursorIndexOfLatestEpisodeTags));
        _result.details = Converters.stringToDetails(_cursor.getString(_cursorIndexOfDetails));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released; both happen even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row only if it is still fresh, and null if it is missing or stale. For example,
   * with updatedAt 1000, ttl 500 and current_time 1400, the check is 1500 > 1400, so the entity is
   * returned; with current_time 1600 it returns null. ttl and current_time must use the same unit
   * as updatedAt.
   */
  @Override
  public SeriesEntity hasSeries(String uid, long ttl, long current_time) {
    // The comparison is strict: when updatedAt + ttl equals current_time, the row counts as stale.
    // `limit 1` stops at the first match.
    final String _sql = "select * from series where uid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // ttl and current_time fill the second and third placeholders, in the order they appear in the
    // SQL.
    _statement.bindLong(2, ttl);
    _statement.bindLong(3, current_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfSeasonUids = _cursor.getColumnIndexOrThrow("season_uids");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfTrailerUid = _cursor.getColumnIndexOrThrow("trailer_uid");
      final int _cursorIndexOfLatestEpisodeUid = _cursor.getColumnIndexOrThrow("latest_episode_uid");
      final int _cursorIndexOfLatestEpisodeTags = _cursor.getColumnIndexOrThrow("latest_episode_tags");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SeriesEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SeriesEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.images = Converters.stringToMap(_cursor.getString(_cursorIndexOfImages));
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.tags = Converters.stringToList(_cursor.getString(_cursorIndexOfTags));
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        _result.season_uids = Converters.stringToList(_cursor.getString(_cursorIndexOfSeasonUids));
        _result.genres = Converters.stringToList(_cursor.getString(_cursorIndexOfGenres));
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
        _result.latest_episode_tags = Converters.stringToList(_cursor.getString(_cursorIndexOfLatestEpisodeTags));
        _result.details = Converters.stringToDetails(_cursor.getString(_cursorIndexOfDetails));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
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
