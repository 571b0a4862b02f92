/*
 * Copies a MediaSortResult's status, count and message into a NetworkState, the type the
 * behind-the-scenes list posts.
 */
package com.syrabex.play.detail.more_details.behind_the_scenes.data;

import com.syrabex.play.utils.MediaSortResult;

/**
 * Load state of the behind-the-scenes list; the same states as the other paged lists of the
 * detail page.
 */
public class NetworkState extends MediaSortResult {

    public NetworkState(MediaSortResult state) {
        super(state.getStatus(), state.getCount(), state.getMessage());
    }
}
