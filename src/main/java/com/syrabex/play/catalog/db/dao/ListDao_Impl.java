/*
 * Implements ListDao on a RoomDatabase by binding SQL by hand against the list table. Writes go
 * through either the cached INSERT OR REPLACE adapter or the shared update statement, and each
 * runs in a transaction that commits only if setTransactionSuccessful is reached before
 * endTransaction. Reads bind the id, run a query, and map the first cursor row into a new
 * ListEntity, turning the _links and titles columns back into objects through Converters. An empty
 * result gives null. loadList returns LiveData that reruns the same query whenever the list table
 * is invalidated, while loadListSync and hasList query once on the calling thread.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.persist.Converters;

import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ListDao_Impl implements ListDao {
    /**
     * Every statement, query and transaction in this class goes through this one database.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and shared by insert and insertAll, so both write with the
     * same column order and conflict rule.
     */
    private final EntityInsertionAdapter<ListEntity> __insertionAdapterOfListEntity;

    /**
     * A single reusable update statement; every acquire must be paired with a release, as
     * updateList does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateList;

    public ListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in createQuery fixes the bind indexes 1 to 12 used in bind, so a column
        // added or moved here must be changed in both places.
        this.__insertionAdapterOfListEntity = new EntityInsertionAdapter<ListEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row whose id already exists is deleted and written again in
                // full, so any field left unset on the new ListEntity overwrites the stored value.
                return "INSERT OR REPLACE INTO `list`(`id`,`_links`,`view_type`,`titles`,`order`,`visible`,`external_id`,`totalElements`,`size`,`number`,`totalPages`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ListEntity value) {
                // The id and the numeric columns are bound with no null branch, unlike the string
                // columns below, which store SQL NULL when the field is null.
                stmt.bindLong(1, value.id);
                // Converters turns _links into one string for storage, and loadList and
                // loadListSync turn it back with stringToLinks; a null string is stored as NULL.
                final String _tmp = Converters.linksToString(value._links);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                if (value.view_type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.view_type);
                }
                // Titles go through the same string round trip as _links, through titlesToString
                // here and stringToTitles when read.
                final String _tmp_1 = Converters.titlesToString(value.titles);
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
                stmt.bindLong(8, value.totalElements);
                stmt.bindLong(9, value.size);
                stmt.bindLong(10, value.number);
                stmt.bindLong(11, value.totalPages);
                // The stored updatedAt is the value that hasList adds to ttl to decide whether a
                // cached row is still fresh.
                stmt.bindLong(12, value.getUpdatedAt());
            }
        };
        // The placeholders run totalElements, size, totalPages, then id, and updateList binds them
        // in that order, not in the order of its parameters.
        this.__preparedStmtOfUpdateList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update list set totalElements = ?, size = ?, totalPages = ? where id = ?";
                return _query;
            }
        };
    }

    /**
     * A single-row insert inside a transaction; if the adapter throws, endTransaction runs without
     * a success mark and the write is rolled back.
     */
    @Override
    public void insert(ListEntity list) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfListEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * All rows are written in one transaction, so a failure on any row rolls back every row in
     * this call.
     */
    @Override
    public void insertAll(List<ListEntity> list) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfListEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateList(int id, int totalElements, int size, int totalPages) {
        // Takes the shared statement before the transaction starts; the finally block ends the
        // transaction first and then releases it, so it can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateList.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The id is bound last, at index 4, because it is the WHERE placeholder after the
            // three SET values.
            _stmt.bindLong(_argIndex, totalElements);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, size);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, totalPages);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, id);
            // If no row has this id, nothing changes and no error is raised, so this cannot create
            // a missing list.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateList.release(_stmt);
        }
    }

    @Override
    public LiveData<ListEntity> loadList(int id) {
        final String _sql = "select * from list where id = ?";
        // The query is held with one argument slot for the whole life of the LiveData and reused
        // on every recompute, so it is released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // compute reruns the bound query each time the data is invalidated, and getLiveData
        // exposes the latest result to observers.
        return new ComputableLiveData<ListEntity>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected ListEntity compute() {
                // The observer is created and registered on the first compute only, so later
                // recomputes do not add duplicate observers.
                if (_observer == null) {
                    // It watches the whole list table, so a write to any row, not only this id,
                    // triggers a recompute.
                    _observer = new InvalidationTracker.Observer("list") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // A weak registration lets the tracker drop the observer once this LiveData is
                    // no longer referenced.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // getColumnIndexOrThrow fails at once if the table lacks one of these columns,
                    // instead of reading the wrong column by position.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
                    final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("view_type");
                    final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
                    final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
                    final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
                    final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
                    final int _cursorIndexOfTotalElements = _cursor.getColumnIndexOrThrow("totalElements");
                    final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
                    final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
                    final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
                    final ListEntity _result;
                    // The query has no limit, but only the first row is mapped into a result.
                    if (_cursor.moveToFirst()) {
                        _result = new ListEntity();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result._links = Converters.stringToLinks(_cursor.getString(_cursorIndexOf_links));
                        _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                        _result.titles = Converters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
                        _result.order = _cursor.getInt(_cursorIndexOfOrder);
                        _result.visible = _cursor.getString(_cursorIndexOfVisible);
                        _result.external_id = _cursor.getString(_cursorIndexOfExternalId);
                        _result.totalElements = _cursor.getInt(_cursorIndexOfTotalElements);
                        _result.size = _cursor.getInt(_cursorIndexOfSize);
                        _result.number = _cursor.getInt(_cursorIndexOfNumber);
                        _result.totalPages = _cursor.getInt(_cursorIndexOfTotalPages);
                        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
                    } else {
                        // With no matching row, the LiveData emits null rather than keeping its
                        // previous value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every compute, but the statement stays open for
                    // the next one.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled statement when this object is collected, since it stays in
                // use across computes for as long as the object lives.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public ListEntity loadListSync(int id) {
        final String _sql = "select * from list where id = ?";
        // Unlike loadList, the statement is used once here, so it is released together with the
        // cursor in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
            final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("view_type");
            final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
            final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
            final int _cursorIndexOfTotalElements = _cursor.getColumnIndexOrThrow("totalElements");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
            final ListEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new ListEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result._links = Converters.stringToLinks(_cursor.getString(_cursorIndexOf_links));
                _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                _result.titles = Converters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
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
            // The cursor is closed before the statement is released, so the pooled statement is
            // not returned while a cursor still reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ListEntity hasList(int id, long ttl, long current_time) {
        // A row counts as fresh only while updatedAt plus ttl is strictly greater than
        // current_time. For example, with updatedAt 1000 and ttl 600, a current_time of 1500
        // returns the row, since 1600 > 1500. A current_time of 1600 or 1700 returns null.
        final String _sql = "select * from list where id = ? and ((updatedAt + ?) > ?) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        // The ttl and current_time values must use the same unit as the stored updatedAt, or the
        // sum compared above means nothing.
        _statement.bindLong(_argIndex, ttl);
        _argIndex = 3;
        _statement.bindLong(_argIndex, current_time);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOf_links = _cursor.getColumnIndexOrThrow("_links");
            final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("view_type");
            final int _cursorIndexOfTitles = _cursor.getColumnIndexOrThrow("titles");
            final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
            final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("visible");
            final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
            final int _cursorIndexOfTotalElements = _cursor.getColumnIndexOrThrow("totalElements");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfTotalPages = _cursor.getColumnIndexOrThrow("totalPages");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
            final ListEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new ListEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result._links = Converters.stringToLinks(_cursor.getString(_cursorIndexOf_links));
                _result.view_type = _cursor.getString(_cursorIndexOfViewType);
                _result.titles = Converters.stringToTitles(_cursor.getString(_cursorIndexOfTitles));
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
            _statement.release();
        }
    }
}
