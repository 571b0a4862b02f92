/*
 * Base for tab pages whose items can be picked for deletion. A holder hands in a
 * PlayDataSetObserver through setDataSetObserver, and a subclass reports its selection changes to
 * it. The abstract getters let the holder read each page's picks.
 */
package com.syrabex.play.views;

import androidx.fragment.app.Fragment;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.interfaces.PlayDataSetObserver;

import java.util.List;

/**
 * A tab page of a list whose items can be picked for deletion. The page tells dataSetObserver
 * when its selection changes; the tab adapter collects the picked items of all pages.
 */
public abstract class SelectableListFragment extends Fragment {

    /**
     * Stays null until setDataSetObserver is called, so subclasses must allow for it being null.
     */
    protected PlayDataSetObserver dataSetObserver;

    public void setDataSetObserver(PlayDataSetObserver dataSetObserver) {
        this.dataSetObserver = dataSetObserver;
    }

    /** Shows or hides the pick boxes; hiding them drops the selection. */
    public abstract void setDeleteOptionEnabled(boolean enabled);

    public abstract int getCountOfMediaToDelete();

    public abstract List<MediaModel> getMediaListToDelete();

    public abstract List<DownloadedMedia> getDownloadedMediaList();
}
