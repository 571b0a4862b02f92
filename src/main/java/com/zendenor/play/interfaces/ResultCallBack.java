/*
 * Delivers either a typed result or an error given as any Object.
 */
package com.zendenor.play.interfaces;

public interface ResultCallBack<T> {

    void onFinished(T data);

    void onError(Object message);
}
