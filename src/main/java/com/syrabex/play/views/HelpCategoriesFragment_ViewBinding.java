/*
 * Copies the fragment's three bound view fields out of the inflated view and sets them back to
 * null on unbind. ButterKnife.bind(this, view) in the fragment creates this object and returns it
 * as the fragment's Unbinder.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class HelpCategoriesFragment_ViewBinding implements Unbinder {
  private HelpCategoriesFragment target;

  @UiThread
  public HelpCategoriesFragment_ViewBinding(HelpCategoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class, so the inflated layout must contain all three ids with matching types.
    target.helpGridView = Utils.findRequiredViewAsType(source, R.id.helpGrid, "field 'helpGridView'", RecyclerView.class);
    target.staticProgressBar = Utils.findRequiredViewAsType(source, R.id.staticProgressBar, "field 'staticProgressBar'", ProgressBar.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCategoriesFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpGridView = null;
    target.staticProgressBar = null;
    target.messageTextView = null;
  }
}
