package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

/**
 * Binds the grid and empty-results label; both ids are required, and unbind clears them once.
 */
public class UserPreferenceListFragment_ViewBinding implements Unbinder {
  private UserPreferenceListFragment target;

  @UiThread
  public UserPreferenceListFragment_ViewBinding(UserPreferenceListFragment target, View source) {
    this.target = target;

    target.pagerContentGrid = Utils.findRequiredViewAsType(source, R.id.pagerContentList, "field 'pagerContentGrid'", GridView.class);
    target.noResultsLabel = Utils.findRequiredViewAsType(source, R.id.no_results_label, "field 'noResultsLabel'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPreferenceListFragment target = this.target;
    // Repeat unbind calls throw instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerContentGrid = null;
    target.noResultsLabel = null;
  }
}
