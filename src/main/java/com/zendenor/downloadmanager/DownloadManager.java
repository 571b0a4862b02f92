package com.zendenor.downloadmanager;

import android.content.Context;
import android.os.Bundle;

import com.zendenor.downloadmanager.database.models.DownloadedFile;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.downloadmanager.database.models.License;
import com.zendenor.downloadmanager.model.Subtitle;
import com.zendenor.downloadmanager.utils.FileUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Download Manager to download the asset send by UI
 */
@SuppressWarnings("WeakerAccess")
public class DownloadManager {
    /**
     * Static so events sent from any method use the receiver class most recently set, including
     * from Builder.
     */
    private static Class<?> mDownloadNotificationReceiverClass;
    /**
     * Shared DB singleton, publicly exposed so callers can query it directly.
     */
    public DB db;
    private ConfigPrefs configPrefs;
    private Context context;
    private static DownloadManager INSTANCE;
    private LicenseRequest licenseRequest;

    /**
     * Default constructor
     *
     * @param context
     */
    private DownloadManager(Context context) {
        //Application context for preventing any memory leaks.
        this.context = context.getApplicationContext();
        //DB helper class singleton object.
        db = DB.getInstance(context);
        //SharedPreferences object to store download configuration
        // e.g: maximumDownloads, maximumConcurrentDownloads
        configPrefs = new ConfigPrefs(context);
    }

    /**
     * Get the downloaded media of the given mediaId.
     *
     * @param mediId
     * @return downloadedMedia
     */
    private DownloadedMedia getDownloadOrThrow(String mediId) throws Exception {
        // Returns null instead of throwing when nothing is stored for the id; getRx relies on Rx
        // to turn that null into an error.
        return get(mediId);
    }

    /**
     * Returns difference in days between given two dates.
     *
     * @param expirationDate
     * @param archiveDate
     * @return
     */
    private static int getDifferenceDays(Date expirationDate, Date archiveDate) {
        // The absolute difference means the order of the two dates does not matter. A date in the
        // past gives the same count as the same distance in the future.
        long diffInMillies = Math.abs(archiveDate.getTime() - expirationDate.getTime());
        // DAYS.convert truncates, and the +1 counts a started day as a whole one. For example, 36
        // hours becomes 1 day plus 1, so 2; 10 minutes becomes 0 plus 1, so 1.
        return (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS) + 1;
    }

