/*
 * Adapts a View click into a call on a shared Listener. It passes the stored callbackId with the
 * clicked view, so one Listener can serve many views and tell them apart by that id.
 */
package com.zendenor.play.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;
    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        listener._internalCallbackOnClick(callbackId, callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int callbackId, android.view.View viewArg);
    }
}
