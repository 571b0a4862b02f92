/*
 * Implements the product DAO on top of a Room database. A single insertion adapter, built in the
 * constructor, writes ProductEntity rows with INSERT OR REPLACE. Each query method binds its
 * arguments into a pooled RoomSQLiteQuery, runs it through DBUtil.query and copies cursor rows
 * back into entities field by field. Fields that are not plain column types pass through
 * Converters in both directions, and the nullable promotion flag is stored as 1, 0 or NULL. The
 * two LiveData methods give the invalidation tracker a Callable that reruns whenever the product
 * table changes, while the other query methods run once and release their statement at once.
 */
package com.zendenor.play.details.db.dao;

import com.syrabex.play.details.db.dao.ProductDao;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.play.details.db.entity.ProductEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductDao_Impl implements ProductDao {
  /**
   * Database that every method runs against: the write methods use its transactions, and the query
   * methods pass it to DBUtil.query.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; its statement text and its bind method together fix the column
   * order of each written row.
   */
  private final EntityInsertionAdapter<ProductEntity> insertionAdapterOfProductEntity;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key clashes with an existing row replace that row instead
        // of failing; bind fills the ten placeholders in this same column order.
        return "INSERT OR REPLACE INTO `product` (`uid`,`id`,`external_identity`,`title`,`promotion`,`shortDescription`,`validity`,`prices`,`domain`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        // Every nullable field binds NULL rather than a placeholder value, so an absent value
        // stays NULL in its column and reads back as null.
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
        // The converter's text output is stored; a null result from the converter becomes a NULL
        // column.
        _tmp = Converters.externalIdentityToString(value.external_identity);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        final Integer _tmp_1;
        // TRUE binds 1, FALSE binds 0 and null stays NULL; on reading, any nonzero value counts as
        // true.
        _tmp_1 = value.promotion == null ? null : (value.promotion ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.shortDescription == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.shortDescription);
        }
        final String _tmp_2;
        _tmp_2 = Converters.validityToString(value.validity);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.pricesToString(value.prices);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.domain == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.domain);
        }
        // updatedAt is a primitive long, so it has no null branch and is always bound; the
        // freshness queries compare against this value.
        stmt.bindLong(10, value.getUpdatedAt());
      }
    };
  }

  @Override
  public void insert(ProductEntity product) {
    // This check throws if a blocking call like this is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached,
    // so an exception thrown by the insert rolls the write back.
    __db.beginTransaction();
    try {
      insertionAdapterOfProductEntity.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ProductEntity> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: either every entity is stored or, if one
      // insert throws, none of them are.
      insertionAdapterOfProductEntity.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<ProductEntity> loadProduct(String uid) {
    final String _sql = "select * from product where uid = ?";
    // Taken from Room's statement pool with one argument slot; it must be released exactly once,
    // which the finalize below does instead of a finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL never treats uid = NULL as true, so a null uid matches no row and the LiveData emits
    // null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The tracker calls call again each time the product table is invalidated, for example after
    // insert; the false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<ProductEntity>() {
      @Override
      public ProductEntity call() throws Exception {
        // Each refresh runs the same bound statement again, so the arguments bound above hold for
        // the life of the LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run; a missing column throws instead of silently
          // reading the wrong one.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "external_identity");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
          final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final ProductEntity _result;
          // Only the first row is mapped; when no row matches, the result is null rather than an
          // empty entity.
          if(_cursor.moveToFirst()) {
            _result = new ProductEntity();
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _result.uid = _tmpUid;
            final Integer _tmpId;
            // The isNull check is needed because getInt returns 0 for a NULL column, which would
            // turn a missing id into a real one.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.id = _tmpId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfExternalIdentity);
            _result.external_identity = Converters.stringToExternalIdentity(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.title = _tmpTitle;
            final Boolean _tmpPromotion;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPromotion)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPromotion);
            }
            // Any stored nonzero integer reads as true: 1 gives true, 0 gives false and NULL gives
            // null.
            _tmpPromotion = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.promotion = _tmpPromotion;
            final String _tmpShortDescription;
            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _result.shortDescription = _tmpShortDescription;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfValidity);
            _result.validity = Converters.stringToValidity(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPrices);
            _result.prices = Converters.stringToPrices(_tmp_3);
            final String _tmpDomain;
            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            _result.domain = _tmpDomain;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result.setUpdatedAt(_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays bound for the next
          // refresh.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ProductEntity loadProductSync(String uid) {
    final String _sql = "select * from product where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs once on the calling thread and returns the mapped row, or null when the uid matches
    // nothing.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "external_identity");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final ProductEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ProductEntity();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.uid = _tmpUid;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExternalIdentity);
        _result.external_identity = Converters.stringToExternalIdentity(_tmp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.title = _tmpTitle;
        final Boolean _tmpPromotion;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPromotion)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPromotion);
        }
        _tmpPromotion = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.promotion = _tmpPromotion;
        final String _tmpShortDescription;
        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.shortDescription = _tmpShortDescription;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfValidity);
        _result.validity = Converters.stringToValidity(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPrices);
        _result.prices = Converters.stringToPrices(_tmp_3);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.domain = _tmpDomain;
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is used only once, so it goes back to the pool right away, unlike in
      // the LiveData variants.
      _statement.release();
    }
  }

  @Override
  public ProductEntity hasProduct(String uid, long time, long currentTime) {
    // A row qualifies only while updatedAt + time > currentTime. For example, updatedAt 1000 and
    // time 500 with currentTime 1400 gives 1500 > 1400, so the row is returned; currentTime 1600
    // would exclude it and yield null.
    final String _sql = "select * from product where uid = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Arguments bind in placeholder order: uid first, then the time window, then the current time.
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "external_identity");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
      final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
      final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final ProductEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ProductEntity();
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result.uid = _tmpUid;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfExternalIdentity);
        _result.external_identity = Converters.stringToExternalIdentity(_tmp);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.title = _tmpTitle;
        final Boolean _tmpPromotion;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPromotion)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPromotion);
        }
        _tmpPromotion = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.promotion = _tmpPromotion;
        final String _tmpShortDescription;
        _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _result.shortDescription = _tmpShortDescription;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfValidity);
        _result.validity = Converters.stringToValidity(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPrices);
        _result.prices = Converters.stringToPrices(_tmp_3);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.domain = _tmpDomain;
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.setUpdatedAt(_tmpUpdatedAt);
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
  public LiveData<List<ProductEntity>> loadProducts(List<String> uids) {
    // The IN list grows with the input, so the SQL is built at call time with one placeholder per
    // uid; for example, three uids give in (?,?,?) and three bound arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from product where uid in (");
    // uids must not be null, since its size is read directly.
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each uid, null included, takes the next slot in list order; a uid given twice takes two
    // slots, but IN still matches each row at most once.
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<ProductEntity>>() {
      @Override
      public List<ProductEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "external_identity");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
          final int _cursorIndexOfPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "prices");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Rows come back in cursor order, not in the order of uids, and a uid with no matching
          // row simply has no entry in the list.
          final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row; no match gives
          // an empty list, never null.
          while(_cursor.moveToNext()) {
            final ProductEntity _item_1;
            _item_1 = new ProductEntity();
            final String _tmpUid;
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
            _item_1.uid = _tmpUid;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item_1.id = _tmpId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfExternalIdentity);
            _item_1.external_identity = Converters.stringToExternalIdentity(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.title = _tmpTitle;
            final Boolean _tmpPromotion;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPromotion)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPromotion);
            }
            _tmpPromotion = _tmp_1 == null ? null : _tmp_1 != 0;
            _item_1.promotion = _tmpPromotion;
            final String _tmpShortDescription;
            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _item_1.shortDescription = _tmpShortDescription;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfValidity);
            _item_1.validity = Converters.stringToValidity(_tmp_2);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPrices);
            _item_1.prices = Converters.stringToPrices(_tmp_3);
            final String _tmpDomain;
            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            _item_1.domain = _tmpDomain;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item_1.setUpdatedAt(_tmpUpdatedAt);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int hasProducts(List<String> uids, long time, long currentTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Counts the listed uids whose rows are still fresh, using the same updatedAt + time >
    // currentTime test as hasProduct.
    _stringBuilder.append("select count(*) from product where uid in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and ((updatedAt + ");
    _stringBuilder.append("?");
    _stringBuilder.append(") > ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The two time arguments come after the uid placeholders; for example, three uids put time in
    // slot 4 and currentTime in slot 5, which the index arithmetic below reproduces.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The index is recomputed from the list size rather than taken from the loop, so the time
    // arguments land in the right slots even for an empty list.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, in which case it reads 0; the fallback
      // to 0 only covers a cursor with no rows.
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
