/*
 * All access to downloads storage goes through the one instance from getInstance, which opens a
 * writable database and a greenDAO session with no identity scope. Media rows are keyed by media
 * id. File rows are keyed by remote file and tied to a media by media id and to a season by season
 * id. Licenses are looked up by stream id. Queries select on the status and file type numbers
 * listed below. recalculateMediaDownload only changes the object it is given, so callers save it
 * with updateMedia.
 */
package com.syrabex.downloadmanager;

import android.content.Context;

import com.syrabex.downloadmanager.database.UpgradeHelper;
import com.syrabex.downloadmanager.database.models.DaoMaster;
import com.syrabex.downloadmanager.database.models.DaoSession;
import com.syrabex.downloadmanager.database.models.DownloadedFile;
import com.syrabex.downloadmanager.database.models.DownloadedFileDao;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.database.models.DownloadedMediaDao;
import com.syrabex.downloadmanager.database.models.License;
import com.syrabex.downloadmanager.database.models.LicenseDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Opens the downloads database (greenDAO) and holds every query the download manager, the
 * downloader and the service run on media, file and license rows.
 *
 * Media status: 0 not prepared, 1 prepared, 2 queued, 3 downloading, 4 paused, 5 all bytes in
 * (a DRM title still waits for its license), 6 ready to play.
 * File types as the Downloader writes them: 1 image, 2 manifest, 3 audio, 4 video, 5 subtitles.
 */
public class DB {

    private static final String DATABASE_NAME = "downloads-db";

    private static final int FILE_IMAGE = 1;
    private static final int FILE_MANIFEST = 2;
    private static final int FILE_AUDIO = 3;
    private static final int FILE_VIDEO = 4;
    private static final int FILE_SUBTITLES = 5;

    /**
     * Upper bound for unfinished downloads: a status below 4 means 0 to 3.
     */
    private static final int STATUS_PAUSED = 4;
    /**
     * Only this status counts as playable; status 5 is excluded.
     */
    private static final int STATUS_READY = 6;

    private static DB INSTANCE;

    private final DownloadedMediaDao mediaDao;
    private final DownloadedFileDao fileDao;
    private final LicenseDao licenseDao;

