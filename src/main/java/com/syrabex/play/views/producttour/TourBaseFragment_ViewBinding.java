/*
 * Wires a TourBaseFragment to its inflated tour layout. Four views are bound as plain fields, and
 * five more are bound and also given click listeners that call the fragment's handlers. The
 * clickable views are kept in their own fields so unbind can detach each listener. unbind then
 * nulls every fragment field and view reference. The target is dropped first, so a second unbind
 * throws IllegalStateException.
 */
package com.syrabex.play.views.producttour;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.PageIndicator;

public class TourBaseFragment_ViewBinding implements Unbinder {
  private TourBaseFragment target;

  /**
   * Clickable views are kept here so unbind can remove the listener from the same view it was set
   * on.
   */
  private View leftArrowView;

  private View rightArrowView;

  private View rightArrowTextView;

  private View startTourView;

  private View launchNowView;

  @UiThread
  public TourBaseFragment_ViewBinding(final TourBaseFragment target, View source) {
    this.target = target;

    target.tourViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_product_tour, "field 'tourViewPager'", ViewPager.class);
    target.tourOptionsLayout = Utils.findRequiredViewAsType(source, R.id.tour_options_layout, "field 'tourOptionsLayout'", RelativeLayout.class);
    target.pagerIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.pager_indicator_layout, "field 'pagerIndicatorLayout'", RelativeLayout.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PageIndicator.class);
    View view;
    // Lookup and type check are separate steps, so a failed lookup can name both the field and the
    // handler method in its error message.
    view = Utils.findRequiredView(source, R.id.product_tour_left_arrow_view, "field 'leftArrow' and method 'onPrevious'");
    target.leftArrow = Utils.castView(view, R.id.product_tour_left_arrow_view, "field 'leftArrow'", TextView.class);
    leftArrowView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap moves back only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_tour_right_arrow_view, "field 'rightArrow' and method 'onSuccess'");
    target.rightArrow = Utils.castView(view, R.id.product_tour_right_arrow_view, "field 'rightArrow'", TextView.class);
    rightArrowView = view;
    // The right arrow calls onSuccess, which moves forward one page unless the pager is already on
    // the last page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSuccess();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_tour_right_arrow_text_view, "field 'rightArrowText' and method 'onRightArrowText'");
    target.rightArrowText = Utils.castView(view, R.id.product_tour_right_arrow_text_view, "field 'rightArrowText'", TextView.class);
    rightArrowTextView = view;
    // The text arrow calls onRightArrowText, which launches rather than paging.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightArrowText();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_tour, "field 'startTour' and method 'onStartTheTour'");
    target.startTour = Utils.castView(view, R.id.start_tour, "field 'startTour'", Button.class);
    startTourView = view;
    // Tapping start-tour is what attaches the pager's adapter, and every page count depends on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartTheTour();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_now, "field 'launchNow' and method 'onLaunchNow'");
    target.launchNow = Utils.castView(view, R.id.launch_now, "field 'launchNow'", Button.class);
    launchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLaunchNow();
      }
    });
  }

  /**
   * The target is nulled before clearing, so a repeated call throws IllegalStateException instead
   * of touching already-null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TourBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tourViewPager = null;
    target.tourOptionsLayout = null;
    target.pagerIndicatorLayout = null;
    target.pageIndicator = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.rightArrowText = null;
    target.startTour = null;
    target.launchNow = null;

    // Listeners are cleared before the view references are dropped, so the old views can no longer
    // call into the fragment.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    rightArrowTextView.setOnClickListener(null);
    rightArrowTextView = null;
    startTourView.setOnClickListener(null);
    startTourView = null;
    launchNowView.setOnClickListener(null);
    launchNowView = null;
  }
}
