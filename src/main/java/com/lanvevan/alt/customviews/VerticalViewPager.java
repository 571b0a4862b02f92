/*
 * Makes a ViewPager page vertically. Its transformer undoes each page's horizontal offset and
 * moves the page vertically instead, and touch events have their axes swapped so vertical drags
 * drive the pager's horizontal paging logic. Both constructors install the transformer and turn
 * off overscroll.
 */
package com.lanvevan.alt.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

   public VerticalViewPager(@NonNull Context context) {
      super(context);
      setupTransformer();
   }

   public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      setupTransformer();
   }

   public final void setupTransformer() {
      setPageTransformer(true, new VerticalPageTransformer());
     setOverScrollMode(View.OVER_SCROLL_NEVER);
   }

   public class VerticalPageTransformer implements ViewPager.PageTransformer {

      @Override
      public void transformPage(@NonNull View view, float position) {

         // Pages more than one position away are hidden; position 0 is the current page.
         if (position < -1) {
            view.setAlpha(0);
         } else if (position <= 1) {
            view.setAlpha(1);
            // Cancels the pager's horizontal offset. For example, at position 0.5 the page shifts
            // back half its width and down half its height.
            view.setTranslationX(view.getWidth() * -position);
            float yPos = position * view.getHeight();
            view.setTranslationY(yPos);
         } else {
            view.setAlpha(0);
         }
      }
   }

   public final MotionEvent swapAxes(MotionEvent event) {
      float width = getWidth();
      float height = getHeight();

      // Maps each coordinate by its fraction of the view: in a 1080x1920 view, a touch at (270,
      // 1440) becomes (810, 480).
      float newX = (event.getY() / height) * width;
      float newY = (event.getX() / width) * height;

      event.setLocation(newX, newY);
      return event;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
      // A second swap restores the original coordinates, turning (810, 480) back into (270, 1440),
      // so the caller's event is unchanged.
      swapAxes(event);
      return intercepted;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Here the event is not swapped back after handling.
      return super.onTouchEvent(swapAxes(event));
   }
}
