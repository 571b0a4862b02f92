/*
 * Holds one downloadable media item as a serializable, data-binding observable record: ids,
 * display text, series and season details, DRM and expiry data, and byte counters for download
 * progress. Constructors either start a record at STATUS_INIT with zero bytes or restore every
 * field, and callers then move status and byte counts forward through setters. Progress, remaining
 * bytes, the readable size string and the ready check are computed from downloadedBytes,
 * totalSizeBytes and status on each call, so no derived value is stored. Identity in equals and
 * hashCode rests on mediaId alone, so two records with the same id count as one item in sets and
 * maps.
 */
package com.zendenor.downloadmanager.database.models;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Locale;

public class DownloadedMedia extends BaseObservable implements Serializable {

    /**
     * Status codes run from 0 to 6 and are kept in the status field. isReady is the only method
     * here that tests one of them, and it compares against STATUS_READY.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_QUEUED = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_DOWNLOADED = 5;
    public static final int STATUS_READY = 6;
    /**
     * A fixed id keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String audioLanguage;
    private String mediaId;
    private String streamId;
    private String title;
    private String description;
    private long duration = 0;
    /**
     * Both counters start at 0 and feed getDownloadProgress, getRemainingBytes and
     * isFullyDownloaded.
     */
    private long downloadedBytes = 0;
    private long totalSizeBytes = 0;
    /**
     * Boxed, so the no-argument constructor leaves it null. The two-id and convenience
     * constructors set STATUS_INIT, and the full constructor stores whatever it is given.
     */
    private Integer status;
    /**
     * Keeps 720 for records built by the first two constructors. The convenience constructor
     * passes -1 to the full one instead.
     */
    private Integer preferedHeight = 720;

    private boolean wifiOnly = true;
    private boolean isHd = false;
    private String type;
    private String category;
    private String imageUrl;
    private String _videoUrl;
    private String _external_id;

    private String dur;
    private String _seasonNumber;
    private String _episodeNumber;
    private String _showTitle;
    private String _showId;
    private String remoteFile;
    private String mediaModelString;
    private String seasonId;
    private String seasonTitle;
    private String seasonImageUrl;
    private boolean purchased = false;
    private String year;
    private String typeLang;
    private boolean drm = false;

    /**
     * Filled from the validTill constructor argument. It is only stored and returned here and is
     * never compared against a clock.
     */
    private long expiresAt = 0;

    private String totalNumberOfEpisode;

    /**
     * Leaves every reference field null, including status, and keeps the field defaults such as
     * wifiOnly true and preferedHeight 720.
     */
    public DownloadedMedia() {
    }

    /**
     * Starts a fresh record with only the two ids set, at STATUS_INIT with zero byte counts.
     * episodeId goes to mediaId and entitlementId goes to streamId.
     */
    public DownloadedMedia(String episodeId, String entitlementId) {
        this.mediaId = episodeId;
        this.streamId = entitlementId;
        this.status = STATUS_INIT;
        this.downloadedBytes = 0;
        this.totalSizeBytes = 0;
        this.wifiOnly = true;
    }

    /**
     * Builds a new, not yet downloaded record by delegating to the full constructor. It passes
     * zero downloaded and total bytes, STATUS_INIT, preferedHeight -1 and purchased forced to
     * true.
     */
    public DownloadedMedia(String mediaId,
                           String streamId,
                           String title,
                           String typeLang,
                           String year,
                           String description,
                           String audioLanguage,
                           long duration,
                           boolean wifiOnly,
                           boolean isHd,
                           String type,
                           String category,
                           String imageUrl,
                           String videoUrl,
                           String external_id,
                           String dur,
                           String _seasonNumber,
                           String _episodeNumber,
                           String _showTitle,
                           String showId, boolean isDrm, long validTill,
                           String remoteFile, String mediaModel,
                           String seasonId, String seasonImageUrl,
                           String seasonTitle,
                           String totalNumberOfEpisode) {
        this(mediaId, streamId,  title, typeLang, year, description, audioLanguage, duration, 0, 0, STATUS_INIT, -1,
                wifiOnly, isHd, type, category, imageUrl, videoUrl, external_id, dur, _seasonNumber, _episodeNumber,
                _showTitle, true, showId,
                isDrm, validTill, remoteFile, mediaModel,
                seasonId, seasonImageUrl, seasonTitle, totalNumberOfEpisode);
    }

