/*
 * ButterKnife binding for CategoryDetailsFragment. The constructor looks up the pager and tab
 * layout in the inflated view by id and stores them in the fragment's fields, failing if either is
 * missing or of another type, and unbind clears them.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class CategoryDetailsFragment_ViewBinding implements Unbinder {
  private CategoryDetailsFragment target;

  @UiThread
  public CategoryDetailsFragment_ViewBinding(CategoryDetailsFragment target, View source) {
    this.target = target;

    target._tabsViewPager = Utils.findRequiredViewAsType(source, R.id.tabs_viewpager, "field '_tabsViewPager'", ViewPager.class);
    target._tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field '_tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryDetailsFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tabsViewPager = null;
    target._tabLayout = null;
  }
}
