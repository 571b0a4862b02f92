package com.zendenor.play.search.adapters;

import kotlin.Metadata;

/**
 * Interface to get proper type of view on adapter
 */
@Metadata(d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0005\bf\u0018\0 \u00052\u00020\u0001:\u0001\u0006J\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0007"}, d2 = {"Lcom/zendenor/play/search/adapters/ViewType;", "", "", "getType", "()I", "c0", "a", "DEV_V6835_2.5.1_globalRelease"}, mv = {1, 4, 0})
public interface ViewType {
    ViewTypeValues TYPES = ViewTypeValues.INSTANCE;


    int getType();


    @Metadata(d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0018\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0018\u0010\u0019R\u0013\u0010\u0005\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004R\u0013\u0010\u0007\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0004R\u0013\u0010\t\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\u0004R\u0013\u0010\u000b\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\n\u0010\u0004R\u0013\u0010\r\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\u0004R\u0013\u0010\u000f\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u0004R\u0013\u0010\u0011\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0010\u0010\u0004R\u0013\u0010\u0013\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0012\u0010\u0004R\u0013\u0010\u0015\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0004R\u0013\u0010\u0017\u001a\u00020\u00028F@\u0006\u00a2\u0006\u0006\u001a\u0004\b\u0016\u0010\u0004\u00a8\u0006\u001a"}, d2 = {"com/zendenor/play/search/adapters/ViewType$a", "", "", "a", "()I", "VIEW_TYPE_API_ERROR", "d", "VIEW_TYPE_POPULAR_SEARCH_HEADER", "c", "VIEW_TYPE_LOAD_MORE", "e", "VIEW_TYPE_POPULAR_SEARCH_ITEM", "j", "VIEW_TYPE_SUGGESTION_ITEM", "g", "VIEW_TYPE_RECENT_ITEM", "b", "VIEW_TYPE_HORIZONTAL_DIVIDER", "h", "VIEW_TYPE_SEARCH_HEADER", "i", "VIEW_TYPE_SEARCH_ITEM", "f", "VIEW_TYPE_RECENT_HEADER", "<init>", "()V", "DEV_V6835_2.5.1_globalRelease"}, mv = {1, 4, 0})
    final class ViewTypeValues {

     static final  ViewTypeValues INSTANCE = new ViewTypeValues();

        private ViewTypeValues() {
        }

        public final int viewTypeApiError() {
            return 7;
        }


        public final int viewTypeHorizontalDivider() {
            return 9;
        }

        public final int viewTypeLoadMore() {
            return 8;
        }


        public final int viewTypePopularSearchHeader() {
            return 3;
        }


        public final int viewTypePopularSearchItem() {
            return 4;
        }


        public final int viewTypeRecentHeader() {
            return 1;
        }


        public final int viewTypeRecentItem() {
            return 2;
        }


        public final int viewTypeSearchHeader() {
            return 10;
        }


        public final int viewTypeSearchItem() {
            return 5;
        }


        public final int viewTypeSuggestionItem() {
            return 6;
        }
    }
}
