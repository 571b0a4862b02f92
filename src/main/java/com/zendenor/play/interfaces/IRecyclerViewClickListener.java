/*
 * Reports a click on a list item by handing over the clicked element of type T.
 */
package com.zendenor.play.interfaces;

public interface IRecyclerViewClickListener<T> {
    void onItemClicked(T el);
}
