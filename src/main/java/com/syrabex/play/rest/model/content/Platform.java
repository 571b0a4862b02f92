/*
 * Reports the latest app version string and whether the upgrade is forced; forcedUpgrade is false
 * when the JSON omits it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class Platform {

    @Expose
    String latestVersion;

    public String getLatestVersion() {
            return latestVersion;

    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    @Expose
    boolean forcedUpgrade;

}
