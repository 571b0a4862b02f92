/*
 * Room implementation of `SectionListJoinDao` for the `section_list_join` link table. Writes use
 * an insert adapter and a shared delete statement, both built once in the constructor and reused.
 * `replaceAll` wraps the inherited delete-then-insert in a transaction, and the two inner calls
 * open nested transactions that join it. The paged list queries capture one bound
 * `RoomSQLiteQuery` in a `DataSource.Factory`, whose `LimitOffsetDataSource` pages through the
 * join and invalidates when `list` or `section_list_join` changes. The single-row lookups release
 * their statement once the cursor is read.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import android.database.Cursor;

import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.SectionListJoin;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SectionListJoinDao_Impl extends SectionListJoinDao {
  private final RoomDatabase __db;

  /**
   * Created once and reused, so `insertAll` binds every element of the list against one compiled
   * INSERT.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSectionListJoin;

  /**
   * `SharedSQLiteStatement` keeps one compiled DELETE for reuse. Every `acquire` must be matched
   * by a `release`, as `deleteAll` does in its `finally` block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SectionListJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfSectionListJoin = new EntityInsertionAdapter<SectionListJoin>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a link that conflicts with an existing row's key replaces
        // that row, including its `position` and `updatedAt`.
        return "INSERT OR REPLACE INTO `section_list_join`(`section_id`,`list_id`,`position`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionListJoin value) {
        stmt.bindLong(1, value.section_id);
        stmt.bindLong(2, value.list_id);
        stmt.bindLong(3, value.position);
        // All four columns are bound with `bindLong`, so no NULL is ever written here.
        stmt.bindLong(4, value.updatedAt);
      }
    };
    __preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from section_list_join where section_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<SectionListJoin> sectionListJoins) {
    // The whole list is inserted inside one transaction: either every row is written or none is,
    // and the batch commits once instead of once per row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionListJoin.insert(sectionListJoins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(int id, List<SectionListJoin> sectionListJoins) {
    // The inner `deleteAll` and `insertAll` calls begin their own transactions, which nest inside
    // this one, so nothing commits until this outer transaction ends successfully.
    __db.beginTransaction();
    try {
      super.replaceAll(id, sectionListJoins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(int id) {
    // The statement is acquired before the transaction starts and handed back in `finally`, so it
    // is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Removes every link row for the section; a section with no links simply deletes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ListEntity> getListForSection(int id, String exclude_external_id) {
    // `SELECT *` over the join returns columns from both tables. The column-index lookups below
    // find the `list` fields by name.
    final String _sql = "SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id WHERE section_list_join.section_id=? and list.external_id != ? order by section_list_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null exclusion id is bound as SQL NULL, because `bindString` cannot take null.
    if (exclude_external_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exclude_external_id);
    }
    // The query is bound once here, and every `DataSource` the factory creates shares that same
    // statement.
    return new DataSource.Factory<Integer, ListEntity>() {
      @Override
      public LimitOffsetDataSource<ListEntity> create() {
        // `LimitOffsetDataSource` adds LIMIT/OFFSET to the captured query for each page, and
        // registers on both named tables so a change to either one invalidates the data source.
        // The `false` argument means its count and page queries are not wrapped in a transaction.
        return new LimitOffsetDataSource<ListEntity>(__db, _statement, false, "list","section_list_join") {
          @Override
          protected List<ListEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOf_links = cursor.getColumnIndexOrThrow("_links");
            final int _cursorIndexOfViewType = cursor.getColumnIndexOrThrow("view_type");
            final int _cursorIndexOfTitles = cursor.getColumnIndexOrThrow("titles");
            final int _cursorIndexOfOrder = cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfVisible = cursor.getColumnIndexOrThrow("visible");
            final int _cursorIndexOfExternalId = cursor.getColumnIndexOrThrow("external_id");
            final int _cursorIndexOfTotalElements = cursor.getColumnIndexOrThrow("totalElements");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfTotalPages = cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");
            final int _cursorIndexOfUpdatedAt1 = cursor.getColumnIndexOrThrow("updatedAt");
            // Pre-sizes the result to the number of rows in this page's cursor.
            final List<ListEntity> _result = new ArrayList<ListEntity>(cursor.getCount());
            // The cursor starts before the first row, so `moveToNext` visits every row of the
            // page, in the `position` order set by the query.
            while(cursor.moveToNext()) {
              final ListEntity _item;
              _item = new ListEntity();
              _item.id = cursor.getInt(_cursorIndexOfId);
              // The stored text is converted back into link and title objects, matching how
              // `SectionDao_Impl` reads the same kinds of columns.
              _item._links = Converters.convertStringToLinks(cursor.getString(_cursorIndexOf_links));
              _item.view_type = cursor.getString(_cursorIndexOfViewType);
              _item.titles = Converters.convertStringToTitles(cursor.getString(_cursorIndexOfTitles));
              _item.order = cursor.getInt(_cursorIndexOfOrder);
              _item.visible = cursor.getString(_cursorIndexOfVisible);
              _item.external_id = cursor.getString(_cursorIndexOfExternalId);
              _item.totalElements = cursor.getInt(_cursorIndexOfTotalElements);
              _item.size = cursor.getInt(_cursorIndexOfSize);
              _item.number = cursor.getInt(_cursorIndexOfNumber);
              _item.totalPages = cursor.getInt(_cursorIndexOfTotalPages);
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt1));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ListEntity> getListForSectionAnonymous(int id) {
    // Same join and mapping as `getListForSection`, but it keeps only lists whose `visible` is the
    // text `'true'` and excludes nothing by external id.
    final String _sql = "SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id WHERE section_list_join.section_id=? and list.visible = 'true' order by section_list_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new DataSource.Factory<Integer, ListEntity>() {
      @Override
      public LimitOffsetDataSource<ListEntity> create() {
        // It registers on the same two tables as `getListForSection`, so any change to a list or a
        // link refreshes paged data for this section.
        return new LimitOffsetDataSource<ListEntity>(__db, _statement, false, "list","section_list_join") {
          @Override
          protected List<ListEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOf_links = cursor.getColumnIndexOrThrow("_links");
            final int _cursorIndexOfViewType = cursor.getColumnIndexOrThrow("view_type");
            final int _cursorIndexOfTitles = cursor.getColumnIndexOrThrow("titles");
            final int _cursorIndexOfOrder = cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfVisible = cursor.getColumnIndexOrThrow("visible");
            final int _cursorIndexOfExternalId = cursor.getColumnIndexOrThrow("external_id");
            final int _cursorIndexOfTotalElements = cursor.getColumnIndexOrThrow("totalElements");
            final int _cursorIndexOfSize = cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfNumber = cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfTotalPages = cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");
            final int _cursorIndexOfUpdatedAt1 = cursor.getColumnIndexOrThrow("updatedAt");
            final List<ListEntity> _result = new ArrayList<ListEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListEntity _item;
              _item = new ListEntity();
              _item.id = cursor.getInt(_cursorIndexOfId);
              _item._links = Converters.convertStringToLinks(cursor.getString(_cursorIndexOf_links));
              _item.view_type = cursor.getString(_cursorIndexOfViewType);
              _item.titles = Converters.convertStringToTitles(cursor.getString(_cursorIndexOfTitles));
              _item.order = cursor.getInt(_cursorIndexOfOrder);
              _item.visible = cursor.getString(_cursorIndexOfVisible);
              _item.external_id = cursor.getString(_cursorIndexOfExternalId);
              _item.totalElements = cursor.getInt(_cursorIndexOfTotalElements);
              _item.size = cursor.getInt(_cursorIndexOfSize);
              _item.number = cursor.getInt(_cursorIndexOfNumber);
              _item.totalPages = cursor.getInt(_cursorIndexOfTotalPages);
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
              _item.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt1));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getListPosition(int section_id, int list_id) {
    // `getListPosition` reads only the `position` column, so the result comes from column 0.
    final String _sql = "SELECT position FROM section_list_join where section_id = ? AND list_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, section_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, list_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // When no link joins the section and list, the method returns 0, the same value as a link
      // stored at position 0.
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

  @Override
  public SectionListJoin hasSection(int id, long ttl, long current_time) {
    // Freshness is the same strict test as in `SectionDao_Impl`: with updatedAt=2000 and ttl=300,
    // current_time=2299 matches but 2300 does not. Any one fresh link for the section is enough to
    // return a row.
    final String _sql = "select * from section_list_join where section_id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 3;
    _statement.bindLong(_argIndex, current_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SectionListJoin _result;
      if(_cursor.moveToFirst()) {
        final int _tmpSection_id;
        _tmpSection_id = _cursor.getInt(_cursorIndexOfSectionId);
        final int _tmpList_id;
        _tmpList_id = _cursor.getInt(_cursorIndexOfListId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // `SectionListJoin` is built through its four-argument constructor from the read values,
        // not by setting fields one at a time.
        _result = new SectionListJoin(_tmpSection_id,_tmpList_id,_tmpPosition,_tmpUpdatedAt);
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
  public SectionListJoin hasSectionOffset(int id, int offset, long ttl, long current_time) {
    // Like `hasSection`, but it also requires `position` to equal `offset`, so it checks whether
    // one specific slot of the section is present and fresh.
    final String _sql = "select * from section_list_join where section_id = ? and position = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, ttl);
    _argIndex = 4;
    _statement.bindLong(_argIndex, current_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSectionId = _cursor.getColumnIndexOrThrow("section_id");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final SectionListJoin _result;
      if(_cursor.moveToFirst()) {
        final int _tmpSection_id;
        _tmpSection_id = _cursor.getInt(_cursorIndexOfSectionId);
        final int _tmpList_id;
        _tmpList_id = _cursor.getInt(_cursorIndexOfListId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new SectionListJoin(_tmpSection_id,_tmpList_id,_tmpPosition,_tmpUpdatedAt);
      } else {
        // A missing or stale slot gives null, so the caller can treat null as "this position has
        // to be loaded again".
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
