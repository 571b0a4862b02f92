/*
 * Playback-history record that, when normalize() runs, copies values out of its nested media
 * entity into flat fields. These fields are the media, series and season ids, the episode and
 * season numbers, the length, and the played time as epoch seconds. The played time comes from the
 * "played" entry of dates, and its zone suffix is honoured. The normalized flag lets normalize()
 * do its work at most once per object.
 */
package com.zendenor.play.account.db.entity;

import com.zendenor.play.details.db.entity.VideoEntity;
import com.google.gson.annotations.Expose;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

public class WatchingHistory {
    public Integer length;
    public Integer list_id;
    public String profile_id;
    @Expose public Map<String, String> dates;
    @Expose public Integer playback_progress;

    public Long date_played_epoch;

    public String mediaUid;
    public String seriesUid;
    public String seasonUid;
    public Integer episodeId;
    public Integer seasonNumber;
    public Integer episodeNumber;

    public VideoEntity media;

    /**
     * Set at the end of normalize() whether or not media was present, so a first call made before
     * media is assigned leaves the derived fields null for good.
     */
    private boolean normalized = false;

    public void normalize() {
        if(!normalized) {
            if (media != null) {
                media.normalize();
                mediaUid = media.uid;
                // Series-derived values come from the first series entry only, and generateUid()
                // is called on it before its uid is read.
                if((media.series != null) && (media.series.size() > 0)) {
                    media.series.get(0).generateUid();
                    seriesUid = media.series.get(0).uid;
                    seasonUid = "season-"+media.series.get(0).season_id;
                    episodeId = media.series.get(0).episode_id;
                    // Numbers on the media itself win over the series entry's: media.seasonNumber
                    // 2 with series season_number 3 gives 2.
                    seasonNumber = (media.seasonNumber != null) ? media.seasonNumber : media.series.get(0).season_number;
                    episodeNumber = (media.episodeNumber != null) ? media.episodeNumber : media.series.get(0).episode_number;
                }

                length = media.length;

                if(dates != null && dates.containsKey("played")) {
                    String d = dates.get("played");
                    // SimpleDateFormat is not thread-safe, so a new one is built on each call. The
                    // parse is done in the zone given by the offset, or UTC if none.
                    DateFormat dfFMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    TimeZone utc = TimeZone.getTimeZone("UTC");
                    dfFMT.setTimeZone(utc);
                    try {
                        // The "+hh:mm", "-hh:mm" or "Z" suffix after the time sets the zone. The
                        // result is in seconds, e.g. 1000 ms becomes 1.
                        int tIndex = d.indexOf('T');
                        // The later of the '+' and '-' found after the T is taken, so a value
                        // ending "T10:00:00+05:30" splits at '+' and parses in zone GMT+05:30.
                        int offsetIndex = Math.max(d.indexOf('+', tIndex), d.indexOf('-', tIndex));
                        String datePart = d;
                        if (offsetIndex >= 0) {
                            datePart = d.substring(0, offsetIndex);
                            dfFMT.setTimeZone(TimeZone.getTimeZone("GMT" + d.substring(offsetIndex)));
                        } else if (d.endsWith("Z")) {
                            datePart = d.substring(0, d.length() - 1);
                        }
                        date_played_epoch = dfFMT.parse(datePart).getTime() / 1000;
                    } catch(Exception e) {
                    }
                }
            }

            normalized = true;
        }
    }
}
