/*
 * Pairs a count with a list of VideoEntity episodes.
 */
package com.zendenor.play.details.db.common;

import com.zendenor.play.details.db.entity.VideoEntity;

import java.util.ArrayList;

public class EpisodeList {
    public Integer count;
    public ArrayList<VideoEntity> episodes;
}
