/*
 * Connects XLActivity's WebView field to its view and clears it again: the constructor finds
 * R.id.web_view_xl in the activity's decor view and assigns it to xlWebView, and unbind sets it to
 * null.
 */
package com.syrabex.play.altsubscription.payment.types.xl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class XLActivity_ViewBinding implements Unbinder {
    private XLActivity target;

    @UiThread
    public XLActivity_ViewBinding(XLActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XLActivity_ViewBinding(XLActivity target, View source) {
        this.target = target;

        target.xlWebView = Utils.findRequiredViewAsType(source, R.id.web_view_xl, "field 'xlWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XLActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xlWebView = null;
    }
}
