/*
 * Connects RegionalLanguageActivity's view fields and click handlers to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id under the given root and
 * assigns it to the activity's field. For the three clickable views it also keeps a reference
 * here, so unbind can later remove their listeners.
 */
package com.syrabex.play;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class RegionalLanguageActivity_ViewBinding implements Unbinder {
  private RegionalLanguageActivity target;

  private View ivCloseView;

  private View btnDoneView;

  private View btnSkipNowView;

  @UiThread
  public RegionalLanguageActivity_ViewBinding(RegionalLanguageActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionalLanguageActivity_ViewBinding(final RegionalLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or has the wrong type. The string names
    // the field and method in that error.
    target.rvRegionalLanguage = Utils.findRequiredViewAsType(source, R.id.rv_regional_language, "field 'rvRegionalLanguage'", RecyclerView.class);
    target.titleMsg = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'titleMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'submitCloseButton'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, on top of the
    // activity's own ClickGuard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnRegionalSelectionDone' and method 'submitSelectedLanguage'");
    target.btnRegionalSelectionDone = Utils.castView(view, R.id.btn_done, "field 'btnRegionalSelectionDone'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitSelectedLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip_now, "field 'btnSkipNow' and method 'setBtnSkipNow'");
    target.btnSkipNow = Utils.castView(view, R.id.btn_skip_now, "field 'btnSkipNow'", Button.class);
    btnSkipNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBtnSkipNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionalLanguageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRegionalLanguage = null;
    target.titleMsg = null;
    target.ivClose = null;
    target.btnRegionalSelectionDone = null;
    target.btnSkipNow = null;

    // Removing the listeners drops their reference to the activity, so the views no longer reach
    // it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnSkipNowView.setOnClickListener(null);
    btnSkipNowView = null;
  }
}
