/*
 * Holds one downloadable media item's metadata and download state as a Java-serializable object
 * that extends the data-binding BaseObservable. Download progress comes from two byte counters:
 * remaining bytes, percentage, full-download and ready checks are all computed from
 * downloadedBytes and totalSizeBytes, and the ready check also needs status to equal STATUS_READY.
 * Identity rests on mediaId alone, so equals and hashCode ignore progress, status and metadata.
 * getFileSizeInMB turns the total size into a short megabyte label. Objects built with the
 * no-argument constructor keep a null status until it is set, and status must be set before
 * getStatus or isReady is called.
 */
package com.syrabex.downloadmanager.database.models;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Locale;

public class DownloadedMedia extends BaseObservable implements Serializable {
    /**
     * Status codes run from 0 to 6; isReady only accepts STATUS_READY, and the two-id and shorter
     * metadata constructors both start at STATUS_INIT.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_QUEUED = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_DOWNLOADED = 5;
    public static final int STATUS_READY = 6;

    /**
     * Fixed serialization version; changing it makes instances written by Java serialization under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String audioLanguage;
    private String mediaId;
    private String streamId;
    private String title;
    private String description;
    private long duration;
    private long downloadedBytes;
    private long totalSizeBytes;
    /**
     * Boxed so it can be null, as it is after the no-argument constructor; getStatus and isReady
     * unbox it and throw NullPointerException while it is null.
     */
    private Integer status;
    /**
     * The no-argument and two-id constructors keep 720 from this initializer, while the shorter
     * metadata constructor passes -1 instead.
     */
    private Integer preferedHeight = 720;
    /**
     * Starts true for every constructor except the full one, which copies the argument.
     */
    private boolean wifiOnly = true;
    private boolean isHd;
    private String type;
    private String category;
    private String imageUrl;
    private String _videoUrl;
    private String _external_id;
    private String dur;
    private String _seasonNumber;
    private String _episodeNumber;
    private String _showTitle;
    private boolean purchased;
    private String _showId;
    private boolean drm;
    private long expiresAt;
    private String typeLang;
    private String year;
    private String remoteFile;
    private String mediaModelString;
    private String seasonId;
    private String seasonImageUrl;
    private String seasonTitle;
    private String totalNumberOfEpisode;

    public DownloadedMedia() {
    }

    /**
     * Sets only the two ids and the download state; all metadata stays null, false or 0, and
     * preferedHeight stays 720.
     */
    public DownloadedMedia(String mediaId, String streamId) {
        this.mediaId = mediaId;
        this.streamId = streamId;
        this.status = STATUS_INIT;
        this.downloadedBytes = 0;
        this.totalSizeBytes = 0;
        this.wifiOnly = true;
    }

    /**
     * Copies every argument unchanged, with no checks, so status and preferedHeight may arrive
     * null and the byte counts may be inconsistent.
     */
    public DownloadedMedia(String mediaId, String streamId, String title, String typeLang, String year, String description, String audioLanguage, long duration, long downloadedBytes, long totalSizeBytes, Integer status, Integer preferedHeight, boolean wifiOnly, boolean isHd
            , String type, String category, String imageurl, String videoUrl, String externalId, String dur, String seasonNum, String episodeNum, String showTitle, boolean isPurchased, String showId, boolean isDrm, long expiresAt, String remoteFile, String mediaModelString,
            String season_id, String season_img_url, String season_title, String total_number_of_episode) {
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
        this.imageUrl = imageurl;
        this._videoUrl = videoUrl;
        this._external_id = externalId;
        this.dur = dur;
        this._seasonNumber = seasonNum;
        this._episodeNumber = episodeNum;
        this._showTitle = showTitle;
        this.purchased = isPurchased;
        this._showId = showId;
        this.drm = isDrm;
        this.expiresAt = expiresAt;
        this.remoteFile = remoteFile;
        this.mediaModelString = mediaModelString;
        this.seasonId = season_id;
        this.seasonImageUrl = season_img_url;
        this.seasonTitle = season_title;
        this.totalNumberOfEpisode = total_number_of_episode;
    }

