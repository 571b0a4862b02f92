package com.syrabex.play.interfaces;

/**
 * The interface Dialog callback is used to invoke the ok or cancel action of a dialog.
 */
public interface DialogActionCallBack {

    /**
     * Ok.
     */
    void ok();

    /**
     * Cancel.
     */
    void cancel();

}
