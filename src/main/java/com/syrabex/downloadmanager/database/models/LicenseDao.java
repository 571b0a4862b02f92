/*
 * Maps License entities to the LICENSE SQLite table for greenDAO. createTable and dropTable manage
 * the schema, the bindValues overloads write an entity's four fields into a statement, and the
 * readEntity overloads build or refill an entity from a cursor row. One column order is shared by
 * the Properties ordinals, the CREATE statement, the bind indexes (one higher) and the cursor
 * offsets, so all four must change together. The table declares no primary key, so the key methods
 * report none.
 */
package com.syrabex.downloadmanager.database.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LICENSE".
 */
public class LicenseDao extends AbstractDao<License, Void> {

    public static final String TABLENAME = "LICENSE";

    /**
     * Properties of entity License.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0 to 3) equals the cursor offset and is one less than the bind index; the
         * last argument is the column name used in SQL.
         */
        public final static Property StreamId = new Property(0, String.class, "streamId", false, "STREAM_ID");
        /**
         * Stored as INTEGER holding Date.getTime(), the milliseconds since the epoch.
         */
        public final static Property ExpiresAt = new Property(1, java.util.Date.class, "expiresAt", false, "EXPIRES_AT");
        public final static Property License = new Property(2, String.class, "license", false, "LICENSE");
        public final static Property KeySetId = new Property(3, String.class, "keySetId", false, "KEY_SET_ID");
    }


    public LicenseDao(DaoConfig config) {
        super(config);
    }
    
    public LicenseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against a database that already has the table causes no
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LICENSE\" (" + //
                "\"STREAM_ID\" TEXT," + // 0: streamId
                "\"EXPIRES_AT\" INTEGER," + // 1: expiresAt
                "\"LICENSE\" TEXT," + // 2: license
                "\"KEY_SET_ID\" TEXT);"); // 3: keySetId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LICENSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, License entity) {
        // Clearing first resets every parameter to NULL, so a null field that is skipped below is
        // written as NULL and does not keep a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(1, streamId);
        }
 
        java.util.Date expiresAt = entity.getExpiresAt();
        if (expiresAt != null) {
            // For example, a Date 1000 ms after the epoch is stored as 1000, and readEntity turns
            // it back into the same Date.
            stmt.bindLong(2, expiresAt.getTime());
        }
 
        String license = entity.getLicense();
        if (license != null) {
            stmt.bindString(3, license);
        }
 
        String keySetId = entity.getKeySetId();
        if (keySetId != null) {
            stmt.bindString(4, keySetId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, License entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // must stay in step.
        stmt.clearBindings();
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(1, streamId);
        }
 
        java.util.Date expiresAt = entity.getExpiresAt();
        if (expiresAt != null) {
            stmt.bindLong(2, expiresAt.getTime());
        }
 
        String license = entity.getLicense();
        if (license != null) {
            stmt.bindString(3, license);
        }
 
        String keySetId = entity.getKeySetId();
        if (keySetId != null) {
            stmt.bindString(4, keySetId);
        }
    }

    /**
     * The key type is Void, so no key is read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public License readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; each isNull check keeps a
        // NULL column as null instead of 0 or an empty string.
        License entity = new License( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // streamId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // expiresAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // license
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // keySetId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, License entity, int offset) {
        // Refills an existing instance using the same column order and null handling as the
        // constructor form above.
        entity.setStreamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpiresAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLicense(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeySetId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(License entity, long rowId) {
        // With no key field there is nothing to copy back, so the rowId is ignored.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(License entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(License entity) {
        // Reports that no entity carries a key, which matches getKey returning null.
        return false;
    }
}