    /**
     * Returns a singleton DownloadManager object.
     *
     * @param context
     * @return DownloadManager
     */
    public static DownloadManager getInstance(final Context context) {
        // Double-checked locking, so the lock is only taken while no instance exists yet. Every
        // later call gets the first instance, built from whichever context came first.
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    // The constructor keeps only the application context, so passing an Activity
                    // here does not pin that Activity for the life of the singleton.
                    INSTANCE = new DownloadManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Get list of playabale downloaded media from DB.
     *
     * @return list of downloadedMedia
     */
    private List<DownloadedMedia> getPlayableDownloads() {
        return db.getPlayableDownloads();
    }

    /**
     * Start download service which will download media.
     *
     * @param type
     * @param mediaId
     */
    private void sendEventToDownload(DownloadService.EventType type, String mediaId) {
        // Every event is delivered by starting the service with a bundle. The service reads
        // EVENT_TYPE to decide what to do, and MEDIA_ID may be null, as in deleteAll.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE, type);
        bundle.putString(DownloadService.MEDIA_ID, mediaId);
        // The receiver class is the static one last set through
        // setmDownloadNotificationReceiverClass, not the one passed to add or start.
        DownloadService.start(context, bundle, mDownloadNotificationReceiverClass);
    }

    /**
     * Sets Download NotificationReceiverClass type
     *
     * @param downloadNotificationReceiverClass
     */
    public static void setmDownloadNotificationReceiverClass(Class<?> downloadNotificationReceiverClass) {
        mDownloadNotificationReceiverClass = downloadNotificationReceiverClass;
    }

    /**
     * Add Media to the download manager.
     *
     * @param mediaId
     * @param streamId
     * @param manifestUrl
     * @param title
     * @param typeLng
     * @param year
     * @param description
     * @param imageUrl
     * @param audioLng
     * @param subtitles
     * @param duration
     * @param preferedHeight
     * @param isHD
     * @param type
     * @param category
     * @param externalId
     * @param showTitle
     * @param drm
     * @param showId
     * @param expiryDate
     * @param seasonNumber
     * @param eposodeNumber
     * @param mediaModelString
     * @param seasonId
     * @param seasonImageUrl
     * @param seasonDescription
     * @param totalNumberOfEpisode
     * @param downloadNotificationReceiverClass
     * @return
     */
    public DownloadedMedia add(final String mediaId, final String streamId, final String manifestUrl, final String title,
                               final String typeLng, final String year, final String description, final String imageUrl,
                               final String audioLng, final Map<String, List<Subtitle>> subtitles, final Long duration,
                               final Integer preferedHeight, final boolean isHD, final String type, final String category,
                               final String externalId, final String showTitle, final boolean drm, final String showId,
                               final long expiryDate, final String seasonNumber, final String eposodeNumber, final String mediaModelString,
                               final String seasonId, final String seasonImageUrl, final String seasonDescription, final String totalNumberOfEpisode,
                               Class<?> downloadNotificationReceiverClass) {
        //Check if the download is already present.
        DownloadedMedia downloadedMedia = db.getDownload(mediaId);
        // An existing entry is returned as it stands. None of the new arguments are written to it,
        // and the service is not started again.
        if (downloadedMedia != null) {
            //return downloadedMedia
            return downloadedMedia;
        } else {
            //Check if there is a free download slot.
            if (!hasDownloadSlot()) {
                // Returns null when the download count has reached the configured maximum. Callers
                // must handle a null result.
                return null;
            }
            // Create download data object
            downloadedMedia = new DownloadedMedia(mediaId, streamId, title, typeLng, year, description,
                    audioLng, duration, true, isHD, type, category, imageUrl, "", externalId, "0",
                    seasonNumber, eposodeNumber, showTitle, showId, drm, expiryDate,
                    manifestUrl, mediaModelString,
                    seasonId, seasonImageUrl, seasonDescription, totalNumberOfEpisode);

            //Set prefered height
            downloadedMedia.setPreferedHeight(preferedHeight);
            // The media row is written before its file rows, which reference it by mediaId.
            db.addToDownload(downloadedMedia);
            // Clears any file rows left over for this mediaId before the new set is added, so
            // files are not recorded twice.
            db.removeFiles(mediaId);
            DownloadedFile downloadedFile;

            //Add image file to list of downloaded files.
            if (imageUrl != null) {
                // Images are recorded with file type 1 and an empty key. The season image below
                // uses the same type but is keyed by seasonId, which lets getSeasonImageFile find
                // it.
                downloadedFile = new DownloadedFile(mediaId, imageUrl, "", 1);
                db.addToDownload(downloadedFile);
            }

            //Check if season images exixst.
            if (seasonImageUrl != null) {
                downloadedFile = new DownloadedFile(mediaId, seasonImageUrl, seasonId, 1);
                db.addToDownload(downloadedFile);
            }

            //Check if mediaId has any subtitles.
            if (subtitles != null) {
                for (String key : subtitles.keySet()) {
                    for (Subtitle item : subtitles.get(key)) {
                        // Subtitle files are recorded with type 5, one row per Subtitle in every
                        // language list of the map.
                        downloadedFile = new DownloadedFile(mediaId, item.getSrc(), "", 5);
                        downloadedFile.setLanguage(item.getLanguage());
                        db.addToDownload(downloadedFile);
                    }
                }
            }

            //Check if the media is having HLS or Main manifest URL to download.
            int fileType = FileUtils.isManifest(manifestUrl) ? 2 : 3;
            downloadedFile = new DownloadedFile(mediaId, manifestUrl, "", fileType);
            db.addToDownload(downloadedFile);
            // The service is started only after all rows are stored, so it sees the complete file
            // list for this media.
            start(downloadNotificationReceiverClass);
            return downloadedMedia;
        }
    }

    /**
     * Send a delete event for the given media to the download service.
     *
     * @param mediaId
     */
    public void delete(String mediaId) {
        sendEventToDownload(DownloadService.EventType.DELETE, mediaId);
    }

    /**
     * Send a delete-all event to the download service.
     */
    public void deleteAll() {
        sendEventToDownload(DownloadService.EventType.DELETEALL, null);
    }

    /**
     * Send a delete event for the given season to the download service.
     *
     * @param seasonId
     */
    public void deleteForSeason(String seasonId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric or null seasonId. The
        // boxed value unboxes into the int overload, which sends SEASON_ID instead of MEDIA_ID.
        sendEventToDownload(DownloadService.EventType.DELETE, Integer.valueOf(seasonId));
    }

    /**
     * Get downloadedMedia from db by mediaId
     *
     * @param mediaId
     * @return DownloadedMedia
     */
    public DownloadedMedia get(String mediaId) {
        return db.getDownload(mediaId);
    }

    /**
     * Returns list of all downloaded media from db
     *
     * @return list of DownloadedMedia
     */
    public List<DownloadedMedia> getAll() {
        return db.getAllDownloads();
    }

    /**
     * Get season episode details by Season id.
     *
     * @param seasonId
     * @return list of downloadedMedia of a season
     */
    public List<DownloadedMedia> getAllSeasonDownloadedEpisode(final String seasonId) {
        return db.getAllSeasonEpisodeDownload(seasonId);
    }

    /**
     * Returns audio file info from db of given mediaId.
     *
     * @param mediaId
     * @return DownloadedFile
     */
    public DownloadedFile getAudioFile(String mediaId) {
        return db.getAudioFile(mediaId);
    }

    /**
     * Returns image file info from db of given mediaId.
     *
     * @param mediaId
     * @return DownloadedFile
     */
    public DownloadedFile getImageFile(String mediaId) {
        return db.getImageFile(mediaId);
    }

    /**
     * Returns license info from db of given streamId.
     *
     * @param streamId
     * @return
     */
    public License getLicense(String streamId) {
        return db.getLicense(streamId);
    }

    /**
     * Returns license request object set by client app.
     *
     * @return licenseRequest
     */
    public LicenseRequest getLicenseRequest() {
        return licenseRequest;
    }

    /**
     * Returns license validity from configPrefs via SharedPref.
     *
     * @return long
     */
    public long getLicenseValidity() {
        return configPrefs.getLicenseValidity();
    }

    /**
     * Returns default license validity in days
     *
     * @return long
     */
    public long getLicenseValidityDefaultDays() {
        return ConfigPrefs.getLicenseValidityDefaultDays();
    }

    /**
     * Returns default license validity in milliseconds
     *
     * @return long
     */
    public long getLicenseValidityDefaultMilliSeconds() {
        return ConfigPrefs.getLicenseValidityDefaultMilliSeconds();
    }

    /**
     * Returns main media file info from db of given mediaId.
     *
     * @param mediaId
     * @return DownloadedFile
     */
    public DownloadedFile getMainMediaFile(String mediaId) {
        return db.getManifestFile(mediaId);
    }

    /**
     * Returns  maximum Concurrent Downloads.
     *
     * @return integer
     */
    public int getMaximumConcurrentDownloads() {
        return configPrefs.getMaxConcurrentDownloads();
    }

    /**
     * Returns maximum downloads.
     *
     * @return integer
     */
    public int getMaximumDownloads() {
        return configPrefs.getMaxTotalDownloads();
    }

    /**
     * Get list of playabale downloaded media of season from DB.
     *
     * @param seasonId
     * @return list of downloadedMedia
     */
    public List<DownloadedMedia> getPlayableDownloadsOfSeason(String seasonId) {
        return db.getPlayableDownloadsOfSeason(seasonId);
    }

    /**
     * Returns the remaining days based on stream id for the current License
     *
     * @param streamId
     * @return integer
     */
    public int getRemainingDays(String streamId) {
        License license = db.getLicense(streamId);
        //if there no license object then return 0.
        if (license == null) {
            // A missing license reads as 0 remaining days.
            return 0;
        }
        // Because of the absolute difference in getDifferenceDays, the result is at least 1
        // whenever a license row exists, even after the license's expiry date.
        return getDifferenceDays(new Date(), license.getExpiresAt());
    }

    /**
     * Get Observable for the downloadedMedia data.
     *
     * @param mediaId
     * @return Observable object.
     */
    public Observable<DownloadedMedia> getRx(final String mediaId) {
        // fromCallable defers the database read until subscription, and a thrown exception reaches
        // the subscriber as onError. Rx 2 does not allow null emissions, so get() returning null
        // for an unknown mediaId also becomes an error.
        return Observable.fromCallable(() -> getDownloadOrThrow(mediaId));
    }

    /**
     * Get Observable for the Playable downloaded data.
     *
     * @return list of downloadedMedia.
     */
    public Observable<List<DownloadedMedia>> getRxPlayableDownloads() {
        // The query runs on subscription, on whatever scheduler the caller subscribes on.
        return Observable.fromCallable(() -> getPlayableDownloads());
    }

    /**
     * Get season cover image info based on given seasonId
     *
     * @param seasonId
     * @return DownloadedFile
     */
    public DownloadedFile getSeasonImageFile(final String seasonId) {
        return db.getSeasonImageFile(seasonId);
    }

    /**
     * last syncedtimestamp value from configPrefs via SharedPref.
     *
     * @return long
     */
    public long getServerTimestamp() {
        return configPrefs.getServerTimestamp();
    }

    /**
     * Returns Subtitle files info from db of given mediaId.
     *
     * @param mediaId
     * @return list of DownloadedFiles
     */
    public List<DownloadedFile> getSubtitlesFile(String mediaId) {
        return db.getSubtitlesFile(mediaId);
    }

    /**
     * Get total size of Episodes of season downloaded.
     *
     * @param seasonId
     * @return total bytes of download
     */
    public long getTotalBytesOfSeasonsEpisodeDownloaded(final String seasonId) {
        // Sums the stored total size of every episode row of the season, finished or not. An empty
        // season gives 0.
        List<DownloadedMedia> downloadList = db.getAllSeasonEpisodeDownload(seasonId);
        long bytes = 0;
        for (DownloadedMedia d : downloadList) {
            bytes += d.getTotalSizeBytes();
        }
        return bytes;
    }

    /**
     * Returns unfinished downloadedMedia Info.
     *
     * @return list of DownloadedMedia
     */
    public List<DownloadedMedia> getUnfinishedDownloads() {
        return db.getUnfinishedDownloads();
    }

    /** Get the list of unfinished downloads of season episodes from db using seasonid.
     *
     * @param seasonId
     * @return List<DownloadedMedia>
     */
    public List<DownloadedMedia> getUnfinishedSeasonEpisodeDownload(final String seasonId) {
        return db.getUnfinishedSeasonEpisodeDownload(seasonId);
    }

    /**
     * Returns video file info from db of given mediaId.
     *
     * @param mediaId
     * @return DownloadedFile
     */
    public DownloadedFile getVideoFile(String mediaId) {
        return db.getVideoFile(mediaId);
    }

    /**
     * Returns boolean value to say if it can download more media.
     *
     * @return boolean
     */
    public boolean hasDownloadSlot() {
        // Uses a strict less-than check, so with a maximum of 0 no download is ever accepted.
        return db.getDownloadsCount() < configPrefs.getMaxTotalDownloads();
    }

    /**
     * Check if there is enough space available down the newMedia
     *
     * @param newMedia
     * @return
     */
    public boolean hasEnoughStorageSpace(DownloadedMedia newMedia) {
        List<DownloadedMedia> unfinishedDownloads;
        // With no unfinished downloads, or a maximum of 0 or less, only the new media is checked
        // against free storage.
        if (db.getUnfinishedDownloads().size() > 0 && configPrefs.getMaxTotalDownloads() > 0) {
            //get list of unFinished Downloads
            unfinishedDownloads = db.getUnfinishedDownloads();
            long bytes = 0;
            int firstOne = -1;
            //sum the remaining bytes of all unfinished downloads
            for (DownloadedMedia media : unfinishedDownloads) {
                // The remaining bytes of every unfinished download are summed to see whether all
                // of them can finish together.
                bytes += media.getRemainingBytes();
            }
            if (!FileUtils.hasAvailableStorageSpace(context, bytes)) {
                int firstIndex = 0;
                //keep the first download with status 3 or 2 that fits in the free space, pause the others
                for (; firstIndex < unfinishedDownloads.size(); firstIndex++) {
                    if (unfinishedDownloads.get(firstIndex).getStatus() == 3 ||
                            unfinishedDownloads.get(firstIndex).getStatus() == 2) {
                        if (firstOne == -1) {
                            if (FileUtils.hasAvailableStorageSpace(context, unfinishedDownloads.get(firstIndex).getRemainingBytes())) {
                                firstOne = firstIndex;
                            } else {
                                pause(unfinishedDownloads.get(firstIndex).getMediaId());
                            }
                        } else {
                            pause(unfinishedDownloads.get(firstIndex).getMediaId());
                        }
                    }
                }
                // If one download was kept, the new media must fit on its own, and a null newMedia
                // gives false. If none was kept, the method returns false.
                if (firstOne != -1) {
                    if (newMedia != null) {
                        return FileUtils.hasAvailableStorageSpace(context, newMedia.getRemainingBytes());
                    } else {
                        return false;
                    }
                }
                return false;
            } else {
                // Everything fits, so only the new media is checked. A null newMedia falls through
                // to true.
                if (newMedia != null) {
                    return FileUtils.hasAvailableStorageSpace(context, newMedia.getRemainingBytes());
                }
            }
        }
        return newMedia == null || FileUtils.hasAvailableStorageSpace(context, newMedia.getRemainingBytes());
    }

    /**
     * Send a pause event for the given media to the download service.
     *
     * @param mediaId
     */
    public void pause(String mediaId) {
        sendEventToDownload(DownloadService.EventType.PAUSE, mediaId);
    }

    /**
     * Delete all the files and clean all the downloaded media from db
     */
    public void purge() {
        // The service is stopped first so it cannot write files or rows while they are being
        // deleted.
        DownloadService.stop(context);
        for (DownloadedMedia item : db.getAllDownloads()) {
            purge(item.getMediaId());
        }
        // After the per-media cleanup, db.purge clears whatever remains in the database.
        db.purge();
    }

    /**
     * Delete the files, license and db entries of the given mediaId
     *
     * @param mediaId
     * @return DownloadedMedia
     */
    public DownloadedMedia purge(final String mediaId) {
        // The media row is read before anything is removed, because its streamId is needed to
        // remove the license.
        DownloadedMedia downloadedMedia = db.getDownload(mediaId);
        //Get files of the media from db
        List<DownloadedFile> downloadedFiles = db.getFilesFromMedia(mediaId);
        //iterate all the files and delete the from local storage
        for (DownloadedFile downloadedFile : downloadedFiles) {
            FileUtils.delete(downloadedFile.getLocalFile());
        }
        //Delete the local path of the media
        FileUtils.delete(FileUtils.getPathForKey(context, mediaId, ""));
        db.removeFiles(mediaId);
        // An unknown mediaId still goes through file and row removal, but no license is removed,
        // and the method returns null.
        if (downloadedMedia != null) {
            db.removeLicense(downloadedMedia.getStreamId());
        }
        //delete existing media from the db
        db.removeMedia(mediaId);
        return downloadedMedia;
    }

    /**
     * Send a resume event for the given media to the download service.
     *
     * @param mediaId
     */
    public void resume(String mediaId) {
        sendEventToDownload(DownloadService.EventType.RESUME, mediaId);
    }

    /**
     * Returns observable on list of downloadedMedia.
     *
     * @return List of downloadedMedia
     */
    public Observable<List<DownloadedMedia>> rxGetAll() {
        // Same deferred behaviour as getRx; the list is read when subscribed.
        return Observable.fromCallable(this::getAll);
    }

    /**
     * Set mobile data usage value via sharedPref and notify the download service.
     *
     * @param allowMobileDataUse
     */
    public void setAllowMobileDataUse(boolean allowMobileDataUse) {
        configPrefs.setAllowMobileDataUse(allowMobileDataUse);
        // The preference is saved before the event is sent, so the service can also read it from
        // ConfigPrefs.
        sendEventToDownload(DownloadService.EventType.ALLOW_MOBILE_DATA_USE, allowMobileDataUse);
    }

    /**
     * Set License request object defined by client app.
     *
     * @param licenseRequest
     */
    public void setLicenseRequest(LicenseRequest licenseRequest) {
        this.licenseRequest = licenseRequest;
    }

    /**
     * Set license validity via SharedPref.
     *
     * @param time
     */
    public void setLicenseValidity(long time) {
        configPrefs.setLicenseValidity(time);
    }

    /**
     * Update downloadedMedia object if already exists in db.
     *
     * @param downloadedMedia
     */
    public void updateMedia(DownloadedMedia downloadedMedia) {
        db.updateMedia(downloadedMedia);
    }

    /**
     * Send an event for the given season to the download service.
     *
     * @param seasonId
     */
    private void sendEventToDownload(DownloadService.EventType type, int seasonId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE, type);
        // The season id travels as a String under SEASON_ID, separate from MEDIA_ID.
        bundle.putString(DownloadService.SEASON_ID, String.valueOf(seasonId));
        DownloadService.start(context, bundle, mDownloadNotificationReceiverClass);
    }

