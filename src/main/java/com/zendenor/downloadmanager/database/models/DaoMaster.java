/*
 * Entry point to the schema at version 1010. Its constructor registers the three DAO classes with
 * the base class, and newSession hands the resulting config map to each new DaoSession. The static
 * createAllTables and dropAllTables run the three DAO create and drop statements in a fixed order.
 * The nested OpenHelper creates every table for a new database file, and DevOpenHelper answers a
 * version change by dropping all tables and creating them again.
 */
package com.zendenor.downloadmanager.database.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1010): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper as the database version, so raising it triggers onUpgrade on
     * existing databases. UpgradeHelper migrates only when the target equals this value.
     */
    public static final int SCHEMA_VERSION = 1010;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadedFileDao.createTable(db, ifNotExists);
        DownloadedMediaDao.createTable(db, ifNotExists);
        LicenseDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadedFileDao.dropTable(db, ifExists);
        DownloadedMediaDao.dropTable(db, ifExists);
        LicenseDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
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
        // Every DAO class must be registered here, because DaoSession looks up each config in the
        // map by class and clones it. An unregistered class would give null there.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadedFileDao.class);
        registerDaoClass(DownloadedMediaDao.class);
        registerDaoClass(LicenseDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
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
            // A new database has no tables, so creating them without IF NOT EXISTS cannot collide.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Drops and then recreates every table, so all stored rows are lost on any version
            // change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
