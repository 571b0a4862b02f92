/*
 * Maps DownloadedMedia objects to and from rows of the DOWNLOADED_MEDIA SQLite table for
 * greenDAO's AbstractDao, keyed by the text media ID. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity's 33 fields into statement parameters 1 to 33.
 * readKey and the two readEntity methods read them back from cursor columns offset+0 to offset+32.
 * Column order in the CREATE TABLE statement, the bind indices, the cursor offsets and the
 * Properties ordinals must all agree, so adding or moving a field means editing all four places
 * together. Booleans are stored as 0/1 integers, and null object fields become SQL NULL.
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
 * The generic arguments fix the entity type and the key type. The key is the MEDIA_ID text column,
 * not the SQLite rowid, so every key method below goes through getMediaId.
 */
public class DownloadedMediaDao extends AbstractDao<DownloadedMedia, String> {

    /**
     * Must match the quoted table name written out in the createTable, dropTable and index SQL
     * strings; those strings do not use this constant, so renaming the table means editing all of
     * them.
     */
    public static final String TABLENAME = "DOWNLOADED_MEDIA";

    /**
     * Builds a DAO with no session; the base class gets only the config, which carries the table
     * and column metadata.
     */
    public DownloadedMediaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class along with the config, tying this DAO to that
     * session.
     */
    public DownloadedMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the unique index below, so with ifNotExists true both
        // statements tolerate existing objects. For example, true gives "CREATE TABLE IF NOT
        // EXISTS "DOWNLOADED_MEDIA" (...", and false gives "CREATE TABLE "DOWNLOADED_MEDIA" (..."
        // which fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions 0 to 32 here are the positions readEntity reads at offset+n and
        // bindValues binds at n+1. The NOT NULL columns are exactly the ones mapped to primitive
        // long or boolean fields, which bindValues always binds. The unique index added afterwards
        // is on MEDIA_ID, which is already the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_MEDIA\" (" + //
                "\"MEDIA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: mediaId
                "\"STREAM_ID\" TEXT," + // 1: streamId
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE_LANG\" TEXT," + // 3: typeLang
                "\"YEAR\" TEXT," + // 4: year
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"AUDIO_LANGUAGE\" TEXT," + // 6: audioLanguage
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"DOWNLOADED_BYTES\" INTEGER NOT NULL ," + // 8: downloadedBytes
                "\"TOTAL_SIZE_BYTES\" INTEGER NOT NULL ," + // 9: totalSizeBytes
                "\"STATUS\" INTEGER," + // 10: status
                "\"PREFERED_HEIGHT\" INTEGER," + // 11: preferedHeight
                "\"WIFI_ONLY\" INTEGER NOT NULL ," + // 12: wifiOnly
                "\"IS_HD\" INTEGER NOT NULL ," + // 13: isHd
                "\"TYPE\" TEXT," + // 14: type
                "\"CATEGORY\" TEXT," + // 15: category
                "\"IMAGE_URL\" TEXT," + // 16: imageUrl
                "\"_VIDEO_URL\" TEXT," + // 17: _videoUrl
                "\"_EXTERNAL_ID\" TEXT," + // 18: _external_id
                "\"DUR\" TEXT," + // 19: dur
                "\"_SEASON_NUMBER\" TEXT," + // 20: _seasonNumber
                "\"_EPISODE_NUMBER\" TEXT," + // 21: _episodeNumber
                "\"_SHOW_TITLE\" TEXT," + // 22: _showTitle
                "\"PURCHASED\" INTEGER NOT NULL ," + // 23: purchased
                "\"_SHOW_ID\" TEXT," + // 24: _showId
                "\"DRM\" INTEGER NOT NULL ," + // 25: drm
                "\"EXPIRES_AT\" INTEGER NOT NULL ," + // 26: expiresAt
                "\"REMOTE_FILE\" TEXT," + // 27: remoteFile
                "\"MEDIA_MODEL_STRING\" TEXT," + // 28: mediaModelString
                "\"SEASON_ID\" TEXT," + // 29: seasonId
                "\"SEASON_IMAGE_URL\" TEXT," + // 30: seasonImageUrl
                "\"SEASON_TITLE\" TEXT," + // 31: seasonTitle
                "\"TOTAL_NUMBER_OF_EPISODE\" TEXT);"); // 32: totalNumberOfEpisode
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWNLOADED_MEDIA_MEDIA_ID ON \"DOWNLOADED_MEDIA\"" +
                " (\"MEDIA_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent. SQLite drops the
        // table's indexes, including IDX_DOWNLOADED_MEDIA_MEDIA_ID, along with it, so no separate
        // DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_MEDIA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedMedia entity) {
        // The statement is reused across entities, and null object fields are skipped rather than
        // bound. Clearing first makes those skipped parameters NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // SQLite parameters are 1-based while the columns are 0-based, so each field goes to its
        // column position plus one. A null mediaId leaves parameter 1 NULL, which the NOT NULL
        // primary key rejects on insert.
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(1, mediaId);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(2, streamId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String typeLang = entity.getTypeLang();
        if (typeLang != null) {
            stmt.bindString(4, typeLang);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String audioLanguage = entity.getAudioLanguage();
        if (audioLanguage != null) {
            stmt.bindString(7, audioLanguage);
        }
        // Primitive long fields are bound without a null check because they cannot be null.
        // Example: duration is column 7, so it goes to parameter 8.
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getDownloadedBytes());
        stmt.bindLong(10, entity.getTotalSizeBytes());
 
        // Integer fields may be null; a non-null value is widened to long for bindLong, and a null
        // one leaves the column NULL.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Integer preferedHeight = entity.getPreferedHeight();
        if (preferedHeight != null) {
            stmt.bindLong(12, preferedHeight);
        }
        // Booleans are written as 1 or 0 into NOT NULL INTEGER columns. readEntity turns them back
        // with getShort(...) != 0, so any non-zero stored value reads as true.
        stmt.bindLong(13, entity.getWifiOnly() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsHd() ? 1L: 0L);
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(16, category);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(17, imageUrl);
        }
 
        String _videoUrl = entity.get_videoUrl();
        if (_videoUrl != null) {
            stmt.bindString(18, _videoUrl);
        }
 
        String _external_id = entity.get_external_id();
        if (_external_id != null) {
            stmt.bindString(19, _external_id);
        }
 
        String dur = entity.getDur();
        if (dur != null) {
            stmt.bindString(20, dur);
        }
 
        String _seasonNumber = entity.get_seasonNumber();
        if (_seasonNumber != null) {
            stmt.bindString(21, _seasonNumber);
        }
 
        String _episodeNumber = entity.get_episodeNumber();
        if (_episodeNumber != null) {
            stmt.bindString(22, _episodeNumber);
        }
 
        String _showTitle = entity.get_showTitle();
        if (_showTitle != null) {
            stmt.bindString(23, _showTitle);
        }
        // Parameter 24 is column 23, the purchased flag; it sits between the show title and the
        // show ID, so the index order must not be sorted by type.
        stmt.bindLong(24, entity.getPurchased() ? 1L: 0L);
 
        String _showId = entity.get_showId();
        if (_showId != null) {
            stmt.bindString(25, _showId);
        }
        stmt.bindLong(26, entity.getDrm() ? 1L: 0L);
        // expiresAt is a primitive long bound as is; unlike the Integer fields, it has no NULL
        // state and is stored as whatever number the entity holds.
        stmt.bindLong(27, entity.getExpiresAt());
 
        String remoteFile = entity.getRemoteFile();
        if (remoteFile != null) {
            stmt.bindString(28, remoteFile);
        }
 
        String mediaModelString = entity.getMediaModelString();
        if (mediaModelString != null) {
            stmt.bindString(29, mediaModelString);
        }
 
        String seasonId = entity.getSeasonId();
        if (seasonId != null) {
            stmt.bindString(30, seasonId);
        }
 
        String seasonImageUrl = entity.getSeasonImageUrl();
        if (seasonImageUrl != null) {
            stmt.bindString(31, seasonImageUrl);
        }
 
        String seasonTitle = entity.getSeasonTitle();
        if (seasonTitle != null) {
            stmt.bindString(32, seasonTitle);
        }
 
        // Parameter 33 is the last column, 32; any field appended to the table must take parameter
        // 34 here and in the other overload.
        String totalNumberOfEpisode = entity.getTotalNumberOfEpisode();
        if (totalNumberOfEpisode != null) {
            stmt.bindString(33, totalNumberOfEpisode);
        }
    }

    /**
     * Binds exactly the same parameters as the DatabaseStatement overload, but for Android's
     * native SQLiteStatement. The two bodies must stay identical, or rows would differ depending
     * on which statement type the base class hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedMedia entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL, not stale.
        stmt.clearBindings();

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(1, mediaId);
        }
 
        String streamId = entity.getStreamId();
        if (streamId != null) {
            stmt.bindString(2, streamId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String typeLang = entity.getTypeLang();
        if (typeLang != null) {
            stmt.bindString(4, typeLang);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String audioLanguage = entity.getAudioLanguage();
        if (audioLanguage != null) {
            stmt.bindString(7, audioLanguage);
        }
        // Same index rule as above: column position plus one, with primitive longs always bound.
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.getDownloadedBytes());
        stmt.bindLong(10, entity.getTotalSizeBytes());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Integer preferedHeight = entity.getPreferedHeight();
        if (preferedHeight != null) {
            stmt.bindLong(12, preferedHeight);
        }
        // Same 1/0 encoding as the other overload, so both paths store identical values.
        stmt.bindLong(13, entity.getWifiOnly() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsHd() ? 1L: 0L);
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(15, type);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(16, category);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(17, imageUrl);
        }
 
        String _videoUrl = entity.get_videoUrl();
        if (_videoUrl != null) {
            stmt.bindString(18, _videoUrl);
        }
 
        String _external_id = entity.get_external_id();
        if (_external_id != null) {
            stmt.bindString(19, _external_id);
        }
 
        String dur = entity.getDur();
        if (dur != null) {
            stmt.bindString(20, dur);
        }
 
        String _seasonNumber = entity.get_seasonNumber();
        if (_seasonNumber != null) {
            stmt.bindString(21, _seasonNumber);
        }
 
        String _episodeNumber = entity.get_episodeNumber();
        if (_episodeNumber != null) {
            stmt.bindString(22, _episodeNumber);
        }
 
        String _showTitle = entity.get_showTitle();
        if (_showTitle != null) {
            stmt.bindString(23, _showTitle);
        }
        stmt.bindLong(24, entity.getPurchased() ? 1L: 0L);
 
        String _showId = entity.get_showId();
        if (_showId != null) {
            stmt.bindString(25, _showId);
        }
        stmt.bindLong(26, entity.getDrm() ? 1L: 0L);
        // Parameter 27 is column 26, matching the ExpiresAt property ordinal.
        stmt.bindLong(27, entity.getExpiresAt());
 
        String remoteFile = entity.getRemoteFile();
        if (remoteFile != null) {
            stmt.bindString(28, remoteFile);
        }
 
        String mediaModelString = entity.getMediaModelString();
        if (mediaModelString != null) {
            stmt.bindString(29, mediaModelString);
        }
 
        String seasonId = entity.getSeasonId();
        if (seasonId != null) {
            stmt.bindString(30, seasonId);
        }
 
        String seasonImageUrl = entity.getSeasonImageUrl();
        if (seasonImageUrl != null) {
            stmt.bindString(31, seasonImageUrl);
        }
 
        String seasonTitle = entity.getSeasonTitle();
        if (seasonTitle != null) {
            stmt.bindString(32, seasonTitle);
        }
 
        String totalNumberOfEpisode = entity.getTotalNumberOfEpisode();
        if (totalNumberOfEpisode != null) {
            stmt.bindString(33, totalNumberOfEpisode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset+0, i.e. MEDIA_ID. It returns
        // null when the column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadedMedia readEntity(Cursor cursor, int offset) {
        // Rebuilds an entity through its all-fields constructor, with arguments in column order.
        // offset lets this entity's columns start anywhere in a wider cursor: with offset 5,
        // mediaId comes from column 5 and totalNumberOfEpisode from column 37. Object fields check
        // isNull so SQL NULL becomes Java null. Primitive fields are read directly, relying on
        // their NOT NULL columns.
        DownloadedMedia entity = new DownloadedMedia( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mediaId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // streamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeLang
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // year
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audioLanguage
            cursor.getLong(offset + 7), // duration
            cursor.getLong(offset + 8), // downloadedBytes
            cursor.getLong(offset + 9), // totalSizeBytes
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // preferedHeight
            cursor.getShort(offset + 12) != 0, // wifiOnly
            cursor.getShort(offset + 13) != 0, // isHd
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // category
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // imageUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // _videoUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // _external_id
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // dur
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // _seasonNumber
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // _episodeNumber
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // _showTitle
            cursor.getShort(offset + 23) != 0, // purchased
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // _showId
            cursor.getShort(offset + 25) != 0, // drm
            cursor.getLong(offset + 26), // expiresAt
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // remoteFile
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mediaModelString
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // seasonId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // seasonImageUrl
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // seasonTitle
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // totalNumberOfEpisode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadedMedia entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the constructor
        // form. Every field is overwritten, so a NULL column sets the matching object field to
        // null rather than leaving its old value.
        entity.setMediaId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStreamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypeLang(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudioLanguage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The long columns are read with no isNull check, matching their NOT NULL declaration in
        // createTable.
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setDownloadedBytes(cursor.getLong(offset + 8));
        entity.setTotalSizeBytes(cursor.getLong(offset + 9));
        // status and preferedHeight keep NULL as null, because getInt alone could not tell NULL
        // from a stored number.
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPreferedHeight(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // A stored 0 reads as false and any other value as true, which mirrors the 1/0 encoding in
        // bindValues.
        entity.setWifiOnly(cursor.getShort(offset + 12) != 0);
        entity.setIsHd(cursor.getShort(offset + 13) != 0);
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCategory(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImageUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.set_videoUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.set_external_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDur(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.set_seasonNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.set_episodeNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.set_showTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPurchased(cursor.getShort(offset + 23) != 0);
        entity.set_showId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDrm(cursor.getShort(offset + 25) != 0);
        // expiresAt is read as a plain long with no null handling, like the other NOT NULL long
        // columns.
        entity.setExpiresAt(cursor.getLong(offset + 26));
        entity.setRemoteFile(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMediaModelString(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSeasonId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSeasonImageUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSeasonTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTotalNumberOfEpisode(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownloadedMedia entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final String updateKeyAfterInsert(DownloadedMedia entity, long rowId) {
        // The key is the caller-supplied mediaId, so the SQLite rowId is ignored and the entity is
        // returned unchanged.
        return entity.getMediaId();
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(DownloadedMedia entity) {
        // True only once mediaId is set. Unlike getKey, this method does not guard against a null
        // entity and will throw on one.
        return entity.getMediaId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on existing rows for this entity.
        return true;
    }
    
    /** Properties of entity DownloadedMedia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, which must match the cursor
         * offset and bind index minus one. The boolean argument marks the primary key, and only
         * MediaId has it set. The last two arguments give the Java field name and the SQL column
         * name used when building queries.
         */
        public final static Property MediaId = new Property(0, String.class, "mediaId", true, "MEDIA_ID");
        public final static Property StreamId = new Property(1, String.class, "streamId", false, "STREAM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property TypeLang = new Property(3, String.class, "typeLang", false, "TYPE_LANG");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property AudioLanguage = new Property(6, String.class, "audioLanguage", false, "AUDIO_LANGUAGE");
        /**
         * long.class marks primitive fields in NOT NULL columns, while Integer.class fields such
         * as Status allow NULL.
         */
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property DownloadedBytes = new Property(8, long.class, "downloadedBytes", false, "DOWNLOADED_BYTES");
        public final static Property TotalSizeBytes = new Property(9, long.class, "totalSizeBytes", false, "TOTAL_SIZE_BYTES");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property PreferedHeight = new Property(11, Integer.class, "preferedHeight", false, "PREFERED_HEIGHT");
        /**
         * Boolean properties map to the INTEGER 0/1 columns written by bindValues.
         */
        public final static Property WifiOnly = new Property(12, boolean.class, "wifiOnly", false, "WIFI_ONLY");
        public final static Property IsHd = new Property(13, boolean.class, "isHd", false, "IS_HD");
        public final static Property Type = new Property(14, String.class, "type", false, "TYPE");
        public final static Property Category = new Property(15, String.class, "category", false, "CATEGORY");
        public final static Property ImageUrl = new Property(16, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property _videoUrl = new Property(17, String.class, "_videoUrl", false, "_VIDEO_URL");
        public final static Property _external_id = new Property(18, String.class, "_external_id", false, "_EXTERNAL_ID");
        public final static Property Dur = new Property(19, String.class, "dur", false, "DUR");
        public final static Property _seasonNumber = new Property(20, String.class, "_seasonNumber", false, "_SEASON_NUMBER");
        public final static Property _episodeNumber = new Property(21, String.class, "_episodeNumber", false, "_EPISODE_NUMBER");
        public final static Property _showTitle = new Property(22, String.class, "_showTitle", false, "_SHOW_TITLE");
        public final static Property Purchased = new Property(23, boolean.class, "purchased", false, "PURCHASED");
        public final static Property _showId = new Property(24, String.class, "_showId", false, "_SHOW_ID");
        public final static Property Drm = new Property(25, boolean.class, "drm", false, "DRM");
        /**
         * Ordinal 26 matches cursor offset+26 and bind parameter 27.
         */
        public final static Property ExpiresAt = new Property(26, long.class, "expiresAt", false, "EXPIRES_AT");
        public final static Property RemoteFile = new Property(27, String.class, "remoteFile", false, "REMOTE_FILE");
        public final static Property MediaModelString = new Property(28, String.class, "mediaModelString", false, "MEDIA_MODEL_STRING");
        public final static Property SeasonId = new Property(29, String.class, "seasonId", false, "SEASON_ID");
        public final static Property SeasonImageUrl = new Property(30, String.class, "seasonImageUrl", false, "SEASON_IMAGE_URL");
        public final static Property SeasonTitle = new Property(31, String.class, "seasonTitle", false, "SEASON_TITLE");
        /**
         * Ordinal 32 is the last column; a new property would take 33 and a matching new column,
         * bind index and cursor read.
         */
        public final static Property TotalNumberOfEpisode = new Property(32, String.class, "totalNumberOfEpisode", false, "TOTAL_NUMBER_OF_EPISODE");
    }

}
