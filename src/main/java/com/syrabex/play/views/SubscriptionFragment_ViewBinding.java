/*
 * Binds the views of a subscription step layout to thirteen fields of a SubscriptionFragment, and
 * clears them again. The constructor finds each view by resource id inside the given source view
 * and casts it to the field's type. unbind nulls the same thirteen fields. The binding keeps the
 * target only until unbind, and drops it first, so a second unbind fails loudly instead of doing
 * nothing.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here marks a binding that has already
   * been cleared.
   */
  private SubscriptionFragment target;

  /**
   * Must run on the UI thread with a source view whose hierarchy holds every id below.
   * findRequiredViewAsType throws if an id is absent or its view is not of the requested class,
   * and the quoted field name goes into that error message.
   */
  @UiThread
  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    target.subscriptionProgressLayout = Utils.findRequiredViewAsType(source, R.id.subscription_progress_layout, "field 'subscriptionProgressLayout'", RelativeLayout.class);
    target.subscriptionStepOneBubble = Utils.findRequiredViewAsType(source, R.id.subscription_step_one, "field 'subscriptionStepOneBubble'", TextView.class);
    target.subscriptionStepTwoBubble = Utils.findRequiredViewAsType(source, R.id.subscription_step_two, "field 'subscriptionStepTwoBubble'", TextView.class);
    target.subscriptionStepThreeBubble = Utils.findRequiredViewAsType(source, R.id.subscription_step_three, "field 'subscriptionStepThreeBubble'", TextView.class);
    target.subscriptionStepFourBubble = Utils.findRequiredViewAsType(source, R.id.subscription_step_four, "field 'subscriptionStepFourBubble'", TextView.class);
    target.subscriptionStepOneText = Utils.findRequiredViewAsType(source, R.id.subscription_step_one_text, "field 'subscriptionStepOneText'", TextView.class);
    target.subscriptionStepTwoText = Utils.findRequiredViewAsType(source, R.id.subscription_step_two_text, "field 'subscriptionStepTwoText'", TextView.class);
    target.subscriptionStepThreeText = Utils.findRequiredViewAsType(source, R.id.subscription_step_three_text, "field 'subscriptionStepThreeText'", TextView.class);
    target.subscriptionStepFourText = Utils.findRequiredViewAsType(source, R.id.subscription_step_four_text, "field 'subscriptionStepFourText'", TextView.class);
    // The three step lines are bound as TextView, so the layout must declare them as TextView or a
    // subclass, or the cast check throws.
    target.subscriptionStepOneLine = Utils.findRequiredViewAsType(source, R.id.subscription_step_one_line, "field 'subscriptionStepOneLine'", TextView.class);
    target.subscriptionStepTwoLine = Utils.findRequiredViewAsType(source, R.id.subscription_step_two_line, "field 'subscriptionStepTwoLine'", TextView.class);
    target.subscriptionStepThreeLine = Utils.findRequiredViewAsType(source, R.id.subscription_step_three_line, "field 'subscriptionStepThreeLine'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.subscription_root_view, "field 'rootView'", LinearLayout.class);
  }

  /**
   * The target is read into a local and the field is nulled before anything is cleared, so a
   * second call throws IllegalStateException rather than passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy, while the
    // fragment object itself lives on.
    target.subscriptionProgressLayout = null;
    target.subscriptionStepOneBubble = null;
    target.subscriptionStepTwoBubble = null;
    target.subscriptionStepThreeBubble = null;
    target.subscriptionStepFourBubble = null;
    target.subscriptionStepOneText = null;
    target.subscriptionStepTwoText = null;
    target.subscriptionStepThreeText = null;
    target.subscriptionStepFourText = null;
    target.subscriptionStepOneLine = null;
    target.subscriptionStepTwoLine = null;
    target.subscriptionStepThreeLine = null;
    target.rootView = null;
  }
}
