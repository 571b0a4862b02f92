/*
 * Declares three click callbacks, for positive, negative and neutral choices.
 */
package com.syrabex.play.interfaces;

public interface DialogCallBack {

    void onPositiveClick();

    void onNegativeClick();

    void onNeutralClick();
}
