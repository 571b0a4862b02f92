/*
 * Reads and writes SeasonEntity rows with plain SQLite statements through Room's helpers. Writes
 * go through one insertion adapter that binds all twelve columns and replaces any row with the
 * same key, and each insert call runs in its own transaction. Reads either return a row at once on
 * the calling thread, or return LiveData that Room's invalidation tracker re-queries whenever the
 * season table changes. Every read maps its rows through readSeason.
 */
package com.syrabex.play.details.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.persist.Converters;
import com.zendenor.play.details.db.dao.SeasonDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data-access object for the `season` table, in the form Room generates from SeasonDao's
 * annotations. Every read maps the same twelve columns (readSeason); genres goes through
 * Converters as text.
 */
public final class SeasonDao_Impl implements SeasonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SeasonEntity> __insertionAdapterOfSeasonEntity;

  public SeasonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once in the constructor and reused for every insert.
    this.__insertionAdapterOfSeasonEntity = new EntityInsertionAdapter<SeasonEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that clashes on a unique key, such as the primary key, is
        // deleted and the new row is written in its place.
        return "INSERT OR REPLACE INTO `season` (`uid`,`id`,`season_number`,`episode_count`,`self_href`,`title`,`trailer_uid`,`genres`,`shortDescription`,`mediumDescription`,`longDescription`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeasonEntity value) {
        // Placeholders are 1-based and follow the column list in the query above; each nullable
        // field binds NULL when it is unset.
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
        if (value.season_number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.season_number);
        }
        if (value.episode_count == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.episode_count);
        }
        if (value.self_href == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.self_href);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        if (value.trailer_uid == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.trailer_uid);
        }
        // genres is stored as text: Converters.listToString turns the list into one string, and a
        // null result is stored as NULL.
        final String _tmp;
        _tmp = Converters.listToString(value.genres);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.shortDescription == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.shortDescription);
        }
        if (value.mediumDescription == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mediumDescription);
        }
        if (value.longDescription == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.longDescription);
        }
        // updatedAt is read through a getter that returns a primitive long, so it is always bound
        // and never NULL.
        stmt.bindLong(12, value.getUpdatedAt());
      }
    };
  }

  @Override
  public void insert(final SeasonEntity season) {
    // The write is wrapped in a transaction: endTransaction in the finally block commits only if
    // setTransactionSuccessful was reached, so an insert that throws is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeasonEntity.insert(season);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SeasonEntity> seasons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert throws, none of the list is kept.
      __insertionAdapterOfSeasonEntity.insert(seasons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SeasonEntity> loadSeason(final String uid) {
    final String _sql = "select * from season where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and `uid = NULL` matches no row in SQL, so the result is then null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The LiveData re-runs the callable whenever a write invalidates the season table; false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"season"}, false, new Callable<SeasonEntity>() {
      @Override
      public SeasonEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives null rather than an exception.
          return _cursor.moveToFirst() ? readSeason(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every re-run, so it is released only when the callable itself
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SeasonEntity loadSeasonSync(final String uid) {
    final String _sql = "select * from season where uid = ?";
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
      return _cursor.moveToFirst() ? readSeason(_cursor) : null;
    } finally {
      // This one-shot read releases its statement as soon as the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SeasonEntity hasSeason(final String uid, final long time, final long currentTime) {
    // A freshness check: the row is returned only while updatedAt + time is still greater than
    // currentTime. With updatedAt 1000 and time 500, currentTime 1400 gives 1500 > 1400 and
    // returns the row, while currentTime 1600 gives null. All three values must be in the same
    // unit.
    final String _sql = "select * from season where uid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readSeason(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SeasonEntity>> loadSeasons(final List<String> uids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from season where uid in (");
    // uids must not be null, since its size is read first. There is one placeholder per uid: three
    // uids give `in (?,?,?)`, bound in list order.
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      // A null uid binds NULL, which matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"season"}, false, new Callable<List<SeasonEntity>>() {
      @Override
      public List<SeasonEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows come back in the order SQLite returns them, not in the order of uids, and a uid
          // with no row is simply absent.
          final List<SeasonEntity> _result = new ArrayList<SeasonEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readSeason(_cursor));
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

  /** One row of the cursor as a SeasonEntity. */
  private static SeasonEntity readSeason(Cursor _cursor) {
    final SeasonEntity _result = new SeasonEntity();
    // getColumnIndexOrThrow throws if the cursor lacks a column, so every query here must select
    // all twelve columns. Text columns holding NULL come back as null.
    _result.uid = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uid"));
    // Integer columns go through readInt so that NULL stays null instead of becoming 0.
    _result.id = readInt(_cursor, "id");
    _result.season_number = readInt(_cursor, "season_number");
    _result.episode_count = readInt(_cursor, "episode_count");
    _result.self_href = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "self_href"));
    _result.title = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title"));
    _result.trailer_uid = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_uid"));
    _result.genres = Converters.stringToList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "genres")));
    _result.shortDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription"));
    _result.mediumDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mediumDescription"));
    _result.longDescription = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription"));
    _result.setUpdatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")));
    return _result;
  }

  private static Integer readInt(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    // isNull is checked first because getInt alone cannot tell a NULL from a stored number; a NULL
    // episode_count, for example, stays null rather than 0.
    return _cursor.isNull(_index) ? null : _cursor.getInt(_index);
  }
}
