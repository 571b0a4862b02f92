/*
 * Stores and reads rows of the series table as SeriesEntity objects. The constructor builds one
 * insertion adapter that binds the entity's nineteen fields, in column order, into an INSERT OR
 * REPLACE statement, and insert and insertAll run that adapter inside a database transaction.
 * Three readers select by uid and copy the first row back into a new SeriesEntity field by field.
 * hasSeries adds a freshness test on updatedAt, loadSeriesSync answers once on the calling thread,
 * and loadSeries returns LiveData that re-runs the query when the series table changes. Image,
 * list and details fields are stored as text through the TypeConverters helpers in both
 * directions.
 */
package com.zendenor.play.details.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.details.db.entity.SeriesEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * All methods share the single __db handle passed to the constructor, so every write and query
 * here runs against the same database and its transactions.
 */
public final class SeriesDao_Impl implements SeriesDao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO and reused for each insert; it prepares the statement from createQuery
   * and calls bind once for every entity it writes.
   */
  private final EntityInsertionAdapter<SeriesEntity> __insertionAdapterOfSeriesEntity;

  public SeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built against the same __db, so its statements join whatever transaction
    // insert or insertAll has opened on that database.
    this.__insertionAdapterOfSeriesEntity = new EntityInsertionAdapter<SeriesEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing one on a unique or primary key constraint is
        // replaced rather than rejected, so writing a series again overwrites every column,
        // including fields that are now null. The nineteen placeholders map by position to the
        // column list, which is why bind fills indexes 1 to 19 in exactly this order.
        return "INSERT OR REPLACE INTO `series` (`uid`,`id`,`images`,`system_thumbnail_hd`,`system_tiles_hd`,`poster_banner_hd`,`poster_banner_ld`,`title`,`tags`,`shortDescription`,`mediumDescription`,`longDescription`,`season_uids`,`genres`,`trailer_uid`,`latest_episode_uid`,`latest_episode_tags`,`details`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesEntity value) {
        // Each nullable field binds SQL NULL when it is absent instead of passing null to
        // bindString, so a missing value is stored as NULL in its column.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        // id is written with bindLong, and the readers turn it back into the field with getInt
        // after a NULL check.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        final String _tmp;
        // The images value is turned into text by TypeConverters; when the converter returns null,
        // the column gets NULL just as a null plain field does.
        _tmp = TypeConverters.imagesToString(value.images);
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
        // tags, season_uids, genres and latest_episode_tags all use the same listToString
        // conversion and are parsed back with stringToList in the readers.
        _tmp_1 = TypeConverters.listToString(value.tags);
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
        _tmp_2 = TypeConverters.listToString(value.season_uids);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = TypeConverters.listToString(value.genres);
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
        _tmp_4 = TypeConverters.listToString(value.latest_episode_tags);
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5;
        // details follows the same pattern with its own converter pair, detailsToString here and
        // stringToDetails when reading.
        _tmp_5 = TypeConverters.detailsToString(value.details);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // updatedAt is bound with no null check, so every stored row carries a number that
        // hasSeries can compare against.
        stmt.bindLong(19, value.getUpdatedAt());
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction in the finally block rolls the write back.
   */
  @Override
  public void insert(SeriesEntity entity) {
    // Throws if a suspending transaction is in progress, before this blocking transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every row is stored or, when any insert
   * throws, none are. An empty list commits an empty transaction.
   */
  @Override
  public void insertAll(List<SeriesEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeriesEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the stored row only while it is still fresh. The second argument is bound as an offset
   * added to the stored updatedAt column, and the third is the time to compare with. With a stored
   * updatedAt of 1000, an offset of 500 and currentTs 1400, the test is 1500 > 1400, so the row is
   * returned. At currentTs 1500 or later the test fails and null comes back, the same result as
   * for an unknown uid.
   */
  @Override
  public SeriesEntity hasSeries(String uid, long updatedAt, long currentTs) {
    final String _sql = "select * from series where uid = ? and ((updatedAt + ?) > ?) limit 1";
    // Takes a pooled query object sized for three arguments. It has to be released in the finally
    // block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null uid binds NULL. Because uid = NULL is never true in SQL, such a call matches no row
    // and returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, updatedAt);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTs);
    __db.assertNotSuspendingTransaction();
    // Runs the query right away on the calling thread; the open cursor it returns must be closed
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if any
      // column is missing, so a renamed column fails here instead of mapping the wrong data.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfSeasonUids = CursorUtil.getColumnIndexOrThrow(_cursor, "season_uids");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");
      final int _cursorIndexOfLatestEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_uid");
      final int _cursorIndexOfLatestEpisodeTags = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_tags");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SeriesEntity _result;
      // Only the first row is mapped. An empty cursor yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new SeriesEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        // The NULL check comes before getInt so that a stored NULL id stays null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        // Each text column goes back through the matching TypeConverters parser, the reverse of
        // the converter used in bind.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _result.images = TypeConverters.stringToImages(_tmp);
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _result.tags = TypeConverters.stringToList(_tmp_1);
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSeasonUids);
        _result.season_uids = TypeConverters.stringToList(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfGenres);
        _result.genres = TypeConverters.stringToList(_tmp_3);
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLatestEpisodeTags);
        _result.latest_episode_tags = TypeConverters.stringToList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
        _result.details = TypeConverters.stringToDetails(_tmp_5);
        // updatedAt is read as a plain long with no NULL check, which matches bind always writing
        // a value for it.
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same mapping as hasSeries but has no freshness test and no LIMIT. If several rows
   * matched, only the first one the cursor returns would be used.
   */
  @Override
  public SeriesEntity loadSeriesSync(String uid) {
    final String _sql = "select * from series where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
      final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
      final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfSeasonUids = CursorUtil.getColumnIndexOrThrow(_cursor, "season_uids");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");
      final int _cursorIndexOfLatestEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_uid");
      final int _cursorIndexOfLatestEpisodeTags = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_tags");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SeriesEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SeriesEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _result.images = TypeConverters.stringToImages(_tmp);
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        _result.tags = TypeConverters.stringToList(_tmp_1);
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfSeasonUids);
        _result.season_uids = TypeConverters.stringToList(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfGenres);
        _result.genres = TypeConverters.stringToList(_tmp_3);
        _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
        _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfLatestEpisodeTags);
        _result.latest_episode_tags = TypeConverters.stringToList(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
        _result.details = TypeConverters.stringToDetails(_tmp_5);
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

  /**
   * Binds uid now but defers the query. The returned LiveData runs call when it is observed, and
   * again whenever a write invalidates the series table, so observers receive the updated row or
   * null.
   */
  @Override
  public LiveData<SeriesEntity> loadSeries(String uid) {
    final String _sql = "select * from series where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Only the series table is watched, so writes to other tables never refresh this LiveData. The
    // false argument means call is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"series"}, false, new Callable<SeriesEntity>() {
      @Override
      protected void finalize() {
        // Every run of call reuses the same bound statement, so it is released only when this
        // callable is garbage collected and not after each query.
        _statement.release();
      }

      @Override
      public SeriesEntity call() throws Exception {
        // Opens a fresh cursor for each run. Only that cursor is closed in the finally block,
        // because the statement must stay usable for the next invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
          final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
          final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfSeasonUids = CursorUtil.getColumnIndexOrThrow(_cursor, "season_uids");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfTrailerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid");
          final int _cursorIndexOfLatestEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_uid");
          final int _cursorIndexOfLatestEpisodeTags = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_episode_tags");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final SeriesEntity _result;
          // When no row matches, for example before the first insert of this uid, null is
          // delivered to observers.
          if(_cursor.moveToFirst()) {
            _result = new SeriesEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            _result.images = TypeConverters.stringToImages(_tmp);
            _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            _result.tags = TypeConverters.stringToList(_tmp_1);
            _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSeasonUids);
            _result.season_uids = TypeConverters.stringToList(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfGenres);
            _result.genres = TypeConverters.stringToList(_tmp_3);
            _result.trailer_uid = _cursor.getString(_cursorIndexOfTrailerUid);
            _result.latest_episode_uid = _cursor.getString(_cursorIndexOfLatestEpisodeUid);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLatestEpisodeTags);
            _result.latest_episode_tags = TypeConverters.stringToList(_tmp_4);
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
            _result.details = TypeConverters.stringToDetails(_tmp_5);
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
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
}