    /**
     * Restores every field as given, with no checks, so the byte counts and status must already
     * agree. Some parameter names differ from their fields: validTill fills expiresAt, mediaModel
     * fills mediaModelString and showId fills _showId.
     */
    public DownloadedMedia(String mediaId, String streamId,
                   String title, String typeLang, String year,
                   String description, String audioLanguage, long duration,
                   long downloadedBytes, long totalSizeBytes,
                   Integer status, Integer preferedHeight, boolean wifiOnly,
                   boolean isHd, String type,
                   String category, String imageUrl,
                   String videoUrl, String external_id, String dur, String _seasonNumber, String _episodeNumber,
                   String _showTitle, boolean purchased, String showId,
                   boolean isDrm, long validTill,
                   String remoteFile, String mediaModel,
                   String seasonId, String seasonImageUrl,
                   String seasonTitle, String totalNumberOfEpisode) {
        super();
        this.mediaId = mediaId;
        this.streamId = streamId;
        this.title = title;
        this.typeLang = typeLang;
        this.year = year;
        this.description = description;
        this.audioLanguage = audioLanguage;
        this.duration = duration;
        this.downloadedBytes = downloadedBytes;
        this.totalSizeBytes = totalSizeBytes;
        this.status = status;
        this.preferedHeight = preferedHeight;
        this.wifiOnly = wifiOnly;
        this.isHd = isHd;
        this.type = type;
        this.category = category;
        this.imageUrl = imageUrl;
        this._videoUrl = videoUrl;
        this._external_id = external_id;
        this.dur = dur;
        this._seasonNumber = _seasonNumber;
        this._episodeNumber = _episodeNumber;
        this._showTitle = _showTitle;
        this.purchased = purchased;
        this._showId = showId;
        this.drm = isDrm;
        this.expiresAt = validTill;
        this.remoteFile = remoteFile;
        this.mediaModelString = mediaModel;
        this.seasonId = seasonId;
        this.seasonImageUrl = seasonImageUrl;
        this.seasonTitle = seasonTitle;
        this.totalNumberOfEpisode = totalNumberOfEpisode;
    }

