/*
 * Data holder pairing a count with a list of VideoEntity episodes. The count is kept separately
 * and is not derived from the list.
 */
package com.syrabex.play.details.db.common;

import com.syrabex.play.details.db.entity.VideoEntity;

import java.util.ArrayList;

public class EpisodeList {
    public Integer count;
    public ArrayList<VideoEntity> episodes;
}
