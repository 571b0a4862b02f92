/*
 * Wires the FAQ fragment's list, title, divider and question button from its root view and routes
 * button clicks to postQuestion. unbind nulls each field and detaches the listener.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's button field is cleared.
   */
  private View postQuestionView;

  @UiThread
  public FaqFragment_ViewBinding(final FaqFragment target, View source) {
    this.target = target;

    View view;
    target.faqExpandableListView = Utils.findRequiredViewAsType(source, R.id.faqExpandableListView, "field 'faqExpandableListView'", ExpandableListView.class);
    target.faqTitle = Utils.findRequiredViewAsType(source, R.id.faqTitle, "field 'faqTitle'", TextView.class);
    // lineView is a plain View field, so it is looked up with no type cast.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // One lookup serves both the typed field and the click wiring, and the description names both
    // in the exception for a missing id.
    view = Utils.findRequiredView(source, R.id.postQuestionButton, "field 'postQuestionButton' and method 'postQuestion'");
    target.postQuestionButton = Utils.castView(view, R.id.postQuestionButton, "field 'postQuestionButton'", Button.class);
    postQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.postQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqExpandableListView = null;
    target.faqTitle = null;
    target.lineView = null;
    target.postQuestionButton = null;

    postQuestionView.setOnClickListener(null);
    postQuestionView = null;
  }
}
