/*
 * Adapts rx's three-callback Subscriber to two: onNext forwards to onSuccess and onError to
 * onFailure. Under the Rx contract, onError ends the stream, so no onSuccess follows a failure.
 */
package com.syrabex.play.rest.services;

import rx.Subscriber;

/**
 * Subscriber for a single REST result: the emitted value goes to onSuccess and any error to
 * onFailure. Completion needs no handling.
 */
public abstract class ServiceCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onCompleted() {
    }
}
