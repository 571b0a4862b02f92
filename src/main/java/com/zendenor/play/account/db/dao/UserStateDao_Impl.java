/*
 * Implements UserStateDao against a Room database using one insertion adapter and one reusable
 * delete statement, both built in the constructor on the same database. Each public method first
 * runs Room's guard against blocking calls inside a suspending transaction. It then does its write
 * inside its own transaction, which commits only when the write returns without throwing.
 */
package com.zendenor.play.account.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.account.db.entity.UserState;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserStateDao_Impl implements UserStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserState> __insertionAdapterOfUserState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserState = new EntityInsertionAdapter<UserState>(__db) {
      @Override
      public String createQuery() {
        // A row whose id conflicts with an existing one replaces it instead of making the insert
        // fail.
        return "INSERT OR REPLACE INTO `user_state` (`id`,`isLoggedIn`,`isRegionalLanguageSelected`,`regionalLanguage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserState value) {
        // Positions 1 to 4 follow the column order of the query above, and the two booleans are
        // stored as 1 or 0.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        final int _tmp;
        _tmp = value.isLoggedIn ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRegionalLanguageSelected ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.regionalLanguage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.regionalLanguage);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_state where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserState data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserState.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final Integer id) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is reused across calls, so each acquire is paired with the release in
    // the finally block. A null id binds NULL, and since `id = NULL` is never true in SQL, no row
    // is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
