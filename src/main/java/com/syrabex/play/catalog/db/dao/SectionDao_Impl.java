/*
 * Room-backed data access for the `section` table: one upsert plus lookups of a single section by
 * id. Every read runs the same `select` shape and maps one cursor row into a `SectionEntity`,
 * turning the `_links` and `titles` text columns back into objects through `Converters`.
 * `loadSection` returns a `LiveData` that re-runs its query whenever the `section` table is
 * invalidated. The other reads run once on the calling thread. `hasSection` and `sectionItemCount`
 * also filter on freshness, keeping a row only while `updatedAt + ttl` is still greater than the
 * given `keepDate`.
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

import com.syrabex.play.catalog.db.entity.SectionEntity;
import com.syrabex.play.persist.Converters;

import java.util.Set;

@SuppressWarnings("unchecked")
public class SectionDao_Impl implements SectionDao {
  /**
   * Single database handle shared by the insertion adapter, every query and the invalidation
   * tracker used by `loadSection`.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every `insert`, so the INSERT statement is
   * compiled only once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSectionEntity;

  public SectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfSectionEntity = new EntityInsertionAdapter<SectionEntity>(__db) {
      @Override
      public String createQuery() {
        // `INSERT OR REPLACE` means a row that conflicts with an existing key, such as the same
        // `id`, overwrites that row instead of failing. The seven placeholders match the bind
        // indexes 1 to 7 below, in column order.
        return "INSERT OR REPLACE INTO `section`(`id`,`_links`,`titles`,`visible`,`external_id`,`list_count`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionEntity value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        // Links are stored as a single text column; when the converter returns null, the column is
        // bound as SQL NULL rather than passing null to `bindString`.
        _tmp = Converters.convertLinksToString(value._links);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.convertTitlesToString(value.titles);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // Nullable string fields are null-checked one by one because `bindString` cannot take
        // null.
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
        stmt.bindLong(6, value.list_count);
        stmt.bindLong(7, value.getUpdatedAt());
      }
    };
  }

  @Override
  public void insert(SectionEntity section) {
    // Wrapping the single insert in a transaction means a failure leaves nothing half-written;
    // `endTransaction` in `finally` rolls back unless `setTransactionSuccessful` was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionEntity.insert(section);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SectionEntity> loadSection(int sectionId) {
    final String _sql = "select * from section where id = ?";
    // The statement is acquired once per call and captured by the `LiveData` below, which reuses
    // it on every recompute, so it is not released at the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    // `ComputableLiveData` runs `compute` off the main thread when the data becomes active and
    // again after each `invalidate()`, publishing the result through `getLiveData()`.
    return new ComputableLiveData<SectionEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SectionEntity compute() {
        // The observer is registered lazily, only on the first compute, so repeated recomputes do
        // not add duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("section") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
                invalidate();
            }
          };
          // The tracker holds only a weak reference, so the `_observer` field is what keeps the
          // observer alive for as long as this `LiveData` object lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
          final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
          final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
          final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
          final int _cursorIndexOfListCount = _cursor.getColumnIndexOrThrow("list_count");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final SectionEntity _result;
          // No row for the id gives null, both here and in the sync and freshness lookups below.
          if(_cursor.moveToFirst()) {
            _result = new SectionEntity();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result._links = Converters.convertStringToLinks(_cursor.getString(_cursorIndexOf_links));
            _result.titles = Converters.convertStringToTitles(_cursor.getString(_cursorIndexOfTitles));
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

      // Returns the shared query object to Room's pool once this `LiveData` is collected, because
      // `compute` may run any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public SectionEntity loadSectionSync(int sectionId) {
    // Synchronous form of `loadSection`: it queries once on the caller's thread and releases the
    // statement in `finally`, because nothing reuses it afterwards.
    final String _sql = "select * from section where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
      final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
      final int _cursorIndexOfListCount = _cursor.getColumnIndexOrThrow("list_count");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SectionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SectionEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result._links = Converters.convertStringToLinks(_cursor.getString(_cursorIndexOf_links));
        _result.titles = Converters.convertStringToTitles(_cursor.getString(_cursorIndexOfTitles));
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
  public SectionEntity hasSection(int sectionId, long ttl, long keepDate) {
    // Freshness filter, for example: with updatedAt=1000 and ttl=500 the row is returned for
    // keepDate=1400 (1500 > 1400) but not for keepDate=1500 or later. The comparison is strict.
    final String _sql = "select * from section where id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 3;
    _statement.bindLong(_argIndex, keepDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
      final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
      final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
      final int _cursorIndexOfListCount = _cursor.getColumnIndexOrThrow("list_count");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SectionEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SectionEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result._links = Converters.convertStringToLinks(_cursor.getString(_cursorIndexOf_links));
        _result.titles = Converters.convertStringToTitles(_cursor.getString(_cursorIndexOfTitles));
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
  public int sectionItemCount(int sectionId, long ttl, long keepDate) {
    // Same id and freshness filter as `hasSection`, but it only counts matching rows instead of
    // mapping one.
    final String _sql = "select count(*) from section where id = ? and ((updatedAt + ?) > ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 3;
    _statement.bindLong(_argIndex, keepDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate `count(*)` always yields one row, so the `else` branch returning 0 is only a
      // guard.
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
