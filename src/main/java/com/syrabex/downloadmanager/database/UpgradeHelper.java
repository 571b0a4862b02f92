/*
 * Migrates the three download tables when the database schema version changes. onUpgrade acts only
 * when the target version is 1007. A source of 1005 or lower has all tables dropped, and any other
 * source gets the SEASON_ID column added to DOWNLOADED_FILE inside a transaction. In every case
 * the tables are then created with IF NOT EXISTS. Column additions go through addColumnExec, which
 * asks isColumnAvailable and then runs the ALTER statement built by addColumn.
 */
package com.syrabex.downloadmanager.database;

import android.database.Cursor;
import android.util.Log;

import com.syrabex.downloadmanager.database.models.DownloadedFileDao;
import com.syrabex.downloadmanager.database.models.DownloadedMediaDao;
import com.syrabex.downloadmanager.database.models.LicenseDao;

import java.util.Date;

import org.greenrobot.greendao.database.Database;

public class UpgradeHelper {

    private static final String TAG = UpgradeHelper.class.getName();

    /**
     * For a target other than 1007 nothing is dropped or altered, so only missing tables get
     * created.
     */
    public static void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.d(TAG, "Upgrading from " + oldVersion + " to " + newVersion);

        try {
            if (newVersion == 1007) {
                // Schemas up to 1005 are rebuilt; 1006 only lacks the season column
                if (oldVersion <= 1005) {
                    dropAllTables(db, true);
                } else {
                    // The ALTER must succeed before commit; if it throws, endTransaction still
                    // runs and the outer catch only prints the trace.
                    db.beginTransaction();
                    try {
                    // With a null cursor, isColumnAvailable catches its own exception and returns
                    // false, so this ALTER is issued without any column check.
                    addColumnExec(db, null, DownloadedFileDao.TABLENAME, DownloadedFileDao.Properties.SeasonId.columnName, "TEXT", null);
                    db.setTransactionSuccessful();
                    } finally {
                    db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every upgrade path with IF NOT EXISTS, also after a failed ALTER, so it rebuilds
        // dropped tables and leaves existing ones untouched.
        createAllTables(db, true);
    }

    /**
     * Adds up to five DOWNLOADED_MEDIA columns not found in the cursor, all in one transaction.
     * Any exception discards the schema by dropping all tables and recreating them without IF NOT
     * EXISTS.
     */
    private static void addColumnNameIfNotAvailable(Database db, Cursor cursor) {
        try {
            db.beginTransaction();
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Year.columnName, "TEXT", null);
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.TypeLang.columnName, "TEXT", null);
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._showId.columnName, "TEXT", "0");
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Drm.columnName, "INTEGER", 0);
            // The default timestamp is computed once when the statement is built, so every
            // existing row receives the same value.
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.ExpiresAt.columnName, "LONG", (new Date().getTime() + 500654080L));
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            dropAllTables(db, true);
            createAllTables(db, false);
        }
    }

    /**
     * The cursor must come from a query over the target table. getColumnIndex returns -1 for a
     * name absent from its result columns, and any exception, including one from a null cursor,
     * also yields false.
     */
    static boolean isColumnAvailable(Cursor c, String columnName) {
        try {
            int coloumnId = c.getColumnIndex(columnName);
            if (coloumnId == -1) {
                return false;
            }
            return true;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadedFileDao.createTable(db, ifNotExists);
        DownloadedMediaDao.createTable(db, ifNotExists);
        LicenseDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadedFileDao.dropTable(db, ifExists);
        DownloadedMediaDao.dropTable(db, ifExists);
        LicenseDao.dropTable(db, ifExists);
    }

    static void addColumnExec(Database db, Cursor c, String tableName, String columnName, String columnType, Object defaultValue) {
        if (!isColumnAvailable(c, columnName)) {
            Log.i("Downloadmedia::", columnName + "");
            db.execSQL(UpgradeHelper.addColumn(tableName, columnName, columnType, defaultValue));
        }
    }

    /**
     * For example, ("DOWNLOADED_FILE", "SEASON_ID", "TEXT", null) gives ALTER TABLE
     * DOWNLOADED_FILE ADD COLUMN SEASON_ID TEXT DEFAULT null. Values are inserted unquoted, so a
     * text default must carry its own quotes.
     */
    static String addColumn(String tableName, String columnName, String columnType, Object defaultValue) {
        return String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", tableName, columnName, columnType, defaultValue);
    }

}
