/*
 * Binds PaytmActivity's pay button by its required id, so a layout without it makes bind fail, and
 * attaches a PurchaseClickListener built from this binder and the activity. unbind nulls that one
 * field.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class PaytmActivity$$ViewBinder<T extends PaytmActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payWithPaytmButton, "field 'payWithPaytmButton' and method 'setPurchaseButton'");
    target.payWithPaytmButton = finder.castView(view, R.id.payWithPaytmButton, "field 'payWithPaytmButton'");
    view.setOnClickListener(new PurchaseClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.payWithPaytmButton = null;
  }
}