    /**
     * Synchronized so two first calls open only one database. The application context is passed
     * on, not the caller's.
     */
    public static synchronized DB getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DB(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private DB(Context context) {
        // The database is opened on the thread that makes the first getInstance call, including
        // any create or upgrade work.
        Database database = new OpenHelper(context, DATABASE_NAME).getWritableDb();
        // No identity scope: every read returns a fresh object, so an instance held by a running
        // download is never changed behind its back by another reader.
        DaoSession session = new DaoMaster(database).newSession(IdentityScopeType.None);
        // All three DAOs come from one session on the same database.
        mediaDao = session.getDownloadedMediaDao();
        fileDao = session.getDownloadedFileDao();
        licenseDao = session.getLicenseDao();
    }

    /** Creates the tables on a new database and migrates older schemas with UpgradeHelper. */
    private static class OpenHelper extends DaoMaster.OpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            UpgradeHelper.onUpgrade(db, oldVersion, newVersion);
        }
    }

    // ---- media ----

    public void addToDownload(DownloadedMedia media) {
        // Replaces the whole row when the media id already exists, status and byte counts
        // included.
        mediaDao.insertOrReplace(media);
    }

    public void updateMedia(DownloadedMedia media) {
        if (media != null) {
            mediaDao.update(media);
        }
    }

    public DownloadedMedia getDownload(String mediaId) {
        return mediaId == null ? null : mediaDao.load(mediaId);
    }

    public void removeMedia(String mediaId) {
        if (mediaId != null) {
            mediaDao.deleteByKey(mediaId);
        }
    }

    public List<DownloadedMedia> getAllDownloads() {
        return mediaDao.loadAll();
    }

    public int getDownloadsCount() {
        return (int) mediaDao.count();
    }

    /** Downloads still to be fetched: not prepared, prepared, queued or downloading. */
    public List<DownloadedMedia> getUnfinishedDownloads() {
        return unfinished().list();
    }

    public List<DownloadedMedia> getUnfinishedSeasonEpisodeDownload(String seasonId) {
        // Combines the unfinished status filter with the season, so paused or finished episodes of
        // the season are left out.
        return unfinished().where(DownloadedMediaDao.Properties.SeasonId.eq(seasonId)).list();
    }

    public List<DownloadedMedia> getAllSeasonEpisodeDownload(String seasonId) {
        return mediaDao.queryBuilder().where(DownloadedMediaDao.Properties.SeasonId.eq(seasonId)).list();
    }

    public List<DownloadedMedia> getPlayableDownloads() {
        return mediaDao.queryBuilder().where(DownloadedMediaDao.Properties.Status.eq(STATUS_READY)).list();
    }

    public List<DownloadedMedia> getPlayableDownloadsOfSeason(String seasonId) {
        return mediaDao.queryBuilder().where(DownloadedMediaDao.Properties.Status.eq(STATUS_READY),
                DownloadedMediaDao.Properties.SeasonId.eq(seasonId)).list();
    }

    /** Media whose expiry is set and lies before the given time (milliseconds). */
    public List<DownloadedMedia> getExpiredLicenses(long now) {
        // Strict on both sides: with now at 1000, an expiry of 0 (unset) or 1000 is left out and
        // an expiry of 500 is returned.
        return mediaDao.queryBuilder().where(DownloadedMediaDao.Properties.ExpiresAt.gt(0),
                DownloadedMediaDao.Properties.ExpiresAt.lt(now)).list();
    }

    private QueryBuilder<DownloadedMedia> unfinished() {
        return mediaDao.queryBuilder().where(DownloadedMediaDao.Properties.Status.lt(STATUS_PAUSED));
    }

    /**
     * Sets the media's downloaded and total byte counts from its file rows (in memory only; the
     * caller saves). A file whose length is unknown counts with the bytes it has so far.
     */
    public void recalculateMediaDownload(DownloadedMedia media) {
        if (media == null) {
            return;
        }
        long downloaded = 0;
        long total = 0;
        // Reads the file rows from the database each time, so byte counts the downloader has saved
        // are included.
        for (DownloadedFile file : getFilesFromMedia(media.getMediaId())) {
            // For example, a file with no known length and 300 bytes in counts as 300 of 300. A
            // file with length 1000 and 1200 bytes in counts as 1000 of 1000, so downloaded never
            // exceeds total.
            long length = file.getContentLengthBytes() > 0 ? file.getContentLengthBytes() : file.getDownloadedBytes();
            total += length;
            downloaded += Math.min(file.getDownloadedBytes(), length);
        }
        media.setDownloadedBytes(downloaded);
        // When a file's length is unknown, the total uses its current size, so the total can grow
        // between calls.
        media.setTotalSizeBytes(total);
    }

    // ---- files ----

    public void addToDownload(DownloadedFile file) {
        // Replaces an existing row with the same remote file key.
        fileDao.insertOrReplace(file);
    }

    public void updateFile(DownloadedFile file) {
        fileDao.update(file);
    }

    public DownloadedFile getFile(String remoteFile) {
        return remoteFile == null ? null : fileDao.load(remoteFile);
    }

    public List<DownloadedFile> getFilesFromMedia(String mediaId) {
        return fileDao.queryBuilder().where(DownloadedFileDao.Properties.MediaId.eq(mediaId)).list();
    }

    /** Files that have a local path and still miss bytes (or whose length is not known yet). */
    public List<DownloadedFile> getUnfinishedFilesFromMedia(String mediaId) {
        List<DownloadedFile> files = getFilesFromMedia(mediaId);
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = files.size() - 1; i >= 0; i--) {
            DownloadedFile f = files.get(i);
            boolean hasPath = f.getLocalFile() != null && !f.getLocalFile().isEmpty();
            // A length of 0 or less is never complete, so such a file stays in the result as long
            // as it has a local path.
            boolean complete = f.getContentLengthBytes() > 0 && f.getDownloadedBytes() >= f.getContentLengthBytes();
            if (!hasPath || complete) {
                files.remove(i);
            }
        }
        return files;
    }

    public void removeFiles(String mediaId) {
        // One bulk delete statement; with no identity scope there are no cached entities to
        // detach.
        fileDao.queryBuilder().where(DownloadedFileDao.Properties.MediaId.eq(mediaId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** The media's own image: one without a season id, else any image row of the media. */
    public DownloadedFile getImageFile(String mediaId) {
        List<DownloadedFile> images = filesOfType(mediaId, FILE_IMAGE);
        for (DownloadedFile image : images) {
            // For example, rows with season ids "s1" and null give the null one, and rows "s1" and
            // "s2" give whichever the query returned first. No rows give null.
            if (image.getSeasonId() == null || image.getSeasonId().isEmpty()) {
                return image;
            }
        }
        return images.isEmpty() ? null : images.get(0);
    }

    public DownloadedFile getSeasonImageFile(String seasonId) {
        // Looks across all media and returns one image row with this season id, whichever media it
        // belongs to.
        return first(fileDao.queryBuilder().where(DownloadedFileDao.Properties.FileType.eq(FILE_IMAGE),
                DownloadedFileDao.Properties.SeasonId.eq(seasonId)).limit(1).list());
    }

    public DownloadedFile getManifestFile(String mediaId) {
        // When there are several rows of one type, the first one the query returns is used; the
        // query sets no order.
        return first(filesOfType(mediaId, FILE_MANIFEST));
    }

    public DownloadedFile getVideoFile(String mediaId) {
        return first(filesOfType(mediaId, FILE_VIDEO));
    }

    public DownloadedFile getAudioFile(String mediaId) {
        return first(filesOfType(mediaId, FILE_AUDIO));
    }

    public List<DownloadedFile> getSubtitlesFile(String mediaId) {
        // Returns every subtitle row of the media, or an empty list when there are none.
        return filesOfType(mediaId, FILE_SUBTITLES);
    }

    private List<DownloadedFile> filesOfType(String mediaId, int type) {
        return fileDao.queryBuilder().where(DownloadedFileDao.Properties.MediaId.eq(mediaId),
                DownloadedFileDao.Properties.FileType.eq(type)).list();
    }

    // ---- licenses ----

    /** Stores the license, replacing any earlier one of the same stream. */
    public void addLicense(License license) {
        // Deleting by stream id first keeps at most one row per stream, so getLicense's limit(1)
        // finds the newest license.
        removeLicense(license.getStreamId());
        licenseDao.insert(license);
    }

    public License getLicense(String streamId) {
        return first(licenseDao.queryBuilder().where(LicenseDao.Properties.StreamId.eq(streamId)).limit(1).list());
    }

    public void removeLicense(String streamId) {
        licenseDao.queryBuilder().where(LicenseDao.Properties.StreamId.eq(streamId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Deletes every media, file and license row. */
    public void purge() {
        fileDao.deleteAll();
        licenseDao.deleteAll();
        mediaDao.deleteAll();
    }

    private static <T> T first(List<T> list) {
        // Null for an empty list, which is what every single-row getter here returns when nothing
        // matches.
        return list.isEmpty() ? null : list.get(0);
    }
}
