/*
 * Stores and reads the ordered links between sections and lists in the section_list_join table,
 * and pages the list rows joined to one section. Writes go through a reusable insert adapter and a
 * shared delete statement, each wrapped in its own database transaction. replaceAll wraps the
 * superclass routine in one transaction so its steps commit together. The paging queries bind
 * their arguments once and hand that bound statement to every data source the factory creates. The
 * lookup methods open a cursor, map at most one row, and close the cursor and release the
 * statement in finally.
 */
package com.zendenor.play.catalog.db.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.SectionListJoin;
import com.zendenor.play.persist.TypeConverters;

import java.util.ArrayList;
import java.util.List;

public final class SectionListJoinDao_Impl extends SectionListJoinDao {
  /**
   * Database that every statement, transaction and paging source in this class runs against.
   */
  private final androidx.room.RoomDatabase db;

  /**
   * Reusable insert that turns each SectionListJoin into one row; the int fields are widened to
   * long by bindLong.
   */
  private final androidx.room.EntityInsertionAdapter<SectionListJoin> insertionAdapter;

  /**
   * Compiled delete reused across calls; each acquire must be paired with a release so the
   * statement goes back to its shared slot.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public SectionListJoinDao_Impl(androidx.room.RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SectionListJoin>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint of the table overwrite the
        // stored row instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `section_list_join` (`section_id`,`list_id`,`position`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionListJoin value) {
        // Placeholder indexes start at 1 and must follow the column order written in the query
        // above.
        stmt.bindLong(1, value.section_id);
        stmt.bindLong(2, value.list_id);
        stmt.bindLong(3, value.position);
        stmt.bindLong(4, value.updatedAt);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes only the join rows of one section; the list rows they point to are left in
        // place.
        return "delete from section_list_join where section_id=?";
      }
    };
  }

  @Override
  public void deleteAll(int sectionId) {
    db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released only after it ends, so no
    // other caller reuses it in the middle of the write.
    SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    _stmt.bindLong(1, sectionId);
    db.beginTransaction();
    try {
      // A section with no join rows deletes nothing and the transaction still commits.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<SectionListJoin> listJoins) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every row already written. An empty list commits an empty
      // transaction.
      insertionAdapter.insert(listJoins);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void replaceAll(int sectionId, List<SectionListJoin> listJoins) {
    db.beginTransaction();
    try {
      // The superclass steps run inside this transaction, so a failure in any of them rolls back
      // every change they made.
      super.replaceAll(sectionId, listJoins);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, ListEntity> getListForSection(int id,
      String excludeExternalId) {
    // Rows come back in the section's join order, sorted by position. A null excludeExternalId
    // binds NULL, and a != NULL comparison is never true in SQL, so that case returns no rows.
    // Lists whose external_id is NULL are also left out.
    final String _sql = "SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id WHERE section_list_join.section_id=? and list.external_id != ? order by section_list_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    if (excludeExternalId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, excludeExternalId);
    }
    // The statement is bound once here and shared by every data source this factory creates, so a
    // refreshed source repeats the same query with the same arguments.
    return new DataSource.Factory<Integer, ListEntity>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ListEntity> create() {
        // Naming both tables marks the source invalid whenever either table changes, and the pager
        // then builds a fresh source. The source pages through the result with LIMIT and OFFSET.
        return new androidx.room.paging.LimitOffsetDataSource<ListEntity>(db, _statement, false, "list", "section_list_join") {
          @Override
          protected List<ListEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, before the loop, so the loop
            // only reads by index. A missing column throws instead of filling the wrong field.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_links");
            final int _cursorIndexOfViewType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "view_type");
            final int _cursorIndexOfTitles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "titles");
            final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "order");
            final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "visible");
            final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
            final int _cursorIndexOfTotalElements = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalElements");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfTotalPages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalPages");
            final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final int _cursorIndexOfUpdatedAt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // Sized to the page's row count so the list does not have to grow while rows are
            // added.
            final List<ListEntity> _result = new ArrayList<ListEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListEntity _item;
              _item = new ListEntity();
              _item.id = cursor.getInt(_cursorIndexOfId);
              // _links and titles are stored as text and turned back into maps by TypeConverters;
              // content is never filled by this query.
              _item._links = TypeConverters.stringToNestedMap(cursor.getString(_cursorIndexOfLinks));
              _item.view_type = cursor.getString(_cursorIndexOfViewType);
              _item.titles = TypeConverters.stringToMap(cursor.getString(_cursorIndexOfTitles));
              _item.order = cursor.getInt(_cursorIndexOfOrder);
              _item.visible = cursor.getString(_cursorIndexOfVisible);
              _item.external_id = cursor.getString(_cursorIndexOfExternalId);
              _item.totalElements = cursor.getInt(_cursorIndexOfTotalElements);
              _item.size = cursor.getInt(_cursorIndexOfSize);
              _item.number = cursor.getInt(_cursorIndexOfNumber);
              _item.totalPages = cursor.getInt(_cursorIndexOfTotalPages);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              _item.setUpdatedAt(_tmpUpdatedAt);
              final long _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = cursor.getLong(_cursorIndexOfUpdatedAt1);
              _item.setUpdatedAt(_tmpUpdatedAt_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ListEntity> getListForSectionAnonymous(
      int id) {
    // Unlike getListForSection, this keeps only lists whose visible column holds the text 'true'
    // and applies no external_id filter. The comparison is on strings, so any other spelling is
    // left out.
    final String _sql = "SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id WHERE section_list_join.section_id=? and list.visible = 'true' order by section_list_join.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return new DataSource.Factory<Integer, ListEntity>() {
      @Override
      public androidx.room.paging.LimitOffsetDataSource<ListEntity> create() {
        return new androidx.room.paging.LimitOffsetDataSource<ListEntity>(db, _statement, false, "list", "section_list_join") {
          @Override
          protected List<ListEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfLinks = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "_links");
            final int _cursorIndexOfViewType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "view_type");
            final int _cursorIndexOfTitles = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "titles");
            final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "order");
            final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "visible");
            final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "external_id");
            final int _cursorIndexOfTotalElements = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalElements");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
            final int _cursorIndexOfTotalPages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalPages");
            final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final int _cursorIndexOfUpdatedAt1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final List<ListEntity> _result = new ArrayList<ListEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ListEntity _item;
              _item = new ListEntity();
              _item.id = cursor.getInt(_cursorIndexOfId);
              _item._links = TypeConverters.stringToNestedMap(cursor.getString(_cursorIndexOfLinks));
              _item.view_type = cursor.getString(_cursorIndexOfViewType);
              _item.titles = TypeConverters.stringToMap(cursor.getString(_cursorIndexOfTitles));
              _item.order = cursor.getInt(_cursorIndexOfOrder);
              _item.visible = cursor.getString(_cursorIndexOfVisible);
              _item.external_id = cursor.getString(_cursorIndexOfExternalId);
              _item.totalElements = cursor.getInt(_cursorIndexOfTotalElements);
              _item.size = cursor.getInt(_cursorIndexOfSize);
              _item.number = cursor.getInt(_cursorIndexOfNumber);
              _item.totalPages = cursor.getInt(_cursorIndexOfTotalPages);
              final long _tmpUpdatedAt;
              _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              _item.setUpdatedAt(_tmpUpdatedAt);
              final long _tmpUpdatedAt_1;
              _tmpUpdatedAt_1 = cursor.getLong(_cursorIndexOfUpdatedAt1);
              _item.setUpdatedAt(_tmpUpdatedAt_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getListPosition(int id, int listId) {
    // Reads the stored position of one list within one section.
    final String _sql = "SELECT position FROM section_list_join where section_id = ? AND list_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    _statement.bindLong(2, listId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A missing section and list pair also yields 0, the same value as a list stored at
        // position 0.
        _result = 0;
      }
      return _result;
    } finally {
      // Runs whether or not reading succeeds, so the cursor is closed and the pooled statement can
      // be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SectionListJoin hasSection(int id, long timeToLive, long serverTime) {
    // A row counts as fresh only while updatedAt + timeToLive is strictly greater than serverTime.
    // With updatedAt 1000 and timeToLive 300 it is fresh at serverTime 1250 (1300 > 1250) but
    // stale at 1300. Any one fresh row of the section is returned, and null means no row is fresh
    // or the section has no rows.
    final String _sql = "select * from section_list_join where section_id = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, id);
    _statement.bindLong(2, timeToLive);
    _statement.bindLong(3, serverTime);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfListId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SectionListJoin _result;
      if (_cursor.moveToFirst()) {
        final int _tmpSection_id;
        _tmpSection_id = _cursor.getInt(_cursorIndexOfSectionId);
        final int _tmpList_id;
        _tmpList_id = _cursor.getInt(_cursorIndexOfListId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // Fields are read into locals first because SectionListJoin is only built through its
        // four-argument constructor.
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
  public SectionListJoin hasSectionOffset(int id, int offset, long timeToLive,
      long serverTime) {
    // Uses the same freshness test as hasSection, narrowed to the join row at the given position,
    // so a caller can check one slot of a section instead of the whole section.
    final String _sql = "select * from section_list_join where section_id = ? and position = ? and ((updatedAt + ?) > ?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, id);
    _statement.bindLong(2, offset);
    _statement.bindLong(3, timeToLive);
    _statement.bindLong(4, serverTime);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSectionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfListId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final SectionListJoin _result;
      if (_cursor.moveToFirst()) {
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
