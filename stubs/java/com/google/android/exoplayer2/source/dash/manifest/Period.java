// Stand-in for ExoPlayer 2's source.dash.manifest.Period: one MPD Period and its adaptation sets.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public class Period {

    public final List<AdaptationSet> adaptationSets;

    Period(List<AdaptationSet> adaptationSets) {
        // ExoPlayer's Period also carries id and startMs.
        this.adaptationSets = Collections.unmodifiableList(adaptationSets);
    }
}
