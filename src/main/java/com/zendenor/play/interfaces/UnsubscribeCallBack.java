/*
 * Reports an unsubscribe process flag, optionally with a message string.
 */
package com.zendenor.play.interfaces;

public interface UnsubscribeCallBack {
    void notifyUnsubscribe(boolean unsubscribeProcess);

    void notifyUnsubscribe(boolean unsubscribeProcess, String message);
}
