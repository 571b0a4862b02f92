/*
 * Subclasses implement the four abstract members. The overrides here map the tab adapter's calls
 * onto those members one to one, so the adapter never uses the older names.
 */
package com.syrabex.play.views;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab page whose items can be picked for deletion, in the older naming: delete mode, selected
 * count and selected downloads. It answers the tab adapter's SelectableListFragment calls with
 * these, and logs its screen like BaseFragment does.
 */
public abstract class PlayFragment extends SelectableListFragment {

    public abstract List<Media> getMediaList();

    public abstract int getSelectedCount();

    public abstract List<DownloadedMedia> getSelectedMedia();

    public abstract void setDeleteMode(boolean deleteMode);

    /** Logs the screen (its class, and the screen name) as an activity event. */
    public void trackScreen(String screenClass, String screenName) {
        AnalyticsTracker.getInstance().logActivityEvent(screenClass, screenName);
    }

    @Override
    public void setDeleteOptionEnabled(boolean enabled) {
        setDeleteMode(enabled);
    }

    @Override
    public int getCountOfMediaToDelete() {
        // The count is whatever the subclass reports, and it is not checked against the size of
        // getDownloadedMediaList.
        return getSelectedCount();
    }

    /** These pages pick downloads, not list cards, so there are no cards to delete. */
    @Override
    public List<MediaModel> getMediaListToDelete() {
        // A new empty list is returned on each call, so a caller changing it affects no page
        // state.
        return new ArrayList<>();
    }

    @Override
    public List<DownloadedMedia> getDownloadedMediaList() {
        // Returns the very list that getSelectedMedia gives, without copying it.
        return getSelectedMedia();
    }
}
