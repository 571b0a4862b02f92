/*
 * Reuses TabController's tabs for local downloads. loadContent builds the tabs using the device's
 * download count, and deleteSelectedItems removes records through DownloadManager. The server
 * hooks (fetch, getItems, deleteAll, deleteItem) throw UnsupportedOperationException, so no path
 * that reaches them may run for this tab.
 */
package com.syrabex.play.controllers;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.interfaces.ContainerCallback;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.views.ContainerFragment;
import com.zendenor.play.adapters.UsePreferenceListListTabAdapter;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.List;

import rx.Subscriber;

/**
 * The tabs of the downloads kept on the device, each a DownloadsFragment that lists them itself.
 * Deleting removes the picked downloads (the row of a season stands for the season's episodes),
 * or all of them when none is picked; nothing is asked of the server.
 */
public class DownloadsTab extends TabController {

    public DownloadsTab(Context context, ContainerFragment container, ViewPager viewPager, TabLayout tabLayout,
                        ContainerCallback callback, PlayDataSetObserver itemCountObserver,
                        PlayDataSetObserver selectionObserver, FragmentManager fragmentManager) {
        super(context, container, viewPager, tabLayout, callback, itemCountObserver, selectionObserver, fragmentManager);
    }

    @Override
    protected String getListType() {
        // Given to the tab adapter as the list type, which selects the downloads pages.
        return "downloads";
    }

    @Override
    public void loadContent() {
        // A DownloadsFragment lists a tab's shows, movies or other videos: the page has no "All" tab.
        AppConstants.DRAWER_TAB_HEADERS.remove(viewPager.getContext().getString(R.string.all));
        // The count passed is every stored download, read fresh on each call. Removing "All" from
        // the shared list changes only the first match, and does nothing once the title is gone.
        showTabs(new UsePreferenceListListTabAdapter(fragmentManager, getListType()),
                DownloadManager.getInstance(viewPager.getContext()).getAll().size());
    }

    @Override
    public void deleteSelectedItems() {
        DownloadManager manager = DownloadManager.getInstance(viewPager.getContext());
        // The selection lives in the adapter; an empty list means nothing is picked.
        List<DownloadedMedia> picked = adapter.getSelectedDownloadListToDelete();
        if (picked.isEmpty()) {
            // With nothing picked, every download is removed, and the loop below then runs zero
            // times.
            manager.deleteAll();
        }
        for (DownloadedMedia media : picked) {
            // A row with no season id (null or empty) is a single media item. A row with a season
            // id deletes all of that season's episodes.
            if (TextUtils.isEmpty(media.getSeasonId())) {
                manager.delete(media.getMediaId());
            } else {
                manager.deleteForSeason(media.getSeasonId());
            }
        }
        // Reported once, after all deletions, whether everything was removed or only the picked
        // rows.
        callback.onDeleteCompleted();
    }

    /** The downloads are read from the device, not fetched. */
    @Override
    protected void fetch(int limit, int offset, Subscriber<UserProfile> subscriber) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected List<MediaModel> getItems(UserProfile profile) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void deleteAll(Subscriber<UserProfile> subscriber) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void deleteItem(MediaModel media, Subscriber<UserProfile> subscriber) {
        throw new UnsupportedOperationException();
    }
}
