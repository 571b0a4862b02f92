/*
 * Reports which of three dialog actions was picked: retry, downloads or cancel.
 */
package com.zendenor.play.interfaces;

public interface DialogCallBack {


    void retry();

    void downloads();

    void cancel();

}
