/*
 * Notifies that a data set changed, giving the position of the removed item.
 */
package com.zendenor.play.interfaces;

public interface PlayDataSetObserver {
    void onDataSetChanged(int removedItemPosition);
}