        @Override
    public boolean equals(Object obj) {
        // Records are equal when their media ids match. hashCode uses the same id.
        if (this == obj) return true;
        // The instanceof test also rejects null and accepts subclasses.
        if (!(obj instanceof DownloadedMedia)) return false;
        DownloadedMedia f = (DownloadedMedia) obj;
        // Two records that both have a null id compare equal.
        return getMediaId() == null ? f.getMediaId() == null : getMediaId().equals(f.getMediaId());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which matches equals treating null ids as equal.
        return getMediaId() == null ? 0 : getMediaId().hashCode();
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Gives a whole percent, truncated: 250 of 1000 bytes gives 25. A zero or negative total
     * returns 0, so the division never runs with a zero divisor.
     */
    public int getDownloadProgress() {
        return totalSizeBytes > 0 ? (int) (downloadedBytes * 100 / totalSizeBytes) : 0;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public boolean getDrm() {
        return drm;
    }

    public String getDur() {
        return dur;
    }

    public long getDuration() {
        return duration;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    /**
     * A total of 0 means the size is not known yet, so no text is shown.
     */
    public String getFileSizeInMB() {
        if (getTotalSizeBytes() == 0)
            return "";

        // Locale.US fixes the decimal separator as a dot, which the indexOf lookups below rely on.
        // The value is rounded to one decimal: 1572864 bytes is 1.5 MiB and gives "1.5".
        String onlyDecimal = String.format(Locale.US, "%.1f", (getTotalSizeBytes() / (1024f * 1024f)));
        if (!onlyDecimal.matches("\\d+(?:\\.\\d+)?")) {
            onlyDecimal.replace(",", "");
        }

        try {
            // Parses the single digit after the dot so that a value ending in .0 can be trimmed.
            int afterDot = Integer.parseInt(onlyDecimal.substring(onlyDecimal.indexOf(".") + 1, onlyDecimal.length()));

            // Keeps a nonzero decimal, as in "1.5MB". 2097152 bytes formats as "2.0" and becomes
            // "2MB", and 1048000 bytes rounds up to "1.0" and becomes "1MB".
            if (afterDot > 0) {
                return onlyDecimal + "MB";
            } else {
                return onlyDecimal.substring(0, onlyDecimal.indexOf(".")) + "MB";
            }
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsHd() {
        return isHd;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaModelString() {
        return mediaModelString;
    }


    public Integer getPreferedHeight() {
        return preferedHeight;
    }

    public boolean getPurchased() {
        return purchased;
    }

    /**
     * Plain difference of the two counters, not clamped, so it goes negative if downloadedBytes
     * exceeds the total.
     */
    public long getRemainingBytes(){
        return (totalSizeBytes - downloadedBytes);
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonImageUrl() {
        return seasonImageUrl;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public int getStatus() {
        return status;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalNumberOfEpisode() {
        return totalNumberOfEpisode;
    }

    public long getTotalSizeBytes() {
        return totalSizeBytes;
    }

    public String getType() {
        return type;
    }

    public String getTypeLang() {
        return typeLang;
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    public String getYear() {
        return year;
    }

    public String get_episodeNumber() {
        return _episodeNumber;
    }

    public String get_external_id() {
        return _external_id;
    }

    public String get_seasonNumber() {
        return _seasonNumber;
    }

    public String get_showId() {
        return _showId;
    }

    public String get_showTitle() {
        return _showTitle;
    }

    public String get_videoUrl() {
        return _videoUrl;
    }

    /**
     * Compares the counters only, so a record whose total is still 0 reports true even with
     * nothing downloaded.
     */
    public boolean isFullyDownloaded() {
        return downloadedBytes >= totalSizeBytes;
    }

    public boolean isHd() {
        return isHd;
    }


    public boolean isPurchased() {
        return purchased;
    }

    public boolean isReady() {
        // Both tests must pass: the byte counters must show completion and the status must be
        // STATUS_READY. Either one alone returns false.
        return isFullyDownloaded() && status == STATUS_READY;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsHd(boolean isHd) {
        this.isHd = isHd;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaModelString(String mediaModelString) {
        this.mediaModelString = mediaModelString;
    }

    public void setPreferedHeight(Integer preferedHeight) {
        this.preferedHeight = preferedHeight;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonImageUrl(String seasonImageUrl) {
        this.seasonImageUrl = seasonImageUrl;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    /**
     * There are two overloads. The Integer one can store null, and the int one boxes its argument.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }  public void setStatus(int status) {
        this.status = status;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNumberOfEpisode(String totalNumberOfEpisode) {
        this.totalNumberOfEpisode = totalNumberOfEpisode;
    }

    public void setTotalSizeBytes(long totalSizeBytes) {
        this.totalSizeBytes = totalSizeBytes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeLang(String typeLang) {
        this.typeLang = typeLang;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void set_episodeNumber(String _episodeNumber) {
        this._episodeNumber = _episodeNumber;
    }

    public void set_external_id(String _external_id) {
        this._external_id = _external_id;
    }

    public void set_seasonNumber(String _seasonNumber) {
        this._seasonNumber = _seasonNumber;
    }

    public void set_showId(String _showId) {
        this._showId = _showId;
    }

    public void set_showTitle(String _showTitle) {
        this._showTitle = _showTitle;
    }

    public void set_videoUrl(String _videoUrl) {
        this._videoUrl = _videoUrl;
    }

    @Override
    public String toString() {
        // Lists only the id, text, duration, size, status and wifi fields. The series, season,
        // URL, DRM and expiry fields are left out.
        return "DownloadedMedia{" +
                "audioLanguage='" + audioLanguage + '\'' +
                ", mediaId='" + mediaId + '\'' +
                ", streamId='" + streamId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", duration=" + duration +
                ", downloadedBytes=" + downloadedBytes +
                ", totalSizeBytes=" + totalSizeBytes +
                ", status=" + status +
                ", wifiOnly=" + wifiOnly +
                '}';
    }
}
