package com.zendenor.play.altsubscription.catalog.adapters;

import com.syrabex.play.catalog.db.entity.MediaEntity;

import kotlin.Metadata;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\b\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\b\u0010\u0006J'\u0010\r\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0007\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\r\u0010\u000e\u00a8\u0006\u000f"}, d2 = {"Lcom/zendenor/play/altsubscription/catalog/adapters/CarouselClickListener;", "", "Lcom/zendenor/play/catalog/db/entity/MediaEntity;", "mediaEntxity", "", "onPlayButtonClicked", "(Lcom/zendenor/play/catalog/db/entity/MediaEntity;)V", "mediaEntity", "onInfoClicked", "", "doFavorite", "", "position", "onFavouriteClicked", "(ZILcom/zendenor/play/catalog/db/entity/MediaEntity;)V", "DEV_V6835_2.5.1_globalRelease"}, mv = {1, 4, 0})
public interface CarouselClickListener {
    void onFavouriteClicked(boolean doFavorite, int position, MediaEntity mediaEntity);

    void onInfoClicked(MediaEntity mediaEntity);

    void onPlayButtonClicked(MediaEntity mediaEntxity);
}
