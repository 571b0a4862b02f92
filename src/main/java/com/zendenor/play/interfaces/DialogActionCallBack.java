/*
 * Receives a dialog's two outcomes: confirmation through ok and dismissal through cancel.
 */
package com.zendenor.play.interfaces;

public interface DialogActionCallBack {
    void ok();

    void cancel();
}
