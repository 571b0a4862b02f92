/*
 * Stores and reads rows of the trailer table through Room. All writes go through one insertion
 * adapter that binds a TrailerEntity's uid, id, serialized stream list and update time into an
 * INSERT OR REPLACE, and each call runs in its own transaction. Reads bind the uid, or NULL, into
 * a query, map only the first row back into a TrailerEntity, and return null when no row matches.
 * loadTrailer wraps that read in LiveData that queries again whenever the trailer table is
 * invalidated. loadTrailerSync and hasTrailer query once on the calling thread, and hasTrailer
 * adds a freshness check on updatedAt.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.common.Stream;
import com.syrabex.play.details.db.entity.TrailerEntity;
import com.syrabex.play.persist.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TrailerDao_Impl implements TrailerDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfTrailerEntity;

    public TrailerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrailerEntity = new EntityInsertionAdapter<TrailerEntity>(__db) {
            public String createQuery() {
                // OR REPLACE makes an insert with a uid that already exists overwrite that row
                // rather than fail, so caching a trailer again refreshes it.
                return "INSERT OR REPLACE INTO `trailer`(`uid`,`id`,`_streams`,`updatedAt`) VALUES (?,?,?,?)";
            }

            // Placeholder positions 1 to 4 follow the column list in the query above; changing the
            // order on one side but not the other would store values in the wrong columns.
            public void bind(SupportSQLiteStatement stmt, TrailerEntity value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uid);
                }

                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, (long) value.id);
                }

                String _tmp;
                // Only the flattened list from streams() is stored, turned into one string by
                // Converters.fromStreams; the streams map is not written, so _streams must already
                // be filled, as normalize or setStreams does.
                _tmp = Converters.fromStreams(value.streams());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }

                // updatedAt is a primitive long, so it is always bound; an entity that was never
                // given a time stores 0.
                stmt.bindLong(4, value.getUpdatedAt());
            }
        };
    }

    public void insert(TrailerEntity trailerEntity) {
        // The order is begin, mark successful, end: if the adapter throws, endTransaction runs
        // without the success mark and the write is rolled back.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfTrailerEntity.insert(trailerEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void insertAll(List<TrailerEntity> trailerEntities) {
        this.__db.beginTransaction();

        try {
            // Every entity is written inside the one transaction, so a failure on any element
            // leaves none of the list committed.
            this.__insertionAdapterOfTrailerEntity.insert(trailerEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public LiveData<TrailerEntity> loadTrailer(String uid) {
        final RoomSQLiteQuery _statement;
        // The statement is acquired once per call and reused by every later compute of the
        // returned LiveData, so it is released in finalize rather than after each read.
        _statement = RoomSQLiteQuery.acquire("select * from trailer where uid = ?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }

        return new ComputableLiveData<TrailerEntity>() {
            private InvalidationTracker.Observer _observer;

            protected TrailerEntity compute() {
                if (_observer == null) {
                    // The observer is created and registered on the first compute, and later
                    // computes reuse it. A change to the trailer table calls invalidate, which
                    // makes the LiveData run compute again and post the fresh row.
                    _observer = new InvalidationTracker.Observer("trailer") {
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // It is registered weakly, so the tracker does not keep this LiveData alive;
                    // the strong reference is held in the _observer field.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }

                Cursor cursor = __db.query(_statement);

                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks
                    // the column, so renaming or dropping a column fails here.
                    int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");

                    int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");

                    int _cursorIndexOfStreams = cursor.getColumnIndexOrThrow("_streams");

                    int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");

                    TrailerEntity _result;
                    // Only the first row is read, and since uid is the primary key at most one row
                    // matches. With no row the result is null, which the LiveData posts as its
                    // value.
                    if (cursor.moveToFirst()) {
                        _result = new TrailerEntity();
                        _result.uid = cursor.getString(_cursorIndexOfUid);

                        // id is a nullable Integer, so a NULL column has to stay null rather than
                        // be read through getInt.
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _result.id = null;

                        } else {
                            _result.id = cursor.getInt(_cursorIndexOfId);
                        }

                        ArrayList<Stream> _tmp;
                        // Rebuilds the stream list from the stored string and puts it into
                        // _streams through setStreams, which leaves the streams map null.
                        _tmp = Converters.toStreams(cursor.getString(_cursorIndexOfStreams));
                        _result.setStreams(_tmp);
                        _result.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    public TrailerEntity loadTrailerSync(String uid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from trailer where uid = ?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }

        Cursor cursor = __db.query(_statement);

        try {
            int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");

            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");

            int _cursorIndexOfStreams = cursor.getColumnIndexOrThrow("_streams");

            int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");

            TrailerEntity _result;
            if (cursor.moveToFirst()) {
                _result = new TrailerEntity();
                _result.uid = cursor.getString(_cursorIndexOfUid);

                if (cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;

                } else {
                    _result.id = cursor.getInt(_cursorIndexOfId);
                }

                ArrayList<Stream> _tmp;
                _tmp = Converters.toStreams(cursor.getString(_cursorIndexOfStreams));
                _result.setStreams(_tmp);
                _result.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
            } else {
                _result = null;
            }

            return _result;
        } finally {
            cursor.close();
            // Here the statement serves a single read, so it is released right after the cursor
            // closes, unlike in loadTrailer.
            _statement.release();
        }
    }

    public TrailerEntity hasTrailer(String uid, long ttl, long current_time) {
        // A row is returned only while it is fresh: with updatedAt 1000, ttl 500 and current_time
        // 1400, 1500 > 1400 and the row comes back; at current_time 1500 or later the test fails
        // and null is returned. ttl and current_time must be in the same unit as updatedAt.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from trailer where uid = ? and ((updatedAt + ?) > ?) limit 1", 3);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }

        int _argIndex = 2;
        _statement.bindLong(_argIndex, ttl);
        _argIndex = 3;
        _statement.bindLong(_argIndex, current_time);

        Cursor cursor = __db.query(_statement);

        try {
            int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");

            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");

            int _cursorIndexOfStreams = cursor.getColumnIndexOrThrow("_streams");

            int _cursorIndexOfUpdatedAt = cursor.getColumnIndexOrThrow("updatedAt");

            TrailerEntity _result;
            if (cursor.moveToFirst()) {
                _result = new TrailerEntity();
                _result.uid = cursor.getString(_cursorIndexOfUid);

                if (cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;

                } else {
                    _result.id = cursor.getInt(_cursorIndexOfId);
                }

                ArrayList<Stream> _tmp;
                _tmp = Converters.toStreams(cursor.getString(_cursorIndexOfStreams));
                _result.setStreams(_tmp);
                _result.setUpdatedAt(cursor.getLong(_cursorIndexOfUpdatedAt));
            } else {
                _result = null;
            }

            return _result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }
}
