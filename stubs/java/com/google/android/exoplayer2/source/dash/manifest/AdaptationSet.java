// Stand-in for ExoPlayer 2's source.dash.manifest.AdaptationSet: its track type, language and representations.
package com.google.android.exoplayer2.source.dash.manifest;

import java.util.Collections;
import java.util.List;

public class AdaptationSet {

    /** Track type as the app reads it: 3 audio, 4 video, -1 anything else (see DashManifestParser). */
    public final int type;
    /** The lang attribute (e.g. "hi"), or null. */
    public final String language;
    public final List<Representation> representations;

    AdaptationSet(int type, String language, List<Representation> representations) {
        this.type = type;
        // ExoPlayer's AdaptationSet has no language field. There the language is in each
        // representation's Format.
        this.language = language;
        this.representations = Collections.unmodifiableList(representations);
    }
}
