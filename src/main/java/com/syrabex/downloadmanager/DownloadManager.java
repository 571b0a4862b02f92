/*
 * A process-wide singleton that sits over the download database, ConfigPrefs and DownloadService.
 * add stores a DownloadedMedia plus one DownloadedFile row per artifact (images, subtitles, and
 * the manifest or plain media file), then starts the service. Pause, resume, delete and the
 * mobile-data setting are sent to the service as a Bundle holding EVENT_TYPE plus one argument.
 * purge instead deletes files and rows directly. Every event Bundle carries the receiver class
 * held in a static field, which Builder.setDownloadNotificationReceiverClass sets; it is null
 * until that setter runs.
 */
package com.syrabex.downloadmanager;

import android.content.Context;
import android.os.Bundle;

import com.syrabex.downloadmanager.database.models.DownloadedFile;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.downloadmanager.database.models.License;
import com.syrabex.downloadmanager.model.Subtitle;
import com.syrabex.downloadmanager.utils.FileUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
    public DB db;
    private Context context;
    private static DownloadManager INSTANCE;
    /**
     * Static and shared by every event-sending method; only setmDownloadNotificationReceiverClass
     * writes it, and Builder calls that setter.
     */
    private static Class<?> mDownloadNotificationReceiverClass;
    private ConfigPrefs configPrefs;

    public static void setmDownloadNotificationReceiverClass(Class<?> mDownloadNotificationReceiverClass) {
        DownloadManager.mDownloadNotificationReceiverClass = mDownloadNotificationReceiverClass;
    }

    private LicenseRequest licenseRequest;

    private DownloadManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold a caller's
        // Activity.
        this.context = context.getApplicationContext();
        db = DB.getInstance(context);
        configPrefs = new ConfigPrefs(context);
    }

    /**
     * Creates the instance once; later calls ignore their context argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (DownloadManager.class) {
                if (null == INSTANCE) {
                    INSTANCE = new DownloadManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Removes all downloads
     */
    public void purge() {
        // The service is stopped first. Each download is then purged in turn (files, folder,
        // license, rows), and db.purge() clears the database as a final step.
        DownloadService.stop(context);
        List<DownloadedMedia> downloads = db.getAllDownloads();
        for (DownloadedMedia download : downloads) {
            purge(download.getMediaId());
        }
        db.purge();
    }

    /**
     * Returns the media row read before deletion, or null if none exists. Files, folder and file
     * rows are still removed when it is null.
     */
    public DownloadedMedia purge(String mediaId) {
        DownloadedMedia download = db.getDownload(mediaId);

        // Delete Media on disk
        List<DownloadedFile> files = db.getFilesFromMedia(mediaId);
        for (DownloadedFile file : files) {
            FileUtils.delete(file.getLocalFile());
        }

        // Delete Media folder
        FileUtils.delete(FileUtils.getPathForKey(context, mediaId, ""));

        // Delete files from database
        db.removeFiles(mediaId);
        // Delete License
        if (download != null) {
            // Licenses are keyed by stream id, which is why the media row is read before
            // removeMedia deletes it.
            db.removeLicense(download.getStreamId());
        }

        // Delete Media from database
        db.removeMedia(mediaId);
        return download;
    }

    public void updateMedia(DownloadedMedia media) {
        db.updateMedia(media);
    }

    public void setMaximumDownloads(int max) {
        // This cap is read by hasDownloadSlot, and by hasEnoughStorageSpace, where a value of zero
        // or less skips the storage check.
        configPrefs.setMaxTotalDownloads(max);
    }

    public int getMaximumDownloads() {
        return configPrefs.getMaxTotalDownloads();
    }

    public void setMaximumConcurrentDownloads(int max) {
        configPrefs.setMaxConcurrentDownloads(max);
    }

    public int getMaximumConcurrentDownloads() {
        return configPrefs.getMaxConcurrentDownloads();
    }

    public void setLicenseValidity(long milliSeconds) {
        // Stored as given; no unit conversion is applied.
        configPrefs.setLicenseValidity(milliSeconds);
    }

    public void setServerTimestamp(long milliSeconds){
        configPrefs.setServerTimestamp(milliSeconds);
    }

    public long getServerTimestamp(){
        // If never set, this returns the current time (see ConfigPrefs).
        return configPrefs.getServerTimestamp();
    }

    public long getLicenseValidity() {
        return configPrefs.getLicenseValidity();
    }

    public void setAllowMobileDataUse(boolean isAllowd){
         configPrefs.setAllowMobileDataUse(isAllowd);
         // The preference is saved first, then the service receives the new value under VALUE.
         sendEventToDownload(DownloadService.EventType.ALLOW_MOBILE_DATA_USE,isAllowd);
    }

    public void start(Class<?> downloadNotificationReceiverClass) {
        // The empty Bundle carries no EVENT_TYPE, unlike the event methods below.
        DownloadService.start(context,new Bundle(),downloadNotificationReceiverClass);
    }

    public void setLicenseRequest(LicenseRequest licenseRequest) {
        this.licenseRequest = licenseRequest;
    }

    public LicenseRequest getLicenseRequest() {
        return licenseRequest;
    }

    public DownloadedMedia add(String mediaId, String streamId, String mediaUrl, String title, String typeLang,
                               String year, String des, String imageUrl, String audioLanguage,
                               Map<String, List<Subtitle>> subtitles, long duration, Integer preferedHeight,
                               boolean isHD, String type, String category, String externalID, String showTitle,
                               boolean drm, String showId, long expiresAt, String seasonNumber,
                               String episodeNumber, String mediaModelString, String seasonId,
                               String seasonImageUrl, String seasonDescription, String totalNumberOfEpisode,Class<?> downloadNotificationReceiverClass) {

        // Adding an existing mediaId returns the stored record unchanged: no file rows are added
        // and the service is not started.
        DownloadedMedia download = db.getDownload(mediaId);
        if (download != null) {
            return download;
        }

        // Returns null once the stored count reaches the configured cap (10000 by default).
        if (!hasDownloadSlot())
            return null;

        download = new DownloadedMedia(mediaId, streamId, title, typeLang, year, des, audioLanguage, duration,
                true, isHD, type, category, imageUrl, "", externalID, "0", seasonNumber,
                episodeNumber, showTitle, showId, drm, expiresAt, mediaUrl, mediaModelString, seasonId,
                seasonImageUrl, seasonDescription, totalNumberOfEpisode);
        download.setPreferedHeight(preferedHeight);
        db.addToDownload(download);
        // Clears any file rows already stored under this mediaId, so the rows inserted below are
        // the complete set.
        db.removeFiles(mediaId);
        // Add image (file type 1)
        if (imageUrl != null) {
            DownloadedFile downloadFile = new DownloadedFile(mediaId, imageUrl, "", 1);
            db.addToDownload(downloadFile);
        }

        if (seasonImageUrl != null) {
            // The season image is also type 1 but carries seasonId where the media image uses an
            // empty string.
            DownloadedFile downloadFile = new DownloadedFile(mediaId, seasonImageUrl, seasonId, 1);
            db.addToDownload(downloadFile);
        }

        // Add captions (file type 5)
        if (subtitles != null) {
            for (String language : subtitles.keySet()) {
                List<Subtitle> l = subtitles.get(language);
                // Every subtitle of every language becomes one type-5 row tagged with its own
                // language. A key mapped to a null list throws NullPointerException here.
                for (Subtitle subtitle : l) {
                    DownloadedFile file = new DownloadedFile(mediaId, subtitle.getSrc(), "", 5);
                    file.setLanguage(subtitle.getLanguage());
                    db.addToDownload(file);
                }
            }
        }

        // Plain file is type 3, manifest is type 2
        int fileType = 3;
        if (FileUtils.isManifest(mediaUrl))
            fileType = 2;

        DownloadedFile downloadFile = new DownloadedFile(mediaId, mediaUrl, "", fileType);
        db.addToDownload(downloadFile);

        // Starts the service with the receiver class passed to add, not the static field used by
        // the event methods.
        start(downloadNotificationReceiverClass);
        return download;
    }

    public boolean hasEnoughStorageSpace(DownloadedMedia mediaToDownload) {
        // Outcomes: with nothing unfinished, the check is only whether mediaToDownload fits.
        // Otherwise, if all unfinished bytes together fit, the same check applies. If they do not
        // fit, active downloads are trimmed to one and mediaToDownload is checked.
        List<DownloadedMedia> unfinishedDownloads = db.getUnfinishedDownloads();
        if (unfinishedDownloads.size() == 0)
            return mediaToDownload == null || FileUtils.hasAvailableStorageSpace(context, mediaToDownload.getRemainingBytes());

        // With downloads queued, a maximum of zero or less skips the storage check.
        if (configPrefs.getMaxTotalDownloads() <= 0)
            return true;

        // Pause downloads until there is some storage available
        long totalBytesToDownload = 0;
        for (DownloadedMedia download : unfinishedDownloads) {
            // Sums the bytes still to fetch across every unfinished download; for example,
            // remaining sizes of 300 MB and 500 MB give 800 MB.
            totalBytesToDownload += download.getRemainingBytes();
        }

        if (!FileUtils.hasAvailableStorageSpace(context, totalBytesToDownload)) {
            int firstActiveDownload = -1;
            // Example with 600 MB free and active downloads of 300 MB and then 500 MB: the total
            // of 800 MB does not fit. The 300 MB one fits and is kept, and the 500 MB one is
            // paused even though it would fit alone.
            for (int i = 0; i < unfinishedDownloads.size(); i++) {
                // Only statuses 2 and 3 are considered; downloads in any other status are neither
                // kept nor paused.
                if (unfinishedDownloads.get(i).getStatus() == 3 || unfinishedDownloads.get(i).getStatus() == 2) {
                    // Keep the first one that fits, pause the rest
                    if (firstActiveDownload == -1 && FileUtils.hasAvailableStorageSpace(
                            context, unfinishedDownloads.get(i).getRemainingBytes()))
                        firstActiveDownload = i;
                    else
                        pause(unfinishedDownloads.get(i).getMediaId());
                }
            }

            // No single download fits, so all were paused and false is returned.
            if (firstActiveDownload == -1)
                return false;

            // A download was kept, so the answer depends only on whether mediaToDownload fits on
            // its own; a null mediaToDownload falls through to false below.
            if (mediaToDownload != null)
                return FileUtils.hasAvailableStorageSpace(context, mediaToDownload.getRemainingBytes());
        } else {
            if (mediaToDownload != null)
                return FileUtils.hasAvailableStorageSpace(context, mediaToDownload.getRemainingBytes());
            // Everything queued fits and no new media was given.
            return true;
        }

        // Reached only when storage was short, one active download was kept, and mediaToDownload
        // is null.
        return false;
    }

    /**
     * Has Download slot
     *
     * @return true if fewer downloads are stored than the configured maximum
     */
    public boolean hasDownloadSlot() {
        int maxDownloads = configPrefs.getMaxTotalDownloads();
        int downloadsCount = db.getDownloadsCount();
        // With a cap of zero or less, this is always false, since the count cannot be negative.
        return downloadsCount < maxDownloads;
    }

    public void pause(String mediaId) {
        // Pausing goes through the service, so each pause issued by hasEnoughStorageSpace starts
        // the service with its own Bundle.
        sendEventToDownload(DownloadService.EventType.PAUSE,mediaId);
    }

    public void resume(String mediaId) {
        sendEventToDownload(DownloadService.EventType.RESUME,mediaId);
    }

    public void delete(String mediaId) {
        sendEventToDownload(DownloadService.EventType.DELETE,mediaId);
    }

    public void deleteForSeason(String seasonId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id. The round trip
        // through int also normalises the id, so "007" is sent as "7".
        sendEventToDownload(DownloadService.EventType.DELETE,Integer.valueOf(seasonId).intValue());
    }
    public void deleteAll() {
        // A null argument resolves to the String overload, because null cannot be passed as int or
        // boolean; the Bundle then holds a null MEDIA_ID.
        sendEventToDownload(DownloadService.EventType.DELETEALL,null);
    }

    /**
     * The event overloads differ only in the extra key they add: MEDIA_ID, SEASON_ID, VALUE, or
     * none for the one-argument form.
     */
    private void sendEventToDownload (DownloadService.EventType eventType, String mediaId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE,eventType);
        bundle.putString(DownloadService.MEDIA_ID,mediaId);
        // Uses the static receiver class, which is null if no Builder has set it.
        DownloadService.start(context, bundle,mDownloadNotificationReceiverClass);
    }

    private void sendEventToDownload (DownloadService.EventType eventType, int seasonId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE,eventType);
        bundle.putString(DownloadService.SEASON_ID,String.valueOf(seasonId));
        DownloadService.start(context, bundle,mDownloadNotificationReceiverClass);
    }
    private void sendEventToDownload (DownloadService.EventType eventType, boolean val) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE,eventType);
        bundle.putBoolean(DownloadService.VALUE,val);
        DownloadService.start(context, bundle,mDownloadNotificationReceiverClass);
    }

    public DownloadedMedia get(String mediaId) {
        return db.getDownload(mediaId);
    }

    public License getLicense(String streamId) {
        return db.getLicense(streamId);
    }

    public DownloadedFile getMainMediaFile(String mediaId) {
        return db.getManifestFile(mediaId);
    }

    public DownloadedFile getVideoFile(String mediaId) {
       return db.getVideoFile(mediaId);
    }

    public DownloadedFile getAudioFile(String mediaId) {
        return db.getAudioFile(mediaId);
    }

    public DownloadedFile getSeasonImageFile(String seasonId) {
        return db.getSeasonImageFile(seasonId);
    }

    public DownloadedFile getImageFile(String mediaId) {
        return db.getImageFile(mediaId);
    }

    public List<DownloadedFile> getSubtitlesFile(String mediaId) {
        return db.getSubtitlesFile(mediaId);
    }

    public List<DownloadedMedia> getAll() {
        return db.getAllDownloads();
    }

    public List<DownloadedMedia> getUnfinishedSeasonEpisodeDownload(String seasonId) {
        return db.getUnfinishedSeasonEpisodeDownload(seasonId);
    }

    public List<DownloadedMedia> getAllSeasonDownloadedEpisode(String seasonId) {
        return db.getAllSeasonEpisodeDownload(seasonId);
    }

    public long getTotalBytesOfSeasonsEpisodeDownloaded(String seasonId) {
        // Sums the total size of every episode row in the season, whatever its download status.
        List<DownloadedMedia> allSeasonEpisodeDownload = db.getAllSeasonEpisodeDownload(seasonId);
        long totalSizeBytes = 0;
        for (DownloadedMedia media : allSeasonEpisodeDownload) {
            totalSizeBytes = totalSizeBytes + media.getTotalSizeBytes();
        }
        return totalSizeBytes;
    }

    public List<DownloadedMedia> getPlayableDownloads() {
        return db.getPlayableDownloads();
    }

    /**
     * The playable downloads, read when the Observable is subscribed to (on the subscriber's
     * scheduler).
     */
    public Observable<List<DownloadedMedia>> getRxPlayableDownloads() {
        // Under RxJava 2, a null result from the query is signalled as an error rather than
        // emitted.
        return Observable.fromCallable(() -> getPlayableDownloads());
    }

    public List<DownloadedMedia> getPlayableDownloadsOfSeason(String seasonId) {
        return db.getPlayableDownloadsOfSeason(seasonId);
    }

    public List<DownloadedMedia> getUnfinishedDownloads() {
        return db.getUnfinishedDownloads();
    }

    public int getRemainingDays(String streamId) {
        License l = db.getLicense(streamId);
        if (null == l) {
            // A stream with no stored license reports zero days.
            return 0;
        }

        Date expiresAt = l.getExpiresAt();
        return getDifferenceDays(new Date(), expiresAt);
    }

    /**
     * @param d1
     * @param d2
     * @return Difference of days between 2 given dates
     */
    private static int getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // Taking the absolute value means an expiry in the past also gives a positive count.
        diff = Math.abs(diff);

        // convert truncates, and the +1 rounds up. For example, an expiry 36 hours ahead gives 1 +
        // 1 = 2, 36 hours in the past also gives 2, and under 24 hours either way gives 1.
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;

        return (int) diffDays;
    }

    public void stopDownloads(DownloadService.EventType eventType) {
            // Sends only the given event type, with no id or value in the Bundle.
            sendEventToDownload(eventType);
    }

    private void sendEventToDownload (DownloadService.EventType eventType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DownloadService.EVENT_TYPE,eventType);
        DownloadService.start(context, bundle,mDownloadNotificationReceiverClass);
    }

    /**
     * Collects the arguments for DownloadManager.add. Fields left unset keep Java defaults (null,
     * 0 or false), and add passes them through as they are.
     */
    public static class Builder {
        String mediaId;
        String streamId;
        String mediaUrl;
        String type;
        String category;
        String title;
        String typeLang;
        String year;
        String description;
        long duration;
        String imageUrl;
        String audioLanguage;
        Map<String, List<Subtitle>> subtitles;
        boolean drm;
        String showId;
        String externalID;
        long expiresAt;
        String seasonNumber;
        String episodeNumber;
        String showTitle;
        String mediaModelString;
        String seasonId;
        String seasonImageUrl;
        String seasonDescription;
        String totalNumberOfEpisode;
        boolean isHD;
        Integer preferedHeight;
        Class<?> downloadNotificationReceiverClass;

        public Builder setDownloadNotificationReceiverClass(Class<?> downloadNotificationReceiverClass) {
            this.downloadNotificationReceiverClass = downloadNotificationReceiverClass;
            // Also writes DownloadManager's static field, so this class is used by every later
            // pause, resume and delete on the singleton, not only by this add.
            setmDownloadNotificationReceiverClass(downloadNotificationReceiverClass);
            return this;
        }

        public Builder setDRM(boolean drm) {
            this.drm = drm;
            return this;
        }

        public Builder setHd(boolean val) {
            this.isHD = val;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setPreferedHeight(int height) {
            this.preferedHeight = height;
            return this;
        }

        public Builder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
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

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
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

        public Builder setShowId(String id) {
            this.showId = id;
            return this;
        }

        public Builder setExternalID(String externalID) {
            this.externalID = externalID;
            return this;
        }

        public Builder setExpiresAt(long expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public Builder setSeasonNumber(String seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public Builder setEpisodeNumber(String episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public Builder setMediaModelString(String mediaModelString) {
            this.mediaModelString = mediaModelString;
            return this;

        }

        public Builder setSeasonId(String id) {
            this.seasonId = id;
            return this;
        }

        public Builder setSeasonImageUrl(String seasonImageUrl) {
            this.seasonImageUrl = seasonImageUrl;
            return this;
        }

        public Builder setSeasonDescription(String seasonDescription) {
            this.seasonDescription = seasonDescription;
            return this;
        }

        public Builder setTotalNumberOfEpisode(String totalNumberOfEpisode) {
            this.totalNumberOfEpisode = totalNumberOfEpisode;
            return this;
        }


        public DownloadedMedia add(Context context) {
            // The preferred height passed on is derived from the HD flag: 720 when setHd(true),
            // otherwise 360.
            return DownloadManager.getInstance(context)
                    .add(mediaId, streamId, mediaUrl, title, typeLang, year, description, imageUrl,
                            audioLanguage, subtitles, duration, isHD? 720: 360, isHD,type,category,
                            externalID, showTitle, drm, showId, expiresAt, seasonNumber, episodeNumber,
                            mediaModelString, seasonId, seasonImageUrl, seasonDescription,
                            totalNumberOfEpisode,downloadNotificationReceiverClass);
        }
    }

    public void setNotificationMessage(String title,String message) {

    }

    public long getLicenseValidityDefaultDays() {
        // Returns 1000.
        return ConfigPrefs.getLicenseValidityDefaultDays();
    }
    public long getLicenseValidityDefaultMilliSeconds() {
        // Returns 86,400,000, one day in milliseconds; ConfigPrefs multiplies this by 1000 for its
        // validity default.
        return ConfigPrefs.getLicenseValidityDefaultMilliSeconds();
    }
}
