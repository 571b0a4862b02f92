/*
 * Click and selection callbacks for media lists. It extends Serializable, so an implementation can
 * be stored as a Serializable extra or argument.
 */
package com.zendenor.play.utils;

import android.view.View;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;

import java.io.Serializable;
import java.util.ArrayList;

public interface OnItemClickListener extends Serializable {

    void onItemClick(MediaModel mediaModel);

    /**
     * This overload also passes the list the asset came from.
     */
    void onItemClick(MediaModel asset, ArrayList<MediaModel> items);

    /**
     * Besides the item, it passes a status value and the view that was clicked.
     */
    void onDownloadedItemClick(DownloadedMedia downloadedMedia, int status, View view);

    void onCheckBoxSelection(boolean status);
    void onNoAction();
    void onSwitchingFragment();
}
