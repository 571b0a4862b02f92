/*
 * Connects TabController's hooks to the favourites endpoints. Pages are fetched by limit and
 * offset, items come from the profile's assets, and single or total deletion goes to the server.
 * Results arrive through the Subscriber the base class supplies.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.interfaces.ContainerCallback;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.views.ContainerFragment;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.List;

import rx.Subscriber;

/**
 * The tabs of the user's favourites.
 */
public class FavouritesTab extends TabController {

    public FavouritesTab(Context context, ContainerFragment container, ViewPager viewPager, TabLayout tabLayout,
                         ContainerCallback callback, PlayDataSetObserver itemCountObserver,
                         PlayDataSetObserver selectionObserver, FragmentManager fragmentManager) {
        super(context, container, viewPager, tabLayout, callback, itemCountObserver, selectionObserver, fragmentManager);
    }

    /** Called when a title was added to or removed from the favourites elsewhere. */
    public void reloadFavourites() {
        // A full reload, doing the same work as the first load.
        loadContent();
    }

    @Override
    protected String getListType() {
        return "favoriteList";
    }

    @Override
    protected void fetch(int limit, int offset, Subscriber<UserProfile> subscriber) {
        // Both values are passed through unchanged; the base class decides the paging.
        RestServiceFactory.getInstance().getFavourites(limit, offset, subscriber);
    }

    @Override
    protected List<MediaModel> getItems(UserProfile profile) {
        return profile.getAssets();
    }

    @Override
    protected void deleteAll(Subscriber<UserProfile> subscriber) {
        // Clears the whole list in one call rather than item by item.
        RestServiceFactory.getInstance().deleteAllFavourites(subscriber);
    }

    @Override
    protected void deleteItem(MediaModel media, Subscriber<UserProfile> subscriber) {
        // Series and single titles are removed by different calls, both keyed by the item's id;
        // isSeries comes from the base class.
        if (isSeries(media)) {
            RestServiceFactory.getInstance().deleteSeriesFromFavourites(media.getId(), subscriber);
        } else {
            RestServiceFactory.getInstance().deleteMediaFromFavourites(media.getId(), subscriber);
        }
    }
}
