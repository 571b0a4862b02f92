/*
 * Stores and reads which media items belong to which list, and in what order, using the
 * list_media_join table, which reads join with media. Writes go through Room: insertAll uses a
 * reusable INSERT OR REPLACE adapter, deleteAll uses a shared prepared delete, and replaceAll runs
 * the inherited replace inside one transaction. Reads come in three forms: a LiveData of full
 * media rows, a paged factory of slimmer list rows, and one-shot lookups of a position or of a row
 * still inside a freshness window. Observable reads re-run when media or list_media_join changes.
 */
package com.zendenor.play.catalog.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.db.entity.ListMediaJoin;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListMediaJoinDao_Impl extends ListMediaJoinDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused by every insertAll call; it binds a ListMediaJoin's four fields
   * to the four placeholders in column order.
   */
  private final EntityInsertionAdapter<ListMediaJoin> __insertionAdapterOfListMediaJoin;

  /**
   * A compiled delete reused across calls; each acquire must be matched by a release so the next
   * caller can take the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ListMediaJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListMediaJoin = new EntityInsertionAdapter<ListMediaJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key or unique constraint overwrites
        // the old row instead of failing, so saving the same entry again acts as an upsert.
        return "INSERT OR REPLACE INTO `list_media_join` (`list_id`,`media_uid`,`position`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListMediaJoin value) {
        stmt.bindLong(1, value.list_id);
        // media_uid is a reference type, so null is bound as SQL NULL; the other three fields are
        // primitives and are bound as integers.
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
        final String _query = "delete from list_media_join where list_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<ListMediaJoin> media) {
    // Room checks that this blocking call is not made from inside a suspending transaction before
    // it opens its own.
    __db.assertNotSuspendingTransaction();
    // The whole batch inserts in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back. An empty list commits with no rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfListMediaJoin.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int list_id) {
    __db.assertNotSuspendingTransaction();
    // The list id is bound before the transaction starts, and the finally block releases the
    // statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, list_id);
    __db.beginTransaction();
    try {
      // Removes every join row of this list; the media rows themselves are left as they are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MediaEntity>> getMediaForList(final int id) {
    // The inner join keeps only media that have a join row for this list, ordered by the stored
    // position; join rows whose media_uid matches no media uid are dropped.
    final String _sql = "SELECT * FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=? order by list_media_join.position";
    // This bound statement is reused by every re-query of the LiveData, so it is released in the
    // Callable's finalize rather than after one read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The invalidation tracker re-runs call whenever media or list_media_join is written while the
    // LiveData is observed, and pushes the fresh list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"media","list_media_join"}, false, new Callable<List<MediaEntity>>() {
      @Override
      public List<MediaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query; getColumnIndexOrThrow throws if
          // the joined result has no such column, so renaming a media column breaks this read.
          final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSeriesUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
          final int _cursorIndexOfSeasonUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
          final int _cursorIndexOfSeriesTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
          final int _cursorIndexOfSeasonTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
          final int _cursorIndexOfSeasonNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfShortDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfMediumDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription");
          final int _cursorIndexOfLongDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfReleaseYear = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "releaseYear");
          final int _cursorIndexOfLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSubtypes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subtypes");
          final int _cursorIndexOfCustomerGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customerGroups");
          final int _cursorIndexOfParentalControl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentalControl");
          final int _cursorIndexOfCredits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
          final int _cursorIndexOfGenres = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfExternalIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalIds");
          final int _cursorIndexOfSystemThumbnailHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_hd");
          final int _cursorIndexOfSystemThumbnailLd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "system_thumbnail_ld");
          final int _cursorIndexOfSystemTilesHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_hd");
          final int _cursorIndexOfSystemTilesSd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "system_tiles_sd");
          final int _cursorIndexOfPosterBannerHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_hd");
          final int _cursorIndexOfPosterBannerLd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "poster_banner_ld");
          final int _cursorIndexOfPlaybackProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
          // Both media and list_media_join have an updatedAt column, so SELECT * returns two
          // columns with that name and the lookup by name resolves to one of them.
          final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUpdatedAt_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is presized to the row count; a list with no matching rows gives an empty,
          // non-null result.
          final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MediaEntity _item;
            _item = new MediaEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.seriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
            _item.seasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
            _item.seriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
            _item.seasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
            // Nullable Integer fields are checked with isNull first because getInt would turn SQL
            // NULL into 0 and lose the difference.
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
            _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _item.mediumDescription = _cursor.getString(_cursorIndexOfMediumDescription);
            _item.longDescription = _cursor.getString(_cursorIndexOfLongDescription);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.type = _cursor.getString(_cursorIndexOfType);
            if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
              _item.releaseYear = null;
            } else {
              _item.releaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
            }
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _item.length = null;
            } else {
              _item.length = _cursor.getInt(_cursorIndexOfLength);
            }
            // List-valued and JSON-valued fields are stored as text and rebuilt here through
            // TypeConverters.
            _item.tags = TypeConverters.stringToStringList(_cursor.getString(_cursorIndexOfTags));
            _item.subtypes = TypeConverters.stringToStringList(_cursor.getString(_cursorIndexOfSubtypes));
            _item.customerGroups = TypeConverters.stringToStringList(_cursor.getString(_cursorIndexOfCustomerGroups));
            _item.parentalControl = TypeConverters.stringToJson(_cursor.getString(_cursorIndexOfParentalControl));
            _item.credits = TypeConverters.stringToJson(_cursor.getString(_cursorIndexOfCredits));
            _item.genres = TypeConverters.stringToJson(_cursor.getString(_cursorIndexOfGenres));
            _item.images = TypeConverters.stringToJson(_cursor.getString(_cursorIndexOfImages));
            _item.externalIds = TypeConverters.stringToJson(_cursor.getString(_cursorIndexOfExternalIds));
            _item.system_thumbnail_hd = _cursor.getString(_cursorIndexOfSystemThumbnailHd);
            _item.system_thumbnail_ld = _cursor.getString(_cursorIndexOfSystemThumbnailLd);
            _item.system_tiles_hd = _cursor.getString(_cursorIndexOfSystemTilesHd);
            _item.system_tiles_sd = _cursor.getString(_cursorIndexOfSystemTilesSd);
            _item.poster_banner_hd = _cursor.getString(_cursorIndexOfPosterBannerHd);
            _item.poster_banner_ld = _cursor.getString(_cursorIndexOfPosterBannerLd);
            if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
              _item.playback_progress = null;
            } else {
              _item.playback_progress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
            }
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt_1));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the bound statement stays alive for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, ListMediaEntity> getMediaTitlesForList(final int id) {
    // Selects only the fields a list row needs. uid, tags, customerGroups and updatedAt are
    // qualified with media, so the join table's own updatedAt is not the one read. list_id comes
    // from the join.
    final String _sql = "SELECT list_media_join.list_id, title,system_thumbnail_hd,system_thumbnail_ld,system_tiles_hd,poster_banner_hd,poster_banner_ld,media.uid,media.tags,media.customerGroups,media.updatedAt FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=? order by list_media_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Each create builds a fresh LimitOffsetDataSource over the same bound statement, since paging
    // asks for a new source once the old one is invalidated.
    return new DataSource.Factory<Integer, ListMediaEntity>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ListMediaEntity> create() {
        // LimitOffsetDataSource pages this query with LIMIT and OFFSET and invalidates itself when
        // media or list_media_join changes; convertRows maps the rows of one page.
        return new androidx.room.paging.LimitOffsetDataSource<ListMediaEntity>(__db, _statement, false, new String[]{"media","list_media_join"}) {
          @Override
          protected List<ListMediaEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfListId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "list_id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfSystemThumbnailHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_thumbnail_hd");
            final int _cursorIndexOfSystemThumbnailLd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_thumbnail_ld");
            final int _cursorIndexOfSystemTilesHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_tiles_hd");
            final int _cursorIndexOfPosterBannerHd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster_banner_hd");
            final int _cursorIndexOfPosterBannerLd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "poster_banner_ld");
            final int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfCustomerGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "customerGroups");
            final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final List<ListMediaEntity> _result = new ArrayList<ListMediaEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListMediaEntity _item;
              _item = new ListMediaEntity();
              // list_id is a nullable Integer on the entity, so NULL is checked first instead of
              // being read as 0.
              if (cursor.isNull(_cursorIndexOfListId)) {
                _item.list_id = null;
              } else {
                _item.list_id = cursor.getInt(_cursorIndexOfListId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.system_thumbnail_hd = cursor.getString(_cursorIndexOfSystemThumbnailHd);
              _item.system_thumbnail_ld = cursor.getString(_cursorIndexOfSystemThumbnailLd);
              _item.system_tiles_hd = cursor.getString(_cursorIndexOfSystemTilesHd);
              _item.poster_banner_hd = cursor.getString(_cursorIndexOfPosterBannerHd);
              _item.poster_banner_ld = cursor.getString(_cursorIndexOfPosterBannerLd);
              _item.uid = cursor.getString(_cursorIndexOfUid);
              _item.tags = TypeConverters.stringToStringList(cursor.getString(_cursorIndexOfTags));
              _item.customerGroups = TypeConverters.stringToStringList(cursor.getString(_cursorIndexOfCustomerGroups));
              // This is media.updatedAt, as named in the select list.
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
  public int getMediaPosition(final int list_id, final String uid) {
    final String _sql = "SELECT position FROM list_media_join where list_id = ? AND media_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, list_id);
    _argIndex = 2;
    // A null uid binds SQL NULL, and media_uid = NULL never matches in SQL, so the method then
    // returns 0.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first row is read. When no row matches, the result is 0, which is the same value
      // as a stored position of 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, this one-shot statement is released as soon as it has been
      // used.
      _statement.release();
    }
  }

  @Override
  public ListMediaJoin hasList(final int list_id, final long offsetMinutes, final long currentTime) {
    // A row counts only if updatedAt plus the bound offset is later than currentTime. Example:
    // updatedAt 1000, offset 300 and currentTime 1200 give 1300 > 1200, so the row is returned;
    // with currentTime 1400 the test fails and null is returned. The offset is added as given,
    // with no unit conversion.
    final String _sql = "select * from list_media_join where list_id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, list_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetMinutes);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfListId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfMediaUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_uid");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final ListMediaJoin _result;
      // limit 1 returns at most one row, and with no ORDER BY the row picked among several fresh
      // ones is not fixed.
      if(_cursor.moveToFirst()) {
        final int _tmpListId;
        _tmpListId = _cursor.getInt(_cursorIndexOfListId);
        final String _tmpMediaUid;
        _tmpMediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // Built with the four-argument constructor in column order: list_id, media_uid, position,
        // updatedAt.
        _result = new ListMediaJoin(_tmpListId,_tmpMediaUid,_tmpPosition,_tmpUpdatedAt);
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
  public ListMediaJoin hasListOffset(final int list_id, final int position,
      final long offsetMinutes, final long currentTime) {
    // Same freshness test as hasList, narrowed to one position, so it shows whether that slot of
    // the list has a row that is still inside the window.
    final String _sql = "select * from list_media_join where list_id = ? and position = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, list_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offsetMinutes);
    _argIndex = 4;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfListId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfMediaUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_uid");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final ListMediaJoin _result;
      if(_cursor.moveToFirst()) {
        final int _tmpListId;
        _tmpListId = _cursor.getInt(_cursorIndexOfListId);
        final String _tmpMediaUid;
        _tmpMediaUid = _cursor.getString(_cursorIndexOfMediaUid);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new ListMediaJoin(_tmpListId,_tmpMediaUid,_tmpPosition,_tmpUpdatedAt);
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
  public void replaceAll(final int list_id, final List<ListMediaJoin> media) {
    // delete and insert run in one transaction
    __db.beginTransaction();
    try {
      // Whatever super.replaceAll does runs inside this transaction. Calls it makes to insertAll
      // or deleteAll open nested transactions that join this one. If it throws, success is never
      // marked and endTransaction rolls all its writes back.
      super.replaceAll(list_id, media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
