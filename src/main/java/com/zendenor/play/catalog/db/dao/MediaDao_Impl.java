/*
 * Stores catalog media rows in the SQLite table "media" and reads them back, mapping each row to
 * and from a MediaEntity through Room. Writes go through one insertion adapter that binds thirty
 * entity fields to thirty placeholders, in a fixed column order. The insert methods wrap that
 * adapter in a transaction. Reads come in two kinds. Observable reads hand a Callable to the
 * invalidation tracker, which runs it again after writes to "media". Direct reads query on the
 * caller's thread and release their statement at once. List and object fields pass through
 * TypeConverters as strings in both directions.
 */
package com.zendenor.play.catalog.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MediaDao against a RoomDatabase. Each query method acquires its own RoomSQLiteQuery,
 * so bound arguments are never shared between calls. The only long-lived state is the database
 * handle and the insertion adapter.
 */
@SuppressWarnings("unchecked")
public final class MediaDao_Impl implements MediaDao {
  /**
   * Every method goes through this handle: writes use its transactions, LiveData reads use its
   * invalidation tracker, and direct reads run through DBUtil.query on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert and insertAll. It compiles the SQL
   * from createQuery and fills that statement through bind for each entity.
   */
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

  /**
   * Takes the database that every later call runs against. The adapter is created here, before any
   * insert can run.
   */
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass that ties the fixed column list in createQuery to the field-by-field
    // binding in bind.
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      // The column names in this list fix the placeholder indices: uid is 1 and updatedAt is 30.
      // To add a column, add its name here, add one more "?", and add a bind step with the next
      // index. OR REPLACE means SQLite deletes any row that clashes on a unique or primary-key
      // constraint and writes this one in its place, instead of failing.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `media` (`uid`,`seriesUid`,`seasonUid`,`seriesTitle`,`seasonTitle`,`seasonNumber`,`episodeNumber`,`shortDescription`,`mediumDescription`,`longDescription`,`title`,`type`,`releaseYear`,`length`,`tags`,`subtypes`,`customerGroups`,`parentalControl`,`credits`,`genres`,`images`,`externalIds`,`system_thumbnail_hd`,`system_thumbnail_ld`,`system_tiles_hd`,`system_tiles_sd`,`poster_banner_hd`,`poster_banner_ld`,`playback_progress`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the compiled statement, following the column order of createQuery.
      // Each nullable field is checked first, so a Java null becomes SQL NULL rather than a call
      // to bindString or bindLong with null.
      @Override
      public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
        // uid fills placeholder 1. A null uid is written as NULL, and this code does not reject
        // it.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        // seriesUid and seasonUid (2 and 3) hold the keys that other rows refer to.
        // loadEpisodesMetadata and hasEpisodes filter on seasonUid.
        if (value.seriesUid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.seriesUid);
        }
        if (value.seasonUid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.seasonUid);
        }
        if (value.seriesTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.seriesTitle);
        }
        if (value.seasonTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.seasonTitle);
        }
        // seasonNumber is a boxed number: it is unboxed and widened to long for bindLong. Null
        // stays NULL, so a missing season is not stored as 0.
        if (value.seasonNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.seasonNumber);
        }
        // episodeNumber fills placeholder 7. loadEpisodesMetadata sorts on this value, so a NULL
        // here changes where the row lands in that list.
        if (value.episodeNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.episodeNumber);
        }
        if (value.shortDescription == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.shortDescription);
        }
        if (value.mediumDescription == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.mediumDescription);
        }
        if (value.longDescription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.longDescription);
        }
        if (value.title == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.title);
        }
        if (value.type == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.type);
        }
        // releaseYear and length (13 and 14) follow the same pattern: null becomes NULL, and any
        // other value is widened to long.
        if (value.releaseYear == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.releaseYear);
        }
        if (value.length == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.length);
        }
        // List fields are turned into one string by TypeConverters.serializeList. What it returns
        // for a null or empty list decides what is stored: a null return binds NULL, and anything
        // else is stored as text.
        final String _tmp;
        _tmp = TypeConverters.serializeList(value.tags);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TypeConverters.serializeList(value.subtypes);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = TypeConverters.serializeList(value.customerGroups);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        // Object fields from parentalControl to externalIds (18 to 22) use serializeObject. They
        // are stored as text, and reads decode them with deserializeObject.
        final String _tmp_3;
        _tmp_3 = TypeConverters.serializeObject(value.parentalControl);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = TypeConverters.serializeObject(value.credits);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = TypeConverters.serializeObject(value.genres);
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = TypeConverters.serializeObject(value.images);
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = TypeConverters.serializeObject(value.externalIds);
        if (_tmp_7 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_7);
        }
        // The six image-related string columns (23 to 28) are copied as they are, with null kept
        // as NULL.
        if (value.system_thumbnail_hd == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.system_thumbnail_hd);
        }
        if (value.system_thumbnail_ld == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.system_thumbnail_ld);
        }
        if (value.system_tiles_hd == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.system_tiles_hd);
        }
        if (value.system_tiles_sd == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.system_tiles_sd);
        }
        if (value.poster_banner_hd == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.poster_banner_hd);
        }
        if (value.poster_banner_ld == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.poster_banner_ld);
        }
        // playback_progress is nullable: an entity with no progress is stored as NULL, not 0.
        if (value.playback_progress == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.playback_progress);
        }
        // updatedAt is bound through its getter with no null check. hasEpisodes and the
        // three-argument hasMedia compare this stored value against their time arguments.
        stmt.bindLong(30, value.getUpdatedAt());
      }
    };
  }

  /**
   * Writes a single entity inside its own transaction.
   */
  @Override
  public void insert(final MediaEntity media) {
    // Room check that fails if this blocking write is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Marking the transaction successful comes after the insert. If the insert throws, this line
    // is skipped and endTransaction rolls back.
    try {
      __insertionAdapterOfMediaEntity.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction is in finally, so the transaction is always closed, whether it commits or
      // rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Writes every entity in the list inside one transaction, so the batch is all or nothing.
   */
  @Override
  public void insertAll(final List<MediaEntity> mediaList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the compiled statement once per element. Say the list has three entities
      // and the third throws: setTransactionSuccessful is never reached, and the first two are
      // rolled back too. If two elements clash on a unique key, the later one replaces the earlier
      // one under OR REPLACE. An empty list commits a transaction with no writes.
      __insertionAdapterOfMediaEntity.insert(mediaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData that holds the first row whose uid matches the argument, or null when none
   * matches. The value is computed again whenever "media" is invalidated while the LiveData is
   * observed.
   */
  @Override
  public LiveData<MediaEntity> loadMedia(final String uid) {
    // LIKE is not the same as the equality used by hasMedia. SQLite LIKE ignores ASCII case by
    // default, and "%" and "_" in uid act as wildcards. So "ab_1" also matches "abX1".
    final String _sql = "select * from media where uid LIKE ?";
    // Takes a pooled statement with room for one argument. It is bound once here and reused on
    // every rerun of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL. "uid LIKE NULL" is never true, so the LiveData then holds null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Registers the Callable with the invalidation tracker for the "media" table, outside a
    // transaction (false). Any insert through this DAO invalidates "media" and causes an active
    // observer to get a fresh result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"media"}, false, new Callable<MediaEntity>() {
      // Runs the bound statement and builds at most one entity. It runs on every invalidation, so
      // it opens and closes its own cursor each time.
      @Override
      public MediaEntity call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result has no such column, for example after a schema
          // change that drops one.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
          final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
          final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
          final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
          final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
          final int _cursorIndexOfCustomerGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "customerGroups");
          final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
          final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfExternalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIds");
          final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
          final int _cursorIndexOfSystemThumbnailLd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_ld");
          final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
          final int _cursorIndexOfSystemTilesSd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_sd");
          final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
          final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final MediaEntity _result;
          // Only the first row is read, and moveToFirst returning false leaves the result null. If
          // the LIKE pattern matches several rows, which one comes first is not fixed, because the
          // query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new MediaEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            // The isNull check is needed because Cursor.getInt returns 0 for a NULL column.
            // Without it, a missing seasonNumber would come back as season 0, not null.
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
            // getString returns null for NULL text columns, so the string fields need no separate
            // check.
            _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.type = _cursor.getString(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
              _result.releaseYear = null;
            } else {
              _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
            }
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _result.length = null;
            } else {
              _result.length = _cursor.getInt(_cursorIndexOfLength);
            }
            // The stored strings go back through TypeConverters.deserializeList and
            // deserializeObject. These may get null when the column is NULL, and what they return
            // then is up to TypeConverters.
            _result.tags = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfTags));
            _result.subtypes = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfSubtypes));
            _result.customerGroups = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfCustomerGroups));
            _result.parentalControl = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfParentalControl));
            _result.credits = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfCredits));
            _result.genres = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfGenres));
            _result.images = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfImages));
            _result.externalIds = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfExternalIds));
            _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _result.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
            _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _result.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
            _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            // playback_progress gets the same isNull guard, so "no progress" stays distinct from a
            // progress of 0.
            if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
              _result.playback_progress = null;
            } else {
              _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
            }
            // updatedAt is read with getLong and no null check, so a NULL would arrive as 0.
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The statement stays open because later reruns
          // still need it.
          _cursor.close();
        }
      }

      // The pooled statement can only go back to the pool once this Callable is no longer
      // reachable. Releasing it inside call would break the next rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a LiveData list of partly filled entities for one season, ordered by episode number,
   * and refreshed whenever "media" changes.
   */
  @Override
  public LiveData<List<MediaEntity>> loadEpisodesMetadata(final String seasonUid) {
    // Only seven columns are selected, for a lighter list. The rows are sorted by episodeNumber,
    // and in SQLite's ascending order NULL episode numbers come first.
    final String _sql = "select uid, title, episodeNumber, system_tiles_hd, shortDescription, length, updatedAt from  media where seasonUid = ? order by episodeNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null seasonUid binds NULL. "seasonUid = NULL" is never true, so the list comes out empty.
    if (seasonUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonUid);
    }
    // Same invalidation setup as loadMedia: any write to "media" reruns the query for an active
    // observer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"media"}, false, new Callable<List<MediaEntity>>() {
      @Override
      public List<MediaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the seven selected columns are looked up. Looking up a column left out of the
          // SELECT would throw.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is pre-sized from the row count, since each row becomes exactly one element.
          final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row, and an empty
          // result skips it.
          while(_cursor.moveToNext()) {
            final MediaEntity _item;
            // Only uid, title, episodeNumber, system_tiles_hd, shortDescription, length and
            // updatedAt are set. All other fields keep whatever a new MediaEntity starts with.
            // Callers should not read those fields from these items.
            _item = new MediaEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            // episodeNumber and length keep the isNull guard, so a NULL is not turned into 0.
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _item.episodeNumber = null;
            } else {
              _item.episodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            _item.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _item.length = null;
            } else {
              _item.length = _cursor.getInt(_cursorIndexOfLength);
            }
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _result.add(_item);
          }
          // With no matching rows, the LiveData holds an empty list, not null.
          return _result;
        } finally {
          // The cursor is closed on every run, and the statement is kept for reruns, as in
          // loadMedia.
          _cursor.close();
        }
      }

      // As in loadMedia, the statement goes back to the pool only once this Callable can no longer
      // be reached.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one full entity for the season whose updatedAt is still inside the window, or null. It
   * runs synchronously on the calling thread.
   */
  @Override
  public MediaEntity hasEpisodes(String seasonUid, long timeExtension, long currentTime) {
    // A row matches when updatedAt + timeExtension > currentTime. Example: with updatedAt 1000 and
    // timeExtension 500, a currentTime of 1400 gives 1500 > 1400, so the row is returned. A
    // currentTime of 1500 gives 1500 > 1500, so it is not. The three values must use the same unit
    // as the stored updatedAt. LIMIT 1 without ORDER BY returns some matching row, not a
    // particular one.
    final String _sql = "select * from media where seasonUid = ? and ((updatedAt + ?) > ?) limit 1";
    // The statement is acquired with room for three arguments, matching the three placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null seasonUid binds NULL, which matches no row, so the method returns null.
    if (seasonUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonUid);
    }
    // The argument indices follow the placeholder order: seasonUid is 1, timeExtension is 2,
    // currentTime is 3. Swapping the two longs reverses the freshness test.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeExtension);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    // Same check as the writes: this blocking read must not be made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs right away on the calling thread. Nothing observes it, so later writes do not
    // update the returned entity.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All thirty columns are looked up, because "select *" returns the full row and every field
      // is filled.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
      final int _cursorIndexOfCustomerGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "customerGroups");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfExternalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIds");
      final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final MediaEntity _result;
      // At most one row comes back because of LIMIT 1. No row gives null, which the caller takes
      // to mean no fresh episode for that season.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        // Nullable numeric columns are guarded with isNull, because getInt would give 0 for NULL.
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
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
          _result.releaseYear = null;
        } else {
          _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
        // The list and object fields are decoded with the same converters that bind used to encode
        // them.
        _result.tags = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfGenres));
        _result.images = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfExternalIds));
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
        // updatedAt is read back with getLong. Callers can compare it against their own clock.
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
   * Same freshness rule as hasEpisodes, applied to a single uid. Returns the full entity while
   * updatedAt + timeExtension > currentTime, and null otherwise or when the uid is absent.
   */
  @Override
  public MediaEntity hasMedia(String uid, long timeExtension, long currentTime) {
    // Unlike loadMedia, this compares uid with plain equality. So the match is exact and
    // case-sensitive, and "%" or "_" in uid have no special meaning.
    final String _sql = "select * from media where uid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null uid binds NULL and matches nothing, so the method returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // timeExtension goes to index 2 and currentTime to index 3. Example: updatedAt 2000,
    // timeExtension 0 and currentTime 1999 gives 2000 > 1999, so the row is returned.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeExtension);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    // This blocking read must not be made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously. The returned entity is a snapshot, not an observed value.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
      final int _cursorIndexOfCustomerGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "customerGroups");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfExternalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIds");
      final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final MediaEntity _result;
      // A single moveToFirst is enough because of LIMIT 1. An empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        // The guards keep NULL numbers as null instead of the 0 that getInt would return.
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
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
          _result.releaseYear = null;
        } else {
          _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
        // The converted columns are decoded as in the other full-row readers.
        _result.tags = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfGenres));
        _result.images = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfExternalIds));
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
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
   * Looks up a row by exact uid with no freshness window. Returns the full entity if one exists,
   * whatever its updatedAt, and null otherwise.
   */
  @Override
  public MediaEntity hasMedia(String uid) {
    // The same exact-match rule as the three-argument hasMedia, minus the updatedAt condition. A
    // stale row still counts here.
    final String _sql = "select * from media where uid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL. "uid = NULL" matches no row, so the result is null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // This blocking read must not be made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs right away on the caller's thread, without LiveData or invalidation tracking.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfMediumDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
      final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSubtypes = CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
      final int _cursorIndexOfCustomerGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "customerGroups");
      final int _cursorIndexOfParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfExternalIds = CursorUtil.getColumnIndexOrThrow(_cursor, "externalIds");
      final int _cursorIndexOfSystemThumbnailHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final MediaEntity _result;
      // Only the first row is read. No row leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        // isNull guards keep missing numbers distinct from 0 across all four nullable integer
        // columns.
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
        _result.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
        _result.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
          _result.releaseYear = null;
        } else {
          _result.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
        }
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _result.length = null;
        } else {
          _result.length = _cursor.getInt(_cursorIndexOfLength);
        }
        // The serialized list and object columns are decoded back through TypeConverters.
        _result.tags = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = TypeConverters.deserializeList(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfGenres));
        _result.images = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = TypeConverters.deserializeObject(_cursor.getString(_cursorIndexOfExternalIds));
        _result.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
        _result.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
        _result.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
        _result.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
        _result.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
        _result.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _result.playback_progress = null;
        } else {
          _result.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        }
        // updatedAt comes from a plain getLong, so a NULL there reads as 0.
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
