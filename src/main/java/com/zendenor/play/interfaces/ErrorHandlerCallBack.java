/*
 * Delivers an error to a handler as a single message string.
 */
package com.zendenor.play.interfaces;

public interface ErrorHandlerCallBack {
    void onError(String error);
}
