/*
 * Builds the short texts of tiles and rows from a MediaModel. Every duration starts from
 * getLengthSeconds, which reads the details length as a decimal number of seconds; a missing or
 * unreadable length counts as 0 and gives empty text. The two duration formats differ only in
 * wording. join is the one place texts are combined: it drops an empty side and puts " | " between
 * two filled ones, so a missing part never leaves a stray separator. bindTitles fills three views
 * from these pieces, and setTitles also hides empty subtitles.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Genre;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts shown under a media tile or on a details row: its duration (details length, in seconds),
 * its kind, genres and language, and the title lines of tile headers.
 */
public final class DurationUtils {

    /**
     * Used by join between parts, and between season and episode.
     */
    private static final String SEPARATOR = " | ";
    /** Between the genres and the language ("Drama • Hindi"); the more-details dialog replaces what follows the last one. */
    private static final String GENRE_LANGUAGE_SEPARATOR = " • ";

    private DurationUtils() {
    }

    /**
     * Compact duration, e.g. 2700 s gives "45m" and 5400 s gives "1h 30m"; "" without a length.
     */
    public static String getDuration(MediaModel media) {
        // For example, 5400 s gives 1 hour, and 5400 % 3600 = 1800 s gives 30 minutes, so the text
        // is "1h 30m".
        int seconds = getLengthSeconds(media);
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (hours == 0) {
            // Under a minute still shows "1m": 30 s gives "1m", not "0m".
            return Math.max(minutes, 1) + "m";
        }
        // Whole hours drop the minutes, so 7200 s gives "2h". Seconds are discarded, not rounded,
        // so 3659 s gives "1h".
        return minutes == 0 ? hours + "h" : hours + "h " + minutes + "m";
    }

    /**
     * Duration for list rows, e.g. 2700 s gives "45 mins" and 5400 s gives "1 hr 30 mins"; "" without
     * a length.
     */
    public static String getDurationText(MediaModel media) {
        int seconds = getLengthSeconds(media);
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(hours == 1 ? " hr" : " hrs");
        }
        // Minutes are shown when they are non-zero, or when there are no hours, so the text is
        // never empty. For example, 3600 s gives "1 hr" and 40 s gives "1 min".
        if (minutes > 0 || hours == 0) {
            int shown = Math.max(minutes, 1);
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(shown).append(shown == 1 ? " min" : " mins");
        }
        return text.toString();
    }

    /**
     * "Movie | " followed by the compact duration, e.g. "Movie | 1h 30m".
     */
    public static String getMovieDuration(Context context, MediaModel media) {
        // context is not used. With no length the text is "Movie | ", with nothing after the
        // separator.
        return "Movie" + SEPARATOR + getDuration(media);
    }

    /**
     * Genre names then language, e.g. "Drama, Thriller • Hindi"; either part is left out when
     * missing.
     */
    public static String getGenreLanguage(Context context, MediaModel media) {
        String genres = getAdditionalInfo(media);
        String language = getSecondaryText(media);
        // With both parts present they are joined by " • ". With one missing, join returns the
        // other alone, or "" when both are empty.
        return TextUtils.isEmpty(genres) || TextUtils.isEmpty(language) ? join(genres, language) : genres + GENRE_LANGUAGE_SEPARATOR + language;
    }

    /**
     * Genre names joined by ", ", e.g. "Drama, Thriller"; "" when the media has no genre.
     */
    public static String getAdditionalInfo(MediaModel media) {
        List<String> names = new ArrayList<>();
        if (media != null && media.getGenre() != null) {
            for (Genre genre : media.getGenre()) {
                // Null genres and blank names are skipped, so the joined text has no empty entries
                // between commas.
                if (genre != null && !TextUtils.isEmpty(genre.getName())) {
                    names.add(genre.getName());
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Language of the media from its "language-" tag; "" when it has no tags.
     */
    public static String getSecondaryText(MediaModel media) {
        if (media == null || media.getTags() == null) {
            return "";
        }
        // Only the presence of tags is checked. A null from getLanguage is handled by the callers
        // here, since join and TextUtils.isEmpty treat null as empty.
        return media.getLanguage();
    }

    public static boolean isMovie(MediaModel media) {
        return media != null && "Movie".equalsIgnoreCase(media.getType());
    }

    /**
     * A program made of videos (tag "type-video") rather than of numbered episodes.
     */
    public static boolean isVideoProgram(MediaModel media) {
        // The list must contain "type-video" exactly; the match is case-sensitive.
        return media != null && media.getTags() != null && media.getTags().contains("type-video");
    }

    /**
     * True when no season and episode number can be shown: movies, video programs and media
     * without a series entry.
     */
    public static boolean hidesEpisodeNumber(MediaModel media) {
        // The checks run in this order, so getSeries is called only for non-null media that is
        // neither a movie nor a video program.
        return media == null || isMovie(media) || isVideoProgram(media)
                || media.getSeries() == null || media.getSeries().isEmpty();
    }

    /**
     * Title, then the kind (with "S2 | E5" for episodes), then duration and language. A null media
     * clears the three views.
     */
    public static void bindTitles(MediaModel media, TextView title, TextView subTitle1, TextView subTitle2) {
        if (media == null) {
            title.setText("");
            subTitle1.setText("");
            subTitle2.setText("");
            return;
        }
        title.setText(media.getTitle());
        String kind = media.getType();
        if (!hidesEpisodeNumber(media)) {
            // The first series entry supplies the numbers. For example, season 2 and episode 5 on
            // type "Episode" give "Episode | S2 | E5".
            MediaModel series = media.getSeries().get(0);
            kind = join(kind, "S" + series.getSeason_number() + SEPARATOR + "E" + series.getEpisode_number());
        }
        subTitle1.setText(kind);
        // For example, "45 mins | Hindi"; either part appears alone when the other is empty.
        subTitle2.setText(join(getDurationText(media), getSecondaryText(media)));
    }

    /**
     * As bindTitles, and hides a subtitle view that has nothing to show.
     */
    public static void setTitles(MediaModel media, TextView title, TextView subTitle1, TextView subTitle2) {
        bindTitles(media, title, subTitle1, subTitle2);
        // This runs after binding, so it sees the text just set. GONE frees the view's space,
        // unlike INVISIBLE.
        subTitle1.setVisibility(TextUtils.isEmpty(subTitle1.getText()) ? View.GONE : View.VISIBLE);
        subTitle2.setVisibility(TextUtils.isEmpty(subTitle2.getText()) ? View.GONE : View.VISIBLE);
    }

    private static int getLengthSeconds(MediaModel media) {
        if (media == null || media.getDetails() == null || TextUtils.isEmpty(media.getDetails().getLength())) {
            return 0;
        }
        try {
            // The length is parsed as a double and then cast, so "2700.9" gives 2700. A non-number
            // gives 0.
            return (int) Double.parseDouble(media.getDetails().getLength().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            // A null second gives "", so callers get a non-null string whenever first is empty.
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + SEPARATOR + second;
    }
}
