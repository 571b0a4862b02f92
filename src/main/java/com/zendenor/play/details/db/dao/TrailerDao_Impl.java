/*
 * Stores and reads rows of the trailer table as TrailerEntity objects, using four columns: uid,
 * id, the converted streams and updatedAt. The constructor builds one INSERT OR REPLACE adapter
 * whose bind fills the four placeholders in column order, and insert and insertAll run it inside a
 * transaction. hasTrailer, loadTrailerSync and loadTrailer select by uid and copy the first row
 * back into a new entity; loadTrailer does this through LiveData that re-runs when the trailer
 * table changes. Streams are stored as text through streamsToString and read back with
 * stringToStreams.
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

import com.zendenor.play.details.db.entity.TrailerEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.List;
import java.util.concurrent.Callable;

public final class TrailerDao_Impl implements TrailerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrailerEntity> __insertionAdapterOfTrailerEntity;

  public TrailerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrailerEntity = new EntityInsertionAdapter<TrailerEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing one on a unique key is replaced as a whole. The
        // placeholders map by position to uid, id, _streams and updatedAt.
        return "INSERT OR REPLACE INTO `trailer` (`uid`,`id`,`_streams`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrailerEntity value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.id);
        }
        final String _tmp;
        // Streams are read through the streams() accessor here and stored through setStreams in
        // the readers, not through a field. A null converter result becomes NULL in the column.
        _tmp = TypeConverters.streamsToString(value.streams());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // updatedAt is always bound, so every stored row has a number that hasTrailer can compare
        // against.
        stmt.bindLong(4, value.getUpdatedAt());
      }
    };
  }

  /**
   * Runs the single insert in its own transaction; if it throws, the commit flag is never set and
   * endTransaction rolls the write back.
   */
  @Override
  public void insert(TrailerEntity episode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrailerEntity.insert(episode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction: every row is stored, or none is when any insert
   * throws.
   */
  @Override
  public void insertAll(List<TrailerEntity> episodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrailerEntity.insert(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row only while it is fresh. The second argument is added to the stored updatedAt
   * column and compared with the third. A stored updatedAt of 2000 with an offset of 300 gives
   * 2300, so currentTs 2299 returns the row and currentTs 2300 returns null. A null or unknown uid
   * also gives null.
   */
  @Override
  public TrailerEntity hasTrailer(String uid, long updatedAt, long currentTs) {
    final String _sql = "select * from trailer where uid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The column is read back by the name _streams, which must match the name used in
      // createQuery; otherwise getColumnIndexOrThrow throws.
      final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final TrailerEntity _result;
      // Only the first row is mapped, and an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        _result = new TrailerEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStreams);
        _result.setStreams(TypeConverters.stringToStreams(_tmp));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same mapping as hasTrailer but has no freshness test and no LIMIT, so the first
   * matching row is used.
   */
  @Override
  public TrailerEntity loadTrailerSync(String uid) {
    final String _sql = "select * from trailer where uid = ?";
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
      final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final TrailerEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new TrailerEntity();
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfStreams);
        _result.setStreams(TypeConverters.stringToStreams(_tmp));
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
   * The returned LiveData runs call when observed and again after any write to the trailer table,
   * delivering the current row or null.
   */
  @Override
  public LiveData<TrailerEntity> loadTrailer(String uid) {
    final String _sql = "select * from trailer where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"trailer"}, false, new Callable<TrailerEntity>() {
      @Override
      protected void finalize() {
        // The bound statement is shared by every run of call, so it is released only when this
        // callable is garbage collected.
        _statement.release();
      }

      @Override
      public TrailerEntity call() throws Exception {
        // Each run opens and closes its own cursor, but the statement stays open for the next
        // refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStreams = CursorUtil.getColumnIndexOrThrow(_cursor, "_streams");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final TrailerEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new TrailerEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStreams);
            _result.setStreams(TypeConverters.stringToStreams(_tmp));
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
