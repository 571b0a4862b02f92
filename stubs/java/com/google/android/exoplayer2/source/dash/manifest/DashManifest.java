// Stand-in for ExoPlayer 2's source.dash.manifest.DashManifest: the periods of a parsed MPD and its duration.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

public class DashManifest {

    /** The mediaPresentationDuration in milliseconds, or -1 when the MPD gives none. */
    public final long durationMs;
    private final List<Period> periods;

    DashManifest(long durationMs, List<Period> periods) {
        // ExoPlayer uses C.TIME_UNSET, not -1, for a missing duration.
        this.durationMs = durationMs;
        this.periods = periods;
    }

    public final Period getPeriod(int index) {
        return periods.get(index);
    }
}
