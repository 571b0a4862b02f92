/*
 * Fills the activity's web view field by looking up its id under a root view, and clears the field
 * again when unbound; each binder can unbind only once.
 */
package com.syrabex.play.altsubscription.payment.types.celcom;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class CelComActivity_ViewBinding implements Unbinder {
  private CelComActivity target;

  @UiThread
  public CelComActivity_ViewBinding(CelComActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CelComActivity_ViewBinding(CelComActivity target, View source) {
    this.target = target;

    target.celComWebView = Utils.findRequiredViewAsType(source, R.id.web_view_celcom, "field 'celComWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelComActivity target = this.target;
    // A second unbind throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.celComWebView = null;
  }
}
