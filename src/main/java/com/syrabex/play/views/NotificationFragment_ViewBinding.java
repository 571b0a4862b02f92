/*
 * Assigns NotificationFragment's two bound view fields from views found by id in the inflated
 * layout; findRequiredViewAsType fails if a view is absent or has another type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.notifLV = Utils.findRequiredViewAsType(source, R.id.notifFragExpandableLV, "field 'notifLV'", ExpandableListView.class);
    target.noResultsLabel = Utils.findRequiredViewAsType(source, R.id.no_results_label, "field 'noResultsLabel'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeated unbind hits the check above.
    this.target = null;

    target.notifLV = null;
    target.noResultsLabel = null;
  }
}
