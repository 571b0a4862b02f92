/*
 * Paging factory for media listings. Each create builds a DataSourceHolder for the href held at
 * that moment and posts it to sourceData, so observers can reach the live source. setHref affects
 * only sources made after it, so a new href takes effect on the next create, which follows an
 * invalidate of the current source.
 */
package com.syrabex.play.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.syrabex.play.altplayer.models.MediaModel;

import java.util.concurrent.Executor;

/**
 * Makes the data source of a media listing from its current href; each new source (the first, and
 * one after each invalidate) is published through getSourceData.
 */
public class ListingDataSourceFactory extends DataSource.Factory<Integer, MediaModel> {

    private final MutableLiveData<DataSourceHolder> sourceData = new MutableLiveData<>();
    private String href;

    /**
     * The pages are fetched on the list's own fetch executor (the one given to LivePagedListBuilder),
     * the same as executor here, so the factory keeps no executor of its own.
     */
    public ListingDataSourceFactory(Executor executor, String href) {
        this.href = href;
    }

    @NonNull
    @Override
    public DataSource<Integer, MediaModel> create() {
        DataSourceHolder source = new DataSourceHolder(href);
        // postValue delivers on the main thread later; if two sources are posted before it runs,
        // observers see only the last one.
        sourceData.postValue(source);
        return source;
    }

    public MutableLiveData<DataSourceHolder> getSourceData() {
        return sourceData;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
