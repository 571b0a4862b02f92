/*
 * Binds the four views a container fragment uses by looking each one up by id in the given root
 * view and storing it on the fragment, then releases them on unbind. Each lookup throws, naming
 * the field, when the id is missing or the view has the wrong type.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class ContainerFragment_ViewBinding implements Unbinder {
  private ContainerFragment target;

  @UiThread
  public ContainerFragment_ViewBinding(ContainerFragment target, View source) {
    this.target = target;

    target._viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_drawer_options, "field '_viewPager'", ViewPager.class);
    target._tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_drawer_options, "field '_tabLayout'", TabLayout.class);
    target.deleteMediaButton = Utils.findRequiredViewAsType(source, R.id.delete_media_button, "field 'deleteMediaButton'", Button.class);
    target.noResultsLabel = Utils.findRequiredViewAsType(source, R.id.no_results_label, "field 'noResultsLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerFragment target = this.target;
    // A second unbind throws, because the check reads target before the next line clears it to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._viewPager = null;
    target._tabLayout = null;
    target.deleteMediaButton = null;
    target.noResultsLabel = null;
  }
}
