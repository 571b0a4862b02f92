/*
 * Generic over the result type; only success is reported, never failure.
 */
package com.syrabex.play.interfaces;

/**
 * Told the result of a finished step, such as a PIN that was entered and confirmed.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);
}