    /**
     * Ref @{sendEventToDownload(EventType type)}
     *
     * @param type
     * @param value
     */
    private void sendEventToDownload(DownloadService.EventType type, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE, type);
        bundle.putBoolean(DownloadService.VALUE, value);
        DownloadService.start(context, bundle, mDownloadNotificationReceiverClass);
    }

    /**
     * Send an event to the download service.
     *
     * @param type
     */
    private void sendEventToDownload(DownloadService.EventType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE, type);
        DownloadService.start(context, bundle, mDownloadNotificationReceiverClass);
    }

    /**
     * Set Maximum concurrent downloads allowed
     *
     * @param maxConcurrentDownloads
     */
    public void setMaximumConcurrentDownloads(int maxConcurrentDownloads) {
        configPrefs.setMaxConcurrentDownloads(maxConcurrentDownloads);
    }

    /**
     * Set maximum downloads allowed
     *
     * @param maxDownloads
     */
    public void setMaximumDownloads(int maxDownloads) {
        configPrefs.setMaxTotalDownloads(maxDownloads);
    }

    /**
     * Set server timestamp and save it using sharedpref
     *
     * @param serverTime
     */
    public void setServerTimestamp(long serverTime) {
        configPrefs.setServerTimestamp(serverTime);
    }

    /**
     * Accepts the title and message without storing or sending them.
     */
    public void setNotificationMessage(String title, String msg) {
        // No-op.
    }

    /**
     * Start download service with passed receiver class.
     *
     * @param downloadNotificationReceiverClass
     */
    public void start(Class<?> downloadNotificationReceiverClass) {
        Bundle bundle = new Bundle();
        // An empty bundle carries no EVENT_TYPE, so the service only starts or resumes. This
        // overload uses the passed receiver class rather than the static one.
        DownloadService.start(context, bundle, downloadNotificationReceiverClass);
    }

    /**
     * Stop the download based on the event type.
     *
     * @param eventType
     */
    public void stopDownloads(DownloadService.EventType eventType) {
        // Sends only the event type, with no media or season id.
        sendEventToDownload(eventType);
    }

    /**
     * Build media data required to download it.
     */
    public static class Builder {
        String audioLanguage;
        String category;
        String description;
        Class<?> downloadNotificationReceiverClass;
        String episodeNumber;
        boolean drm = false;
        String externalID;
        String imageUrl;
        boolean isHD = false;
        String mediaId;
        String streamId;
        String seasonId;
        String showId;
        String seasonNumber;
        /**
         * Defaults passed to add when the setter is not called: duration 0, expiry 0, and DRM and
         * HD off.
         */
        Long duration = 0L;
        Map<String, List<Subtitle>> subtitles;
        String title;
        String type;
        String typeLang;
        String year;
        String mediaUrl;
        Integer preferedHeight;
        long expiresAt = 0;
        String showTitle;
        String seasonImageUrl;
        String seasonDescription;
        String totalNumberOfEpisode;
        String mediaModelString;


        /**
         * Build audio language.
         *
         * @param audioLng
         * @return Builder
         */
        public Builder setAudioLanguage(String audioLng) {
            this.audioLanguage = audioLng;
            return this;
        }

        /**
         * Build category.
         *
         * @param category
         * @return Builder
         */
        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * Build drm.
         *
         * @param drm
         * @return Builder
         */
        public Builder setDRM(boolean drm) {
            this.drm = drm;
            return this;
        }

        /**
         * Build description.
         *
         * @param description
         * @return Builder
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Builds DownloadNotoifcationReceiver
         * @param downloadNotificationReceiverClass
         * @return Builder
         */
        public Builder setDownloadNotificationReceiverClass(Class<?> downloadNotificationReceiverClass) {
            this.downloadNotificationReceiverClass = downloadNotificationReceiverClass;
            // Also sets the manager-wide static receiver class, so it applies to every later
            // event, not just this build.
            DownloadManager.setmDownloadNotificationReceiverClass(downloadNotificationReceiverClass);
            return this;
        }

        /**
         * Build duration.
         *
         * @param duration
         * @return Builder
         */
        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Build episode number.
         *
         * @param eposodeNumber
         * @return Builder
         */
        public Builder setEpisodeNumber(String eposodeNumber) {
            this.episodeNumber = eposodeNumber;
            return this;
        }

        /**
         * Build expiry date.
         *
         * @param expiryDate
         * @return builder
         */
        public Builder setExpiresAt(long expiryDate) {
            this.expiresAt = expiryDate;
            return this;
        }

        /**
         * Build external id.
         *
         * @param externalId
         * @return Builder
         */
        public Builder setExternalID(String externalId) {
            this.externalID = externalId;
            return this;
        }

        /**
         * Build ishd.
         *
         * @param isHD
         * @return Builder
         */
        public Builder setHd(boolean isHD) {
            this.isHD = isHD;
            return this;
        }

        /**
         * Build imageurl.
         *
         * @param imageUrl
         * @return Builder
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Build mediaId.
         *
         * @param mediaId
         * @return Builder
         */
        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * Build media model string.
         *
         * @param mediaModelString
         * @return
         */
        public Builder setMediaModelString(String mediaModelString) {
            this.mediaModelString = mediaModelString;
            return this;
        }

        /**
         * Builds manifest url
         *
         * @param manifestUrl
         * @return
         */
        public Builder setMediaUrl(String manifestUrl) {
            this.mediaUrl = manifestUrl;
            return this;
        }

        /**
         * Builds prefered height of display
         *
         * @param prefedHeight
         * @return
         */
        public Builder setPreferedHeight(int prefedHeight) {
            // The value is stored but never used, because add derives the height from isHD.
            this.preferedHeight = prefedHeight;
            return this;
        }

        /**
         * Builds Season description
         *
         * @param seasonDescription
         * @return
         */
        public Builder setSeasonDescription(String seasonDescription) {
            this.seasonDescription = seasonDescription;
            return this;
        }

        /**
         * Build season id
         *
         * @param seasonId
         * @return
         */
        public Builder setSeasonId(String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        /**
         * Build season image url
         *
         * @param seasonImageUrl
         * @return
         */
        public Builder setSeasonImageUrl(String seasonImageUrl) {
            this.seasonImageUrl = seasonImageUrl;
            return this;
        }

        /**
         * Build season number
         *
         * @param seasonNumber
         * @return
         */
        public Builder setSeasonNumber(String seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public Builder setShowId(String showId) {
            this.showId = showId;
            return this;
        }

        public Builder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder setSubtitles(Map<String, List<Subtitle>> subtitles) {
            this.subtitles = subtitles;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTotalNumberOfEpisode(String totalNumberOfEpisode) {
            this.totalNumberOfEpisode = totalNumberOfEpisode;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTypeLang(String typeLang) {
            this.typeLang = typeLang;
            return this;
        }

        public Builder setYear(String year) {
            this.year = year;
            return this;
        }


        public DownloadedMedia add(Context context) {
            // The preferred height is always 720 for HD and 360 otherwise, whatever
            // setPreferedHeight received. The result is null when no download slot is free.
            return DownloadManager.getInstance(context).add(mediaId, streamId, mediaUrl, title, typeLang, year,
                    description, imageUrl, audioLanguage, subtitles, duration, isHD ? 720 : 360, isHD, type, category,
                    externalID, showTitle, drm, showId, expiresAt, seasonNumber, episodeNumber, mediaModelString,
                    seasonId, seasonImageUrl, seasonDescription, totalNumberOfEpisode, downloadNotificationReceiverClass);
        }
    }
}
