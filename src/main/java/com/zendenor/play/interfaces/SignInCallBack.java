/*
 * Notifies a listener that sign-in happened, without passing any data.
 */
package com.zendenor.play.interfaces;

public interface SignInCallBack {
    void notifySignIn();
}
