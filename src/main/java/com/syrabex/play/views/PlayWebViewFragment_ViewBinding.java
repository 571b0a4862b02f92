/*
 * Assigns PlayWebViewFragment's WebView field by id when constructed and, on unbind, nulls it
 * together with the target; unbinding twice throws IllegalStateException because the target is
 * already null.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class PlayWebViewFragment_ViewBinding implements Unbinder {
  private PlayWebViewFragment target;

  @UiThread
  public PlayWebViewFragment_ViewBinding(PlayWebViewFragment target, View source) {
    this.target = target;

    // Fails immediately if the layout has no WebView with this id.
    target.playWebView = Utils.findRequiredViewAsType(source, R.id.play_web_view, "field 'playWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playWebView = null;
  }
}