    // New, not yet downloaded media: no bytes, STATUS_INIT, no preferred height, marked as purchased
    public DownloadedMedia(String mediaId, String streamId, String title, String typeLang, String year, String description, String audioLanguage, long duration, boolean wifiOnly, boolean isHd,
            String type, String category, String imageurl, String videoUrl, String externalId, String dur, String seasonNum, String episodeNum, String showTitle, String showId, boolean isDrm,
            long expiresAt, String remoteFile, String mediaModelString, String season_id, String season_img_url, String season_title, String total_number_of_episode) {
        // Because both byte counts are passed as 0, isFullyDownloaded is already true for the new
        // object, while isReady stays false until status becomes STATUS_READY.
        this(mediaId, streamId, title, typeLang, year, description, audioLanguage, duration, 0, 0, STATUS_INIT, -1, wifiOnly, isHd, type, category, imageurl, videoUrl, externalId, dur, seasonNum,
                episodeNum, showTitle, true, showId, isDrm, expiresAt, remoteFile, mediaModelString, season_id, season_img_url, season_title, total_number_of_episode);
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRemainingBytes() {
        // Can be negative when downloadedBytes exceeds totalSizeBytes; with both at 0 it is 0.
        return this.totalSizeBytes - this.downloadedBytes;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getTotalSizeBytes() {
        return this.totalSizeBytes;
    }

    public void setTotalSizeBytes(long totalSizeBytes) {
        this.totalSizeBytes = totalSizeBytes;
    }

    public int getStatus() {
        // Auto-unboxes the Integer field, so a null status throws here.
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFullyDownloaded() {
        // Uses >= so equal counts count as complete, including 0 of 0 before the size is known;
        // isReady adds the status check for that reason.
        return this.downloadedBytes >= this.totalSizeBytes;
    }

    public boolean isReady() {
        // Short-circuits: the status comparison, which unboxes, runs only when the bytes are
        // complete.
        return isFullyDownloaded() && status == STATUS_READY;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public int getDownloadProgress() {
        if (totalSizeBytes > 0) {
            // Multiplies by 100 as a long before dividing so truncation happens last, e.g. 512 of
            // 2048 bytes gives 51200 / 2048 = 25; the result can exceed 100 if downloadedBytes is
            // larger than the total.
            return (int) (downloadedBytes * 100L / totalSizeBytes);
        }
        // A zero or negative total size yields 0 instead of dividing by zero.
        return 0;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    public Integer getPreferedHeight() {
        return preferedHeight;
    }

    public void setPreferedHeight(Integer preferedHeight) {
        this.preferedHeight = preferedHeight;
    }

    /**
     * Overload that accepts null; setStatus(null) picks this one, while an int argument picks
     * setStatus(int).
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Only a subset of the fields appears; metadata such as type, URLs, season and DRM data is
        // left out.
        return "DownloadedMedia{" + "audioLanguage='" + audioLanguage + '\'' + ", mediaId='" + mediaId + '\'' + ", streamId='" + streamId + '\'' + ", title='" + title + '\'' + ", description='" + description
                + '\'' + ", duration=" + duration + ", downloadedBytes=" + downloadedBytes + ", totalSizeBytes=" + totalSizeBytes + ", status=" + status + ", wifiOnly=" + wifiOnly + '}';
    }

    public boolean isHd() {
        return this.isHd;
    }

    public void setIsHd(boolean isHd) {
        this.isHd = isHd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean getIsHd() {
        return this.isHd;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String get_videoUrl() {
        return this._videoUrl;
    }

    public void set_videoUrl(String _videoUrl) {
        this._videoUrl = _videoUrl;
    }

    public String get_external_id() {
        return this._external_id;
    }

    public void set_external_id(String _external_id) {
        this._external_id = _external_id;
    }

    public String getDur() {
        return this.dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String get_seasonNumber() {
        return this._seasonNumber;
    }

    public void set_seasonNumber(String _seasonNumber) {
        this._seasonNumber = _seasonNumber;
    }

    public String get_episodeNumber() {
        return this._episodeNumber;
    }

    public void set_episodeNumber(String _episodeNumber) {
        this._episodeNumber = _episodeNumber;
    }

    public String get_showTitle() {
        return this._showTitle;
    }

    public void set_showTitle(String _showTitle) {
        this._showTitle = _showTitle;
    }

    public boolean getPurchased() {
        return this.purchased;
    }

    public boolean isPurchased() {
        return this.purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String get_showId() {
        return this._showId;
    }

    public void set_showId(String _showId) {
        this._showId = _showId;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal only by mediaId; all other fields are ignored. hashCode uses the
        // same id.
        if (this == o) return true;
        // instanceof also accepts subclasses and returns false for null.
        if (!(o instanceof DownloadedMedia)) return false;
        String mediaId = ((DownloadedMedia) o).getMediaId();
        // Null-safe comparison: two entries that both have a null mediaId are equal.
        return this.getMediaId() == null ? mediaId == null : this.getMediaId().equals(mediaId);
    }

    @Override
    public int hashCode() {
        // A null mediaId hashes to 0, which matches equals treating two null ids as equal.
        return getMediaId() == null ? 0 : getMediaId().hashCode();
    }

    public boolean getDrm() {
        return this.drm;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    /**
     * Returns an empty string when the total size is zero or the formatted value cannot be parsed.
     */
    public String getFileSizeInMB() {
        if (this.getTotalSizeBytes() == 0 || this.getTotalSizeBytes() == 0L) {
            return "";
        }
        // Divides by 1024 * 1024 and keeps one decimal; Locale.US makes the separator a point,
        // e.g. 1,572,864 bytes formats as "1.5".
        String str = String.format(Locale.US, "%.1f", (float) (this.getTotalSizeBytes()) / (1024 * 1024));
        // A string that is not plain digits with an optional fraction has any commas removed
        // before it is parsed further.
        if (!str.matches("\\d+(?:\\.\\d+)?")) {
            str = str.replace(",", "");
        }
        try {
            // Reads the single digit after the point, e.g. 5 from "1.5", to decide whether to keep
            // the fraction.
            int afterPoint = Integer.parseInt(str.substring(str.indexOf(".") + 1, str.length()));
            if (afterPoint > 0) {
                return str + "MB";
            } else {
                // Drops a zero fraction, so 3,145,728 bytes gives "3.0" and is returned as "3MB".
                return str.substring(0, str.indexOf(".")) + "MB";
            }
        } catch (NumberFormatException n) {
            // A string that does not parse produces an empty label rather than an exception.
            return "";
        }
    }

    public String getTypeLang() {
        return typeLang;
    }

    public void setTypeLang(String typeLang) {
        this.typeLang = typeLang;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public String getMediaModelString() {
        return mediaModelString;
    }

    public void setMediaModelString(String mediaModelString) {
        this.mediaModelString = mediaModelString;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonImageUrl() {
        return seasonImageUrl;
    }

    public void setSeasonImageUrl(String seasonImageUrl) {
        this.seasonImageUrl = seasonImageUrl;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public String getTotalNumberOfEpisode() {
        return totalNumberOfEpisode;
    }

    public void setTotalNumberOfEpisode(String totalNumberOfEpisode) {
        this.totalNumberOfEpisode = totalNumberOfEpisode;
    }
}
