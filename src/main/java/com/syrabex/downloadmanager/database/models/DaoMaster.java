/*
 * Binds three DAOs to schema version 1007 and hands out sessions over one database. The
 * constructor registers each DAO class so the base class holds its config, and newSession passes
 * that config map to DaoSession, which clones the entries. OpenHelper creates every table the
 * first time a database file is opened. DevOpenHelper answers any version change by dropping and
 * recreating all tables, which loses their rows.
 */
package com.syrabex.downloadmanager.database.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1007): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers; raising it makes Android call onUpgrade on
     * databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 1007;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadedFileDao.createTable(db, ifNotExists);
        LicenseDao.createTable(db, ifNotExists);
        DownloadedMediaDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadedFileDao.dropTable(db, ifExists);
        LicenseDao.dropTable(db, ifExists);
        DownloadedMediaDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the named database through DevOpenHelper, so any schema version change wipes existing
     * data before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class that DaoSession looks up must be registered here, or its config lookup
        // there returns null.
        registerDaoClass(DownloadedFileDao.class);
        registerDaoClass(LicenseDao.class);
        registerDaoClass(DownloadedMediaDao.class);
    }
    
    /**
     * Session scope caches entities by key for the life of the returned session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} );
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses plain CREATE TABLE, because onCreate runs on a database that has no tables yet,
            // so IF NOT EXISTS is not needed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing ifExists as true lets the drop succeed even when a table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
