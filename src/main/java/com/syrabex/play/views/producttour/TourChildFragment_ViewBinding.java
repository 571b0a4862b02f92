/*
 * The constructor looks up the tour page's image and sign-in button in source, failing if either
 * is missing or of the wrong type. It wires a debounced click to onSignIn, and unbind undoes all
 * of this exactly once.
 */
package com.syrabex.play.views.producttour;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

/**
 * Binds the tour page's image and sign-in button, and the button's click to onSignIn.
 */
public class TourChildFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private TourChildFragment target;

  private View signInButtonView;

  @UiThread
  public TourChildFragment_ViewBinding(final TourChildFragment target, View source) {
    this.target = target;

    target.childImageView = Utils.findRequiredViewAsType(source, R.id.tour_child_view_background_image, "field 'childImageView'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tour_sign_in_button, "field 'signInButton' and method 'onSignIn'");
    target.signInButton = Utils.castView(view, R.id.tour_sign_in_button, "field 'signInButton'", Button.class);
    // Kept so unbind can remove the click listener from this exact view.
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind throws at the check above.
    this.target = null;

    target.childImageView = null;
    target.signInButton = null;

    // Removing the listener drops the view's hold on the anonymous listener, which refers to
    // target.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
