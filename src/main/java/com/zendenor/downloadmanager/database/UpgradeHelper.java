/*
 * Brings an existing database for the three greenDAO tables up to the current schema. onUpgrade is
 * the entry point: when the target version equals DaoMaster.SCHEMA_VERSION, it either drops every
 * table for old versions or adds missing columns inside one transaction. It then calls
 * createAllTables with IF NOT EXISTS, so any absent table is created. Each column is added through
 * addColumnExec, which asks isColumnAvailable whether the table already has it and only then runs
 * the ALTER TABLE built by addColumn. Repeating a step on a table that already has the column
 * therefore changes nothing.
 */
package com.zendenor.downloadmanager.database;

import android.database.Cursor;

import com.zendenor.downloadmanager.database.models.DaoMaster;
import com.zendenor.downloadmanager.database.models.DownloadedFileDao;
import com.zendenor.downloadmanager.database.models.DownloadedMediaDao;
import com.zendenor.downloadmanager.database.models.LicenseDao;

import java.util.Date;

import org.greenrobot.greendao.database.Database;

public class UpgradeHelper {

    private static final String TAG = UpgradeHelper.class.getName();

    /**
     * Builds the statement by plain formatting with no quoting. addColumn("T", "C", "TEXT", 0)
     * gives "ALTER TABLE T ADD COLUMN C TEXT DEFAULT 0", and the string "0" gives the same text. A
     * null default gives "DEFAULT null", which SQLite reads as NULL.
     */
    static String addColumn(String tableName, String column, String type, Object defaultVal) {
        return String.format("ALTER TABLE %s ADD COLUMN %s %s DEFAULT %s", tableName, column, type, defaultVal);
    }

    /**
     * Adds one column unless the table already has it; failures from execSQL are not caught here
     * and propagate to the caller.
     */
    static void addColumnExec(Database db, Cursor cursor, String tableName, String column, String type, Object defaultVal) {
        // A null cursor is replaced by an empty query on the table, so an existing column is
        // detected and the ALTER only runs when the column is missing.
        Cursor columns = cursor != null ? cursor : db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        boolean available = isColumnAvailable(columns, column);
        // Closes only the cursor opened here. A cursor passed in stays open for the caller, so one
        // cursor can be checked for several columns in a row.
        if (columns != cursor) columns.close();
        if (!available) {
            String message = "" + column;
            db.execSQL(addColumn(tableName, column, type, defaultVal));
        }
    }

    /**
     * Add new column {@link DownloadedMediaDao#getAllColumns()} previously created column wont
     * be modified if anything change.
     *
     * @param db
     * @param cursor
     */
    private static void addColumnNameIfNotAvailable(Database db, Cursor cursor) {
        try {
            // All five checks read the same cursor, whose column list is the one it had before any
            // of these ALTERs ran.
            db.beginTransaction();
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Year.columnName, "TEXT", null);
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.TypeLang.columnName, "TEXT", null);

            // The string "0" is formatted without quotes, so this TEXT column is created with
            // DEFAULT 0.
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._showId.columnName, "TEXT", "0");

            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Drm.columnName, "INTEGER", 0);
            // The default is computed once, as the current time in milliseconds plus a fixed
            // offset, and written into the statement as a literal. Every existing row therefore
            // gets the same value, fixed at upgrade time.
            addColumnExec(db, cursor, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.ExpiresAt.columnName, "LONG", new Date().getTime() + 500654080L);

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // On any failure every table is dropped and created again empty, so all stored rows
            // are lost. Creating without IF NOT EXISTS works because the tables were just dropped.
            e.printStackTrace();
            /**If exception occurred try to recreate all Table*/
            UpgradeHelper.dropAllTables(db, true);
            UpgradeHelper.createAllTables(db, false);
        }
    }

    /**
     * Creates all tables.
     *
     * @param db
     * @param ifNotExists
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Same order as DaoMaster.createAllTables; with ifNotExists false, a table that already
        // exists makes execSQL throw.
        DownloadedFileDao.createTable(db, ifNotExists);
        DownloadedMediaDao.createTable(db, ifNotExists);
        LicenseDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadedFileDao.dropTable(db, ifExists);
        DownloadedMediaDao.dropTable(db, ifExists);
        LicenseDao.dropTable(db, ifExists);
    }

    /**
     * Adds every missing DOWNLOADED_MEDIA column declared TEXT, including ones that are INTEGER in
     * the other path; each call passes a null cursor, so the table is queried for its columns.
     */
    private static void handleColumnNotFoundException(Database db) {
        //Add old column if not available
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.MediaId.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.StreamId.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Title.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Year.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Description.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.AudioLanguage.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Duration.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.DownloadedBytes.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.TotalSizeBytes.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Status.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.PreferedHeight.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.WifiOnly.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.IsHd.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Type.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Category.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._videoUrl.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._external_id.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Dur.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._seasonNumber.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._episodeNumber.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._showTitle.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Purchased.columnName, "TEXT", null);
        // These three columns are also added, with other types and defaults, by
        // addColumnNameIfNotAvailable. Since each call skips a column that exists, whichever call
        // runs first on a database fixes the column's declared type.
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties._showId.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.Drm.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.ExpiresAt.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.MediaModelString.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.SeasonId.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.SeasonImageUrl.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.SeasonTitle.columnName, "TEXT", null);
        UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.TotalNumberOfEpisode.columnName, "TEXT", null);

    }

    /**
     * getColumnIndex answers -1 for an unknown name, so true means the cursor's result has that
     * column. Any exception, including from a null cursor, is printed and counts as missing, so
     * the caller then tries the ALTER.
     */
    static boolean isColumnAvailable(Cursor cursor, String columnName) {
        try {
            return cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For any target other than DaoMaster.SCHEMA_VERSION it only creates missing tables.
     * Exceptions from the migration are printed and swallowed, so this method throws only if
     * createAllTables does.
     */
    public static void onUpgrade(Database db, int oldVersion, int newVersion) {

        String message = "Upgrading from " + oldVersion + " to " + newVersion;
        try {
            if (newVersion == DaoMaster.SCHEMA_VERSION) {
                // Example: upgrading from 1005 or below drops all three tables and loses their
                // rows, and createAllTables below recreates them empty. From 1006, columns are
                // added and existing rows are kept.
                if (oldVersion <= 1005)
                    UpgradeHelper.dropAllTables(db, true);
                else {
                    // The ALTERs share one transaction; the first one that fails jumps to the
                    // catch, skipping setTransactionSuccessful, while endTransaction still runs.
                    db.beginTransaction();
                    try {
                    /**Add new column that were add in version 1010*/
                    UpgradeHelper.addColumnExec(db, null, DownloadedFileDao.TABLENAME, DownloadedFileDao.Properties.SeasonId.columnName, "TEXT", null);
                    UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.TypeLang.columnName, "TEXT", null);
                    UpgradeHelper.addColumnExec(db, null, "DOWNLOADED_MEDIA", DownloadedMediaDao.Properties.RemoteFile.columnName, "TEXT", null);
                    // Runs inside the same transaction, so its ALTERs are committed or rolled back
                    // together with the ones above.
                    handleColumnNotFoundException(db);
                    db.setTransactionSuccessful();
                    } finally {
                    // endTransaction runs even when an ALTER throws; the exception then continues
                    // to the outer catch.
                    db.endTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in both branches, also after a failed ALTER, recreating dropped tables and creating
        // any table that did not exist yet, such as LICENSE on an older database.
        UpgradeHelper.createAllTables(db, true);
    }
}
