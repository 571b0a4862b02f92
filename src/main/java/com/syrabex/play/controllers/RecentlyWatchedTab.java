/*
 * Gives TabController the recently watched list's specifics: the list type the pages show, how a
 * page of the profile is fetched, and how its history entries become media items. It also supplies
 * the delete calls for the whole list or for one card. The base constructor builds the tab names
 * and starts the first load, so these hooks run from within it.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.interfaces.ContainerCallback;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.rest.model.content.History;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.views.ContainerFragment;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The tabs of the titles the user watched lately, newest first.
 */
public class RecentlyWatchedTab extends TabController {

    public RecentlyWatchedTab(Context context, ContainerFragment container, ViewPager viewPager, TabLayout tabLayout,
                              ContainerCallback callback, PlayDataSetObserver itemCountObserver,
                              PlayDataSetObserver selectionObserver, FragmentManager fragmentManager) {
        // The base constructor already calls loadContent, which calls fetch here. This class has
        // no fields of its own, so nothing is read before it is set.
        super(context, container, viewPager, tabLayout, callback, itemCountObserver, selectionObserver, fragmentManager);
    }

    @Override
    protected String getListType() {
        return "recentList";
    }

    @Override
    protected void fetch(int limit, int offset, Subscriber<UserProfile> subscriber) {
        RestServiceFactory.getInstance().getRecentList(limit, offset, subscriber);
    }

    @Override
    protected List<MediaModel> getItems(UserProfile profile) {
        List<MediaModel> items = new ArrayList<>();
        // A profile without history gives an empty list, which the base shows as empty tabs rather
        // than as an error.
        if (profile.getHistory() != null) {
            for (History history : profile.getHistory()) {
                // History entries without media are skipped, so the number of items can be lower
                // than the history size.
                if (history.getMedia() != null) {
                    items.add(history.getMedia());
                }
            }
        }
        return items;
    }

    @Override
    protected void deleteAll(Subscriber<UserProfile> subscriber) {
        RestServiceFactory.getInstance().deleteAllRecentlyWatched(subscriber);
    }

    @Override
    protected void deleteItem(MediaModel media, Subscriber<UserProfile> subscriber) {
        // The same media id goes to the series delete call for a series card, and to the media
        // delete call for any other card.
        if (isSeries(media)) {
            RestServiceFactory.getInstance().deleteSeriesFromRecentlyWatched(media.getId(), subscriber);
        } else {
            RestServiceFactory.getInstance().deleteMediaFromRecentlyWatched(media.getId(), subscriber);
        }
    }
}
