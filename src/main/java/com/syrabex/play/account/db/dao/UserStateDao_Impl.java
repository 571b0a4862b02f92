/*
 * Room implementation of UserStateDao that writes user_state rows through prepared SQLite
 * statements. The constructor builds an insertion adapter whose INSERT OR REPLACE query is bound
 * from a UserState, plus one shared delete statement reused across calls. Each public method runs
 * its statement inside a transaction on the given RoomDatabase. It marks the transaction
 * successful only after the write completes, so an exception skips that call and endTransaction
 * rolls the write back.
 */
package com.syrabex.play.account.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.syrabex.play.account.db.entity.UserState;

@SuppressWarnings("unchecked")
public class UserStateDao_Impl implements UserStateDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfUserState;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  public UserStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserState = new EntityInsertionAdapter<UserState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_state`(`id`,`isLoggedIn`,`isRegionalLanguageSelected`,`regionalLanguage`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserState value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, for example isLoggedIn
        // true becomes 1.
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
  public void insert(UserState userState) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserState.insert(userState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(Integer id) {
    // The statement is acquired before the transaction and released in finally, so the shared
    // statement goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
