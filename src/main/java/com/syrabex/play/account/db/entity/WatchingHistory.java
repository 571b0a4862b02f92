/*
 * Room row for one watched item of a profile, keyed by mediaUid, with the raw fields received from
 * the history response. normalize() reads the nested media object once. It copies its uid, series,
 * season and episode numbers and length into flat columns. It also turns the "played" date string
 * into epoch seconds in date_played_epoch. The media field itself is @Ignore and not stored.
 */
package com.syrabex.play.account.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;

import com.syrabex.play.details.db.entity.VideoEntity;
import com.google.gson.annotations.Expose;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

@Entity(tableName = "watching_history")
public class WatchingHistory {
    @PrimaryKey
    @NonNull
    public String mediaUid;
    @NonNull
    public Integer list_id;
    @NonNull
    public String profile_id;
    @Expose
    public Integer playback_progress;
    /**
     * Date strings keyed by name; only the "played" entry is read, in normalize().
     */
    @Expose
    public Map<String, String> dates;
    @Ignore
    public VideoEntity media;

    public String seriesUid;
    public String seasonUid;
    public Integer episodeId;
    public Integer seasonNumber;
    public Integer episodeNumber;

    public Integer length;

    /**
     * Seconds since the epoch, not milliseconds; it stays null until normalize() parses a "played"
     * date.
     */
    public Long date_played_epoch;

    /**
     * Guards normalize() so it runs its body once per instance; the flag is set even when media
     * was null, so a later call after setting media changes nothing.
     */
    @Ignore
    private boolean normalized = false;

    public void normalize() {
        if (!normalized) {
            if (media != null) {
                media.normalize();

                // The primary key comes from the media, so media.normalize() must run first.
                mediaUid = media.uid;

                if ((media.series != null) && (media.series.size() > 0)) {
                    media.series.get(0).generateUid();
                    seriesUid = media.series.get(0).uid;
                    // Built from the first series entry's season_id; for example, season_id 7
                    // gives "season-7".
                    seasonUid = "season-" + media.series.get(0).season_id;
                    episodeId = media.series.get(0).episode_id;

                    // A season or episode number on the media itself wins over the first series
                    // entry's number.
                    seasonNumber = (media.seasonNumber != null) ? media.seasonNumber : media.series.get(0).season_number;
                    episodeNumber = (media.episodeNumber != null) ? media.episodeNumber : media.series.get(0).episode_number;
                }

                length = media.length;

                if ((dates != null) && (dates.containsKey("played"))) {
                    String dateStr = dates.get("played");

                    // the played date is parsed in the zone given by its offset, or UTC if none
                    TimeZone tz = TimeZone.getTimeZone("UTC");
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    df.setTimeZone(tz);
                    try {
                        // The "+hh:mm", "-hh:mm" or "Z" suffix after the time sets the zone, e.g.
                        // "2019-01-02T03:04:05+05:30" parses as 03:04:05 in GMT+05:30.
                        int tIndex = dateStr.indexOf('T');
                        int offsetIndex = Math.max(dateStr.indexOf('+', tIndex), dateStr.indexOf('-', tIndex));
                        String datePart = dateStr;
                        if (offsetIndex >= 0) {
                            datePart = dateStr.substring(0, offsetIndex);
                            df.setTimeZone(TimeZone.getTimeZone("GMT" + dateStr.substring(offsetIndex)));
                        } else if (dateStr.endsWith("Z")) {
                            datePart = dateStr.substring(0, dateStr.length() - 1);
                        }
                        Date dt = df.parse(datePart);
                        // getTime() is in milliseconds, so dividing by 1000 gives whole seconds;
                        // for example, 1546398245000 ms is stored as 1546398245.
                        date_played_epoch = dt.getTime() / 1000L;
                    } catch (Exception parseException) {
                        // unparseable dates leave the field unchanged
                    }
                }
            }

            normalized = true;
        }
    }
}
