/*
 * Stores section records in the section table and reads them back by id. insert upserts one
 * SectionEntity through a reusable INSERT OR REPLACE adapter, turning _links and titles into text
 * with TypeConverters. The reads share one column-to-field mapping: loadSection wraps it in a
 * LiveData that re-runs when section changes, loadSectionSync runs it once, and hasSection adds an
 * updatedAt freshness window. sectionItemCount applies the same window but returns a count instead
 * of a row.
 */
package com.zendenor.play.catalog.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.catalog.db.entity.SectionEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.concurrent.Callable;

public final class SectionDao_Impl implements SectionDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; it binds the seven section fields in the column order
   * of the INSERT statement.
   */
  private final EntityInsertionAdapter<SectionEntity> __insertionAdapterOfSectionEntity;

  public SectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSectionEntity = new EntityInsertionAdapter<SectionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert overwrite a row with a clashing key or unique value instead
        // of failing.
        return "INSERT OR REPLACE INTO `section` (`id`,`_links`,`titles`,`visible`,`external_id`,`list_count`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionEntity value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        // _links and titles are turned into text first, and a null result from the converter is
        // bound as SQL NULL.
        _tmp = TypeConverters.linksToString(value._links);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = TypeConverters.titlesToString(value.titles);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.visible == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.visible);
        }
        if (value.external_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.external_id);
        }
        // list_count and updatedAt are primitives bound as integers; updatedAt is read through its
        // getter.
        stmt.bindLong(6, value.list_count);
        stmt.bindLong(7, value.getUpdatedAt());
      }
    };
  }

  @Override
  public void insert(final SectionEntity section) {
    __db.assertNotSuspendingTransaction();
    // Even a single row is inserted inside a transaction, which rolls back if the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionEntity.insert(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SectionEntity> loadSection(final int id) {
    final String _sql = "select * from section where id = ?";
    // The bound statement is reused for each LiveData re-query and released only in the Callable's
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query re-runs whenever the section table is written while the LiveData is observed; it
    // emits null when no row has this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"section"}, false, new Callable<SectionEntity>() {
      @Override
      public SectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
          final int _cursorIndexOfTitles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
          final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfListCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_count");
          final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final SectionEntity _result;
          // Only the first row is mapped, so an id that matches nothing gives null.
          if(_cursor.moveToFirst()) {
            _result = new SectionEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            // _links and titles come back from stored text through TypeConverters, which reverses
            // the conversion done on insert.
            _result._links = TypeConverters.stringToLinks(_cursor.getString(_cursorIndexOfLinks));
            _result.titles = TypeConverters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
            _result.visible = _cursor.getString(_cursorIndexOfVisible);
            _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
            _result.list_count = _cursor.getInt(_cursorIndexOfListCount);
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          } else {
            _result = null;
          }
          return _result;
        } finally {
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
  public SectionEntity loadSectionSync(final int id) {
    final String _sql = "select * from section where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the row is read; the cursor and statement are
    // both freed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
      final int _cursorIndexOfTitles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
      final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
      final int _cursorIndexOfListCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_count");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SectionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SectionEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result._links = TypeConverters.stringToLinks(_cursor.getString(_cursorIndexOfLinks));
        _result.titles = TypeConverters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
        _result.visible = _cursor.getString(_cursorIndexOfVisible);
        _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
        _result.list_count = _cursor.getInt(_cursorIndexOfListCount);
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

  @Override
  public SectionEntity hasSection(final int id, final long offsetMinutes, final long currentTime) {
    // A row counts only if updatedAt plus the offset is later than currentTime. Example: updatedAt
    // 1000, offset 300 and currentTime 1200 return the row; currentTime 1400 returns null. The
    // offset is added with no unit conversion.
    final String _sql = "select * from section where id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetMinutes);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
      final int _cursorIndexOfTitles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
      final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
      final int _cursorIndexOfListCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_count");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SectionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SectionEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result._links = TypeConverters.stringToLinks(_cursor.getString(_cursorIndexOfLinks));
        _result.titles = TypeConverters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
        _result.visible = _cursor.getString(_cursorIndexOfVisible);
        _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
        _result.list_count = _cursor.getInt(_cursorIndexOfListCount);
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

  @Override
  public int sectionItemCount(final int id, final long offsetMinutes, final long currentTime) {
    // Counts section rows with this id that pass the freshness window. count(*) without GROUP BY
    // always returns one row, so the 0 fallback applies only if the cursor comes back empty.
    final String _sql = "select count(*) from section where id = ? and ((updatedAt + ?) > ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offsetMinutes);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
