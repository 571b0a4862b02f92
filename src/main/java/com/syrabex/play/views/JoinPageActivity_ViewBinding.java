/*
 * Fills the six view fields of JoinPageActivity and wires the subscribe and skip buttons to its
 * two click handlers; unbind clears the fields and removes both listeners. The one-argument
 * constructor binds against the window's decor view, which is how ButterKnife.bind(activity) in
 * onCreate reaches the views set by setContentView.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class JoinPageActivity_ViewBinding implements Unbinder {
  private JoinPageActivity target;

  /**
   * The two clickable views are kept here only so that unbind can detach their listeners later.
   */
  private View subscribeButtonView;

  private View subscribeLaterButtonView;

  @UiThread
  public JoinPageActivity_ViewBinding(JoinPageActivity target) {
    // The decor view is the root of the whole window, so ids in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinPageActivity_ViewBinding(final JoinPageActivity target, View source) {
    this.target = target;

    target.welcomePromoLayout = Utils.findRequiredViewAsType(source, R.id.welcomePromoLayout, "field 'welcomePromoLayout'", ImageView.class);
    View view;
    // The view is looked up once, type-checked by castView for the field, and reused as the click
    // target. The description string names both the field and the method so a missing id is
    // reported clearly.
    view = Utils.findRequiredView(source, R.id.subscribeButton, "field 'subscribeButton' and method 'setSubscribeNowButton'");
    target.subscribeButton = Utils.castView(view, R.id.subscribeButton, "field 'subscribeButton'", Button.class);
    subscribeButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not send the subscribe broadcast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSubscribeNowButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribeLaterButton, "field 'subscribeLaterButton' and method 'setSubscribeLaterButton'");
    target.subscribeLaterButton = Utils.castView(view, R.id.subscribeLaterButton, "field 'subscribeLaterButton'", TextView.class);
    subscribeLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSubscribeLaterButton();
      }
    });
    target.joinTitle = Utils.findRequiredViewAsType(source, R.id.join_title, "field 'joinTitle'", TextView.class);
    target.messageTitleText = Utils.findRequiredViewAsType(source, R.id.messageTitleText, "field 'messageTitleText'", TextView.class);
    target.descriptionTitleText = Utils.findRequiredViewAsType(source, R.id.descriptionTitleText, "field 'descriptionTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinPageActivity target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomePromoLayout = null;
    target.subscribeButton = null;
    target.subscribeLaterButton = null;
    target.joinTitle = null;
    target.messageTitleText = null;
    target.descriptionTitleText = null;

    // Removing the listeners drops the anonymous classes that hold the activity, then the stored
    // views are released too.
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
    subscribeLaterButtonView.setOnClickListener(null);
    subscribeLaterButtonView = null;
  }
}
