/*
 * Holds a list of watching-history rows together with an Integer count.
 */
package com.zendenor.play.account.db.common;

import com.zendenor.play.account.db.entity.WatchingHistory;

import java.util.ArrayList;

public class PlaybackHistory {
    public ArrayList<WatchingHistory> history;
    public Integer count;
}
