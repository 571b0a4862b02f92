/*
 * Stores and reads catalog media rows in a Room-managed SQLite table named media, mapping each row
 * to and from a MediaEntity. Writes go through one insertion adapter whose bind step fills thirty
 * placeholders in a fixed column order, and each write is wrapped in a database transaction. Reads
 * come in two kinds: loadMedia and loadEpisodesMetadata return LiveData that recomputes whenever
 * the media table is invalidated, while the hasMedia and hasEpisodes lookups run a query once on
 * the calling thread and return a single entity or null. List and object columns pass through
 * Converters as strings in both directions, so the write and read sides must use matching
 * converter pairs.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapter field is declared without a type argument, so passing a MediaEntity or a
 * List to its insert methods is an unchecked call; this annotation silences those warnings for the
 * whole class.
 */
@SuppressWarnings("unchecked")
public class MediaDao_Impl implements MediaDao {
  /**
   * Shared by every method here: transactions, the invalidation tracker and all cursor queries go
   * through this one database handle.
   */
  private final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert, so the INSERT text and its column
   * order are fixed for the life of this object.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMediaEntity;

  /**
   * The adapter must be created here rather than lazily, because it needs the database handle to
   * prepare and reuse its statement.
   */
  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room's insertion adapter prepares the statement from createQuery, calls bind for each
    // entity, executes it and releases it; the subclass only supplies the SQL and the binding.
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a unique or primary-key
        // constraint deletes the old row before the new one is written, so inserting an entity
        // again overwrites it instead of failing. The thirty column names here and the thirty bind
        // indexes below must stay in the same order.
        return "INSERT OR REPLACE INTO `media`(`uid`,`seriesUid`,`seasonUid`,`seriesTitle`,`seasonTitle`,`seasonNumber`,`episodeNumber`,`shortDescription`,`mediumDescription`,`longDescription`,`title`,`type`,`releaseYear`,`length`,`tags`,`subtypes`,`customerGroups`,`parentalControl`,`credits`,`genres`,`images`,`externalIds`,`system_thumbnail_hd`,`system_thumbnail_ld`,`system_tiles_hd`,`system_tiles_sd`,`poster_banner_hd`,`poster_banner_ld`,`playback_progress`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are one-based and follow the column list in createQuery exactly: index
      // 1 is uid, index 30 is updatedAt. Adding or moving a column means changing the SQL and
      // every index after it together.
      @Override
      public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
        // Each nullable field gets an explicit bindNull because bindString does not accept a null
        // value; the column then stores SQL NULL.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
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
        // seasonNumber is a boxed number, so the null check comes first and the value is then
        // unboxed and widened for bindLong; the read side narrows it back with getInt.
        if (value.seasonNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.seasonNumber);
        }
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
        // List fields are stored as one string produced by Converters.listConverter; only the
        // converter's result is null-checked, so whatever it returns for a null or empty list
        // decides whether the column holds NULL or text.
        final String _tmp;
        _tmp = Converters.listConverter(value.tags);
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.listConverter(value.subtypes);
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.listConverter(value.customerGroups);
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        final String _tmp_3;
        // Structured fields such as parentalControl, credits, genres, images and externalIds go
        // through objectConverter; the read side must use objectFromString so the stored text
        // round-trips into the same field type.
        _tmp_3 = Converters.objectConverter(value.parentalControl);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = Converters.objectConverter(value.credits);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = Converters.objectConverter(value.genres);
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = Converters.objectConverter(value.images);
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = Converters.objectConverter(value.externalIds);
        if (_tmp_7 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_7);
        }
        // The six image-variant columns from here to index 28 are stored as plain strings with no
        // conversion.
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
        // playback_progress is nullable, so a stored NULL stays distinct from a progress of zero.
        if (value.playback_progress == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.playback_progress);
        }
        // updatedAt is read through its getter and bound with no null branch, so every written row
        // carries a number in this column; the freshness checks in hasMedia and hasEpisodes
        // compare against it.
        stmt.bindLong(30, value.getUpdatedAt());
      }
    };
  }

  /**
   * Writes one entity, replacing any row it clashes with on a key, inside its own transaction.
   */
  @Override
  public void insert(MediaEntity media) {
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction then rolls
    // back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaEntity.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on both success and failure;
      // leaving it open would block later writes on this database.
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list inside one transaction, so either every entity is stored or, if any
   * insert throws, none are. An empty list commits a transaction that changes nothing.
   */
  @Override
  public void insertAll(List<MediaEntity> medias) {
    __db.beginTransaction();
    try {
      // The adapter's iterable overload reuses one prepared statement and rebinds it for each
      // element in list order; with two entities that share a key, the later one wins because of
      // OR REPLACE.
      __insertionAdapterOfMediaEntity.insert(medias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData that holds the first row whose uid matches, or null when none does, and
   * re-runs the query each time the media table changes while the LiveData is observed.
   */
  @Override
  public LiveData<MediaEntity> loadMedia(String uid) {
    // LIKE rather than = means percent and underscore characters inside uid act as wildcards, and
    // SQLite's LIKE ignores ASCII letter case by default, so more than one row can match;
    // moveToFirst below keeps only the first of them.
    final String _sql = "select * from media where uid LIKE ?";
    // The statement comes from Room's shared pool and is kept for the LiveData's whole life
    // because every recompute reuses it; it is returned to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and a LIKE comparison against NULL is never true, so the LiveData
    // then always holds null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after each invalidate call, then posts the result to observers.
    return new ComputableLiveData<MediaEntity>() {
      // Created on the first compute and kept in this field: the tracker holds it only weakly, so
      // this strong reference is what keeps it registered while the LiveData is alive.
      private InvalidationTracker.Observer _observer;

      @Override
      protected MediaEntity compute() {
        // The observer is registered only once; later recomputes skip this block and just run the
        // query again.
        if (_observer == null) {
          // Watches only the media table, so writes to other tables do not trigger a recompute.
          _observer = new InvalidationTracker.Observer("media") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the LiveData stale, which schedules another compute; this is how inserts
              // through this class reach active observers.
              invalidate();
            }
          };
          // The weak registration lets the tracker drop the observer once nothing references this
          // LiveData, so an abandoned LiveData does not keep receiving table events.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the pooled statement on the database; the cursor is closed in finally on every
        // path, including when a column lookup throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query instead of once per row;
          // getColumnIndexOrThrow fails with an exception if the table has no such column, which
          // would surface from compute.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
          final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
          final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
          final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
          final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
          final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
          final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
          final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfSubtypes = _cursor.getColumnIndexOrThrow("subtypes");
          final int _cursorIndexOfCustomerGroups = _cursor.getColumnIndexOrThrow("customerGroups");
          final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parentalControl");
          final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
          final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
          final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
          final int _cursorIndexOfExternalIds = _cursor.getColumnIndexOrThrow("externalIds");
          final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
          final int _cursorIndexOfSystemThumbnailLd = _cursor.getColumnIndexOrThrow("system_thumbnail_ld");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfSystemTilesSd = _cursor.getColumnIndexOrThrow("system_tiles_sd");
          final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
          final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final MediaEntity _result;
          // Only the first matching row is used; if the cursor is empty the result is null rather
          // than an empty entity.
          if(_cursor.moveToFirst()) {
            _result = new MediaEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            // Nullable numbers are checked with isNull first because getInt returns 0 for a NULL
            // column, which would turn an unknown season number into season 0.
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
            // Reverses the write-side listConverter, so a change to either converter breaks
            // reading rows already stored in the other format.
            _result.tags = Converters.listFromString(_cursor.getString(_cursorIndexOfTags));
            _result.subtypes = Converters.listFromString(_cursor.getString(_cursorIndexOfSubtypes));
            _result.customerGroups = Converters.listFromString(_cursor.getString(_cursorIndexOfCustomerGroups));
            // Each structured column is rebuilt with objectFromString, matching the
            // objectConverter calls used when binding.
            _result.parentalControl = Converters.objectFromString(_cursor.getString(_cursorIndexOfParentalControl));
            _result.credits = Converters.objectFromString(_cursor.getString(_cursorIndexOfCredits));
            _result.genres = Converters.objectFromString(_cursor.getString(_cursorIndexOfGenres));
            _result.images = Converters.objectFromString(_cursor.getString(_cursorIndexOfImages));
            _result.externalIds = Converters.objectFromString(_cursor.getString(_cursorIndexOfExternalIds));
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
            // updatedAt is read with getLong and no null check, which suits the write side always
            // binding a number into this column.
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          } else {
            // An empty cursor yields null, which the LiveData posts as its value; observers must
            // handle a missing media item.
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor's window after each compute; the statement itself stays
          // open for the next recompute.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this object is garbage-collected, because
      // compute needs it for every recompute and has no other end-of-life hook.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns LiveData with a list of light episode entries for one season, ordered by episode
   * number and refreshed on any change to the media table.
   */
  @Override
  public LiveData<List<MediaEntity>> loadEpisodesMetadata(String seasonUid) {
    // Only seven columns are selected, so every other field of each entity stays as a freshly
    // built MediaEntity leaves it. In ascending order SQLite places rows with a NULL episodeNumber
    // before numbered ones, and rows with equal numbers have no set order among themselves.
    final String _sql = "select uid, title, episodeNumber, system_tiles_hd, shortDescription, length, updatedAt from  media where seasonUid = ? order by episodeNumber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seasonUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonUid);
    }
    // The same recompute pattern as loadMedia: one lazily registered weak observer, one pooled
    // statement reused across computes and released in finalize.
    return new ComputableLiveData<List<MediaEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MediaEntity> compute() {
        // Registration happens on the first compute so the observer only exists once the LiveData
        // has been activated.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("media") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // A null seasonUid binds SQL NULL, and seasonUid = NULL matches no row, so that case
        // yields an empty list.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Only the selected columns are looked up; asking for any column outside the select list
          // here would throw.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
          final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
          final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
          final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          // The list is presized to the row count; an empty cursor gives an empty list, never
          // null, unlike the single-entity queries.
          final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once in query
          // order and stops when the rows run out.
          while(_cursor.moveToNext()) {
            final MediaEntity _item;
            // A new entity is built for each row, so the list items do not share state.
            _item = new MediaEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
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
            // updatedAt is part of the light projection, so each episode entry still carries its
            // stored timestamp.
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _result.add(_item);
          }
          // The list keeps the order from the SQL ORDER BY; for example rows stored with episode
          // numbers 3, 1 and 2 come back as 1, 2, 3.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in loadMedia, the pooled statement lives until garbage collection because each
      // recompute reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs once on the calling thread and returns the stored entity for uid only if it is still
   * fresh, otherwise null.
   */
  @Override
  public MediaEntity hasMedia(String uid, long expiryTime, long nowTime) {
    // A row is fresh when updatedAt plus expiryTime is strictly greater than nowTime. For example
    // with updatedAt 1000 and expiryTime 500, a nowTime of 1400 matches since 1500 > 1400, but a
    // nowTime of 1500 does not since 1500 is not greater than 1500. All three values must use the
    // same time unit.
    final String _sql = "select * from media where uid = ? and ((updatedAt + ?) > ?) limit 1";
    // The count of 3 must equal the number of placeholders in the SQL; binding an index above the
    // acquired count fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null uid binds SQL NULL; uid = NULL is never true, so the method then returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Indexes 2 and 3 follow the order in which the placeholders appear in the SQL: the expiry
    // period first, then the current time.
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiryTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, nowTime);
    // Unlike the LiveData queries, this runs straight away on the calling thread with no observer,
    // so the result is a snapshot that does not refresh.
    final Cursor _cursor = __db.query(_statement);
    try {
      // All thirty columns are read because the query selects every column; the mapping below
      // matches the one used by loadMedia.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSubtypes = _cursor.getColumnIndexOrThrow("subtypes");
      final int _cursorIndexOfCustomerGroups = _cursor.getColumnIndexOrThrow("customerGroups");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parentalControl");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfExternalIds = _cursor.getColumnIndexOrThrow("externalIds");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = _cursor.getColumnIndexOrThrow("system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = _cursor.getColumnIndexOrThrow("system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final MediaEntity _result;
      // LIMIT 1 leaves at most one row, so a single moveToFirst decides between a full entity and
      // null.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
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
        _result.tags = Converters.listFromString(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = Converters.listFromString(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = Converters.listFromString(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = Converters.objectFromString(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = Converters.objectFromString(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = Converters.objectFromString(_cursor.getString(_cursorIndexOfGenres));
        _result.images = Converters.objectFromString(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = Converters.objectFromString(_cursor.getString(_cursorIndexOfExternalIds));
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
        // A missing row and a row that is too old both end here, so null from this method does not
        // say which of the two happened.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is returned to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      // Released here, unlike the LiveData queries, because this statement is used exactly once.
      _statement.release();
    }
  }

  /**
   * Returns the stored entity for uid regardless of its age, or null if no row has that uid.
   */
  @Override
  public MediaEntity hasMedia(String uid) {
    // Exact equality is used here, so percent or underscore characters in uid are matched
    // literally, not as wildcards.
    final String _sql = "select * from media where uid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Runs once on the calling thread; a null uid binds SQL NULL and so finds no row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSubtypes = _cursor.getColumnIndexOrThrow("subtypes");
      final int _cursorIndexOfCustomerGroups = _cursor.getColumnIndexOrThrow("customerGroups");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parentalControl");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfExternalIds = _cursor.getColumnIndexOrThrow("externalIds");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = _cursor.getColumnIndexOrThrow("system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = _cursor.getColumnIndexOrThrow("system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final MediaEntity _result;
      // At most one row is returned, so moveToFirst either fills the entity from that row or
      // leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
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
        _result.tags = Converters.listFromString(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = Converters.listFromString(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = Converters.listFromString(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = Converters.objectFromString(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = Converters.objectFromString(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = Converters.objectFromString(_cursor.getString(_cursorIndexOfGenres));
        _result.images = Converters.objectFromString(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = Converters.objectFromString(_cursor.getString(_cursorIndexOfExternalIds));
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
      // Cursor and pooled statement are both freed in finally, so an exception while mapping does
      // not leave either open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one fresh row belonging to the season, or null when the season has no row still inside
   * its expiry window.
   */
  @Override
  public MediaEntity hasEpisodes(String seasonUid, long expiryTime, long nowTime) {
    // Only one row is needed, so LIMIT 1 stops the search at the first match; with no ORDER BY,
    // which episode is returned is not fixed, and the result is meaningful mainly as a sign that
    // at least one fresh row exists.
    final String _sql = "select * from media where seasonUid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (seasonUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonUid);
    }
    // The freshness test is the same strict comparison as in hasMedia: with updatedAt 2000,
    // expiryTime 100 and nowTime 2050, the row counts as fresh because 2100 > 2050.
    _argIndex = 2;
    _statement.bindLong(_argIndex, expiryTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, nowTime);
    // Runs on the calling thread; a null seasonUid binds SQL NULL and matches no row, so the
    // method returns null.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfSeriesUid = _cursor.getColumnIndexOrThrow("seriesUid");
      final int _cursorIndexOfSeasonUid = _cursor.getColumnIndexOrThrow("seasonUid");
      final int _cursorIndexOfSeriesTitle = _cursor.getColumnIndexOrThrow("seriesTitle");
      final int _cursorIndexOfSeasonTitle = _cursor.getColumnIndexOrThrow("seasonTitle");
      final int _cursorIndexOfSeasonNumber = _cursor.getColumnIndexOrThrow("seasonNumber");
      final int _cursorIndexOfEpisodeNumber = _cursor.getColumnIndexOrThrow("episodeNumber");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfMediumDescription = _cursor.getColumnIndexOrThrow("mediumDescription");
      final int _cursorIndexOfLongDescription = _cursor.getColumnIndexOrThrow("longDescription");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfReleaseYear = _cursor.getColumnIndexOrThrow("releaseYear");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfSubtypes = _cursor.getColumnIndexOrThrow("subtypes");
      final int _cursorIndexOfCustomerGroups = _cursor.getColumnIndexOrThrow("customerGroups");
      final int _cursorIndexOfParentalControl = _cursor.getColumnIndexOrThrow("parentalControl");
      final int _cursorIndexOfCredits = _cursor.getColumnIndexOrThrow("credits");
      final int _cursorIndexOfGenres = _cursor.getColumnIndexOrThrow("genres");
      final int _cursorIndexOfImages = _cursor.getColumnIndexOrThrow("images");
      final int _cursorIndexOfExternalIds = _cursor.getColumnIndexOrThrow("externalIds");
      final int _cursorIndexOfSystemThumbnailHd = _cursor.getColumnIndexOrThrow("system_thumbnail_hd");
      final int _cursorIndexOfSystemThumbnailLd = _cursor.getColumnIndexOrThrow("system_thumbnail_ld");
      final int _cursorIndexOfSystemTilesHd = _cursor.getColumnIndexOrThrow("system_tiles_hd");
      final int _cursorIndexOfSystemTilesSd = _cursor.getColumnIndexOrThrow("system_tiles_sd");
      final int _cursorIndexOfPosterBannerHd = _cursor.getColumnIndexOrThrow("poster_banner_hd");
      final int _cursorIndexOfPosterBannerLd = _cursor.getColumnIndexOrThrow("poster_banner_ld");
      final int _cursorIndexOfPlaybackProgress = _cursor.getColumnIndexOrThrow("playback_progress");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final MediaEntity _result;
      // The full entity is rebuilt from whichever single row LIMIT 1 kept, using the same column
      // mapping as the other full-row queries.
      if(_cursor.moveToFirst()) {
        _result = new MediaEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        _result.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        _result.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        _result.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        _result.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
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
        _result.tags = Converters.listFromString(_cursor.getString(_cursorIndexOfTags));
        _result.subtypes = Converters.listFromString(_cursor.getString(_cursorIndexOfSubtypes));
        _result.customerGroups = Converters.listFromString(_cursor.getString(_cursorIndexOfCustomerGroups));
        _result.parentalControl = Converters.objectFromString(_cursor.getString(_cursorIndexOfParentalControl));
        _result.credits = Converters.objectFromString(_cursor.getString(_cursorIndexOfCredits));
        _result.genres = Converters.objectFromString(_cursor.getString(_cursorIndexOfGenres));
        _result.images = Converters.objectFromString(_cursor.getString(_cursorIndexOfImages));
        _result.externalIds = Converters.objectFromString(_cursor.getString(_cursorIndexOfExternalIds));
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
        // Null covers both a season with no stored rows and a season whose rows are all older than
        // the expiry window.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally returns the pooled
      // statement even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
