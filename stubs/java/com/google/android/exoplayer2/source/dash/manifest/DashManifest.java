// Stand-in for ExoPlayer 2's source.dash.manifest.DashManifest: the periods of a parsed MPD.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.List;

public class DashManifest {

    private final List<Period> periods;

    DashManifest(List<Period> periods) {
        this.periods = periods;
    }

    public final Period getPeriod(int index) {
        return periods.get(index);
    }
}
