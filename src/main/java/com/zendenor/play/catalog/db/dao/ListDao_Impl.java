/*
 * Implements ListDao on a Room database against the list table. Writes go through two reusable
 * statements defined in the constructor: an insert-or-replace adapter covering all twelve columns,
 * and a shared update of the count columns. Each write runs in its own transaction that rolls back
 * if the statement throws. Reads run one select and map the first row to a ListEntity, or return
 * null when none matches. loadList wraps this in LiveData that requeries when the list table
 * changes, while loadListSync and hasList run it once on the calling thread, and hasList also
 * drops rows older than the expiration window.
 */
package com.zendenor.play.catalog.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.persist.TypeConverters;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListDao_Impl implements ListDao {
    /**
     * Database that every statement and transaction here runs against; set once by the
     * constructor.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement; shared by insert and insertAll.
     */
    private final EntityInsertionAdapter<ListEntity> __insertionAdapterOfListEntity;

    /**
     * One compiled update reused by every updateList call; it must be acquired and released around
     * each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateList;

    /**
     * Only defines the two statements; no SQL runs at construction time.
     */
    public ListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfListEntity = new EntityInsertionAdapter<ListEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with a conflicting key overwrite the stored row
                // instead of failing; order is backquoted because it is an SQL keyword. The twelve
                // placeholders map left to right to the bind indexes below.
                return "INSERT OR REPLACE INTO `list` (`id`,`_links`,`view_type`,`titles`,`order`,`visible`,`external_id`,`totalElements`,`size`,`number`,`totalPages`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ListEntity value) {
                // Indexes follow the column list in createQuery, so adding or moving a column
                // means shifting every index after it.
                stmt.bindLong(1, value.id);
                // Links and titles are stored as text through TypeConverters; a null conversion
                // result becomes SQL NULL.
                final String _tmp = TypeConverters.fromLinks(value._links);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // Nullable string columns bind NULL explicitly, since bindString does not accept
                // null.
                if (value.view_type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.view_type);
                }
                final String _tmp_1 = TypeConverters.fromTitles(value.titles);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                stmt.bindLong(5, value.order);
                if (value.visible == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.visible);
                }
                if (value.external_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.external_id);
                }
                // Paging counters are written as given; number is stored here, but updateList
                // never changes it.
                stmt.bindLong(8, value.totalElements);
                stmt.bindLong(9, value.size);
                stmt.bindLong(10, value.number);
                stmt.bindLong(11, value.totalPages);
                // hasList later compares this timestamp with a time passed in by the caller, so
                // both must use the same unit.
                stmt.bindLong(12, value.getUpdatedAt());
            }
        };
        this.__preparedStmtOfUpdateList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are, in order, totalElements, size, totalPages and id; number and
                // updatedAt are left unchanged.
                final String _query = "update list set totalElements = ?, size = ?, totalPages = ? where id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(ListEntity list) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic: if the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfListEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success or failure so the transaction is always closed.
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<ListEntity> lists) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole list: a failure on any entity leaves none of them written,
        // and an empty list commits with no rows changed.
        __db.beginTransaction();
        try {
            __insertionAdapterOfListEntity.insert(lists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<ListEntity> loadList(int id) {
        final String _sql = "select * from list where id = ?";
        // The statement has one argument slot, bound once here and reused by every requery of the
        // LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Observes only the list table: any committed write to it, such as insert or updateList,
        // reruns call() and emits the new result; false means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"list"}, false, new Callable<ListEntity>() {
            @Override
            public ListEntity call() throws Exception {
                // The cursor is closed after each run, but the statement is kept for the next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name in the select * result; a missing column
                    // throws instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
                    final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
                    final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
                    final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
                    final int _cursorIndexOfTotalElements = CursorUtil.getColumnIndexOrThrow(_cursor, "totalElements");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final ListEntity _result;
                    // Only the first row is mapped; with no row for this id the LiveData emits
                    // null.
                    if (_cursor.moveToFirst()) {
                        _result = new ListEntity();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result._links = TypeConverters.toLinks(_cursor.getString(_cursorIndexOfLinks));
                        _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                        _result.titles = TypeConverters.toTitles(_cursor.getString(_cursorIndexOfTitles));
                        _result.order = _cursor.getInt(_cursorIndexOfOrder);
                        _result.visible = _cursor.getString(_cursorIndexOfVisible);
                        _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
                        _result.totalElements = _cursor.getInt(_cursorIndexOfTotalElements);
                        _result.size = _cursor.getInt(_cursorIndexOfSize);
                        _result.number = _cursor.getInt(_cursorIndexOfNumber);
                        _result.totalPages = _cursor.getInt(_cursorIndexOfTotalPages);
                        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is collected, since it must stay
            // bound for every requery.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ListEntity loadListSync(int id) {
        final String _sql = "select * from list where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Runs on the calling thread and blocks until the row has been read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfTotalElements = CursorUtil.getColumnIndexOrThrow(_cursor, "totalElements");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final ListEntity _result;
            // Returns null when no row has this id; otherwise maps only the first row.
            if (_cursor.moveToFirst()) {
                _result = new ListEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result._links = TypeConverters.toLinks(_cursor.getString(_cursorIndexOfLinks));
                _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                _result.titles = TypeConverters.toTitles(_cursor.getString(_cursorIndexOfTitles));
                _result.order = _cursor.getInt(_cursorIndexOfOrder);
                _result.visible = _cursor.getString(_cursorIndexOfVisible);
                _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
                _result.totalElements = _cursor.getInt(_cursorIndexOfTotalElements);
                _result.size = _cursor.getInt(_cursorIndexOfSize);
                _result.number = _cursor.getInt(_cursorIndexOfNumber);
                _result.totalPages = _cursor.getInt(_cursorIndexOfTotalPages);
                _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, whether the read succeeded or
            // threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateList(int id, int totalElements, int size, int totalPages) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement; bindings left from an earlier call are overwritten below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateList.acquire();
        int _argIndex = 1;
        // Binding order follows the SET and WHERE placeholders, not the method's parameter order.
        _stmt.bindLong(_argIndex, totalElements);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, size);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, totalPages);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // If no row has this id, nothing changes and no error is raised.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so later calls can reuse the statement even after a failure.
            __preparedStmtOfUpdateList.release(_stmt);
        }
    }

    @Override
    public ListEntity hasList(int id, long expirationThreshold, long currentTime) {
        // A row comes back only while it is fresh, meaning updatedAt + expirationThreshold exceeds
        // currentTime. Example: updatedAt 1000, threshold 300, currentTime 1200 gives 1300 > 1200,
        // so the row is returned; at currentTime 1300 the strict comparison fails and the result
        // is null.
        final String _sql = "select * from list where id = ? and ((updatedAt + ?) > ?) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // The threshold binds to the second placeholder and currentTime to the third; swapping the
        // arguments changes which rows count as fresh.
        _statement.bindLong(_argIndex, expirationThreshold);
        _argIndex = 3;
        _statement.bindLong(_argIndex, currentTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "_links");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfTotalElements = CursorUtil.getColumnIndexOrThrow(_cursor, "totalElements");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final ListEntity _result;
            // Null means either no row for this id or a stored row that has expired; the result
            // does not tell these apart.
            if (_cursor.moveToFirst()) {
                _result = new ListEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result._links = TypeConverters.toLinks(_cursor.getString(_cursorIndexOfLinks));
                _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                _result.titles = TypeConverters.toTitles(_cursor.getString(_cursorIndexOfTitles));
                _result.order = _cursor.getInt(_cursorIndexOfOrder);
                _result.visible = _cursor.getString(_cursorIndexOfVisible);
                _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
                _result.totalElements = _cursor.getInt(_cursorIndexOfTotalElements);
                _result.size = _cursor.getInt(_cursorIndexOfSize);
                _result.number = _cursor.getInt(_cursorIndexOfNumber);
                _result.totalPages = _cursor.getInt(_cursorIndexOfTotalPages);
                _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike loadList, the statement is released as soon as this single query ends.
            _statement.release();
        }
    }
}
