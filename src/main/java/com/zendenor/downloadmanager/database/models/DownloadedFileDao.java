/*
 * Maps DownloadedFile objects to rows of DOWNLOADED_FILE, keyed by the remote file string rather
 * than a row id. Properties fixes each field's ordinal and column name. That ordinal order matches
 * the CREATE TABLE column order, the bind positions (ordinal plus one) and the cursor offsets read
 * back, so all three must change together. createTable and dropTable are called by DaoMaster and
 * UpgradeHelper, while the instance methods are hooks the greenDAO base class calls when saving
 * and loading.
 */
package com.zendenor.downloadmanager.database.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOADED_FILE".
*/
public class DownloadedFileDao extends AbstractDao<DownloadedFile, String> {

    /**
     * Also used by UpgradeHelper when adding the SEASON_ID column to existing tables.
     */
    public static final String TABLENAME = "DOWNLOADED_FILE";

    /**
     * Properties of entity DownloadedFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MediaId = new Property(0, String.class, "mediaId", false, "MEDIA_ID");
        public final static Property LocalFile = new Property(1, String.class, "localFile", false, "LOCAL_FILE");
        /**
         * The only property flagged as primary key, so entities are identified by this string.
         */
        public final static Property RemoteFile = new Property(2, String.class, "remoteFile", true, "REMOTE_FILE");
        public final static Property SeasonId = new Property(3, String.class, "seasonId", false, "SEASON_ID");
        public final static Property DownloadedBytes = new Property(4, long.class, "downloadedBytes", false, "DOWNLOADED_BYTES");
        public final static Property ContentLengthBytes = new Property(5, long.class, "contentLengthBytes", false, "CONTENT_LENGTH_BYTES");
        public final static Property FileType = new Property(6, int.class, "fileType", false, "FILE_TYPE");
        public final static Property Language = new Property(7, String.class, "language", false, "LANGUAGE");
    }


    public DownloadedFileDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadedFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REMOTE_FILE is the TEXT primary key, so a plain insert of a second entity with the same
        // remote file fails on the key. SEASON_ID and LANGUAGE are the only nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_FILE\" (" + //
                "\"MEDIA_ID\" TEXT NOT NULL ," + // 0: mediaId
                "\"LOCAL_FILE\" TEXT NOT NULL ," + // 1: localFile
                "\"REMOTE_FILE\" TEXT PRIMARY KEY NOT NULL ," + // 2: remoteFile
                "\"SEASON_ID\" TEXT," + // 3: seasonId
                "\"DOWNLOADED_BYTES\" INTEGER NOT NULL ," + // 4: downloadedBytes
                "\"CONTENT_LENGTH_BYTES\" INTEGER NOT NULL ," + // 5: contentLengthBytes
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 6: fileType
                "\"LANGUAGE\" TEXT);"); // 7: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedFile entity) {
        // The statement is reused across entities, so clearing first makes a skipped position bind
        // as NULL. Without it, a null seasonId or language would keep the previous entity's value.
        stmt.clearBindings();
 
        // These three are bound without a null check, matching their NOT NULL columns, so callers
        // must set them before saving.
        stmt.bindString(1, entity.getMediaId());
        stmt.bindString(2, entity.getLocalFile());
        stmt.bindString(3, entity.getRemoteFile());
 
        String seasonId = entity.getSeasonId();
        if (seasonId != null) {
            stmt.bindString(4, seasonId);
        }
        stmt.bindLong(5, entity.getDownloadedBytes());
        stmt.bindLong(6, entity.getContentLengthBytes());
        stmt.bindLong(7, entity.getFileType());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedFile entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getMediaId());
        stmt.bindString(2, entity.getLocalFile());
        stmt.bindString(3, entity.getRemoteFile());
 
        String seasonId = entity.getSeasonId();
        if (seasonId != null) {
            stmt.bindString(4, seasonId);
        }
        stmt.bindLong(5, entity.getDownloadedBytes());
        stmt.bindLong(6, entity.getContentLengthBytes());
        stmt.bindLong(7, entity.getFileType());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(8, language);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and position 2 after it
        // is REMOTE_FILE, the key.
        return cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public DownloadedFile readEntity(Cursor cursor, int offset) {
        // Reads the eight columns in table order. Only SEASON_ID and LANGUAGE are checked with
        // isNull, matching the nullable columns, so a NULL there stays null.
        DownloadedFile entity = new DownloadedFile( //
            cursor.getString(offset + 0), // mediaId
            cursor.getString(offset + 1), // localFile
            cursor.getString(offset + 2), // remoteFile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seasonId
            cursor.getLong(offset + 4), // downloadedBytes
            cursor.getLong(offset + 5), // contentLengthBytes
            cursor.getInt(offset + 6), // fileType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // language
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadedFile entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the method above.
        entity.setMediaId(cursor.getString(offset + 0));
        entity.setLocalFile(cursor.getString(offset + 1));
        entity.setRemoteFile(cursor.getString(offset + 2));
        entity.setSeasonId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadedBytes(cursor.getLong(offset + 4));
        entity.setContentLengthBytes(cursor.getLong(offset + 5));
        entity.setFileType(cursor.getInt(offset + 6));
        entity.setLanguage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DownloadedFile entity, long rowId) {
        // The key is the remote file string itself, so the row id from the insert is not used.
        return entity.getRemoteFile();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadedFile entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getRemoteFile();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadedFile entity) {
        // Every call throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
