/*
 * Delivers a media listing together with a nested map of media entities keyed by two integers, or
 * an error message.
 */
package com.zendenor.play.altplayer.common;

import com.syrabex.play.catalog.common.MediaList;
import com.syrabex.play.catalog.db.entity.MediaEntity;

import java.util.HashMap;

public interface MediaListListener {
    void onMediaListingSuccess(MediaList mediaList, HashMap<Integer, HashMap<Integer, MediaEntity>> mediaMap);

    void onMediaListingError(String errorMessage);
}
