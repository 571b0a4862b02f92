/*
 * Extends LinearLayoutManager for a pager-style RecyclerView and reports pages to a
 * PageChangeListener. It attaches its PagerSnapHelper when the RecyclerView attaches to a window
 * and records the signed delta of each scroll. Newly attached children are reported with a forward
 * or backward flag, and a detach is reported while one child remains. Each scroll state change
 * reports the snapped page and whether it is the last one. Subclasses build it through the
 * protected constructor and must assign snapHelper before attachment.
 */
package com.lanvevan.alt.customviews;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

   /**
    * Extra pixels laid out beyond the visible area; zero or a negative value falls back to 600.
    */
   public int extraLayoutSpace;
   public PageChangeListener pageListener;
   public PagerSnapHelper snapHelper;
   /**
    * Signed delta of the most recent scroll on either axis; its sign decides the direction
    * reported for newly attached pages.
    */
   public int lastScrollDelta;

   protected ViewPagerLayoutManager() {
      super(null);
   }

   @Override
   protected int getExtraLayoutSpace(RecyclerView.State state) {
      if (extraLayoutSpace > 0) {
         return extraLayoutSpace;
      }
      return 600;
   }

   @Override
   public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
      lastScrollDelta = dx;
      return super.scrollHorizontallyBy(dx, recycler, state);
   }

   @Override
   public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
      lastScrollDelta = dy;
      return super.scrollVerticallyBy(dy, recycler, state);
   }

   @Override
   public void onAttachedToWindow(RecyclerView view) {
      super.onAttachedToWindow(view);
      // Fails with a NullPointerException if snapHelper was not assigned beforehand.
      snapHelper.attachToRecyclerView(view);
      view.addOnChildAttachStateChangeListener(this);
   }

   @Override
   public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         // layout errors are ignored
      }
   }

   @Override
   public void onChildViewAttachedToWindow(@NonNull View child) {
      // A delta of 0, as before any scroll, counts as forward.
      if (lastScrollDelta >= 0) {
         //scroll forward
         if (pageListener != null) {
            pageListener.onPageAttached(true, getPosition(child));
         }
      } else {
         //scroll backward
         if (pageListener != null) {
            pageListener.onPageAttached(false, getPosition(child));
         }
      }
   }

   @Override
   public void onChildViewDetachedFromWindow(@NonNull View view) {
      // Reports only when the child count read at this point is exactly 1.
      if (pageListener != null && getChildCount() == 1) {
         pageListener.onPageDetached();
      }
   }

   @Override
   public void onScrollStateChanged(int state) {
      if (pageListener != null) {
         // Runs on every state change, not only idle ones; if there is no snap view, nothing is
         // reported.
         View snapView = snapHelper.findSnapView(this);
         if (snapView == null) {
            return;
         }
         int pos = getPosition(snapView);
         // The flag is true only for the last adapter position.
         pageListener.onPageSelected(pos, pos == getItemCount() - 1);
      }
   }

}
