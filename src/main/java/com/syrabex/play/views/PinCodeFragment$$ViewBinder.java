/*
 * Copies the five views of the kids PIN screen from a source into the target fragment's fields,
 * casting each one to its field's type. unbind sets the same five fields back to null, so the
 * fragment holds no views once its layout is gone. bind must run before any code reads those
 * fields.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class PinCodeFragment$$ViewBinder<T extends PinCodeFragment> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so all
        // five ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.kidsPinLayout, "field 'kidsPinLayout'");
        target.kidsPinLayout = finder.castView(view, R.id.kidsPinLayout, "field 'kidsPinLayout'");
        view = finder.findRequiredView(source, R.id.kidsPinLabel, "field 'kidsPinLabel'");
        target.kidsPinLabel = finder.castView(view, R.id.kidsPinLabel, "field 'kidsPinLabel'");
        view = finder.findRequiredView(source, R.id.KidsPinCode, "field 'kidsPinCode'");
        target.kidsPinCode = finder.castView(view, R.id.KidsPinCode, "field 'kidsPinCode'");
        view = finder.findRequiredView(source, R.id.kidsPinError, "field 'kidsPinError'");
        target.kidsPinError = finder.castView(view, R.id.kidsPinError, "field 'kidsPinError'");
        view = finder.findRequiredView(source, R.id.close, "field 'close'");
        target.close = finder.castView(view, R.id.close, "field 'close'");
    }

    @Override public void unbind(T target) {
        target.kidsPinLayout = null;
        target.kidsPinLabel = null;
        target.kidsPinCode = null;
        target.kidsPinError = null;
        target.close = null;
    }
}
