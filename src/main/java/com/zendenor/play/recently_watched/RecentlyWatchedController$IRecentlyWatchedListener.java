/*
 * Reports how a recently watched request ended: failed with a message, empty, or succeeded.
 */
package com.zendenor.play.recently_watched;

public interface RecentlyWatchedController$IRecentlyWatchedListener {
    void onRecentlyWatchedFailed(String message);

    void onRecentlyWatchedNoData();

    void onRecentlyWatchedSuccess();
}
