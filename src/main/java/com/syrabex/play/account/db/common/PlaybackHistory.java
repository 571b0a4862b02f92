/*
 * Plain holder pairing a count with a list of watching history entries; both fields are public.
 */
package com.syrabex.play.account.db.common;

import com.syrabex.play.account.db.entity.WatchingHistory;

import java.util.ArrayList;

/**
 * Model to hold watching history
 */
public class PlaybackHistory {
    public Integer count;
    public ArrayList<WatchingHistory> history;
}
