/*
 * Callbacks only, returning nothing, so an implementer reacts to paging but cannot change it;
 * every method must be implemented.
 */
package com.lanvevan.alt.customviews;

/**
 * What ViewPagerLayoutManager reports while its pages scroll: a page attached (going forward or
 * back, and its position), a page detached while one is left, and the page the list settled on.
 */
public interface PageChangeListener {

    void onPageAttached(boolean forward, int position);

    void onPageDetached();

    void onPageSelected(int position, boolean isLast);
}
