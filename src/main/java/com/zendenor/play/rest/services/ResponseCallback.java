/*
 * Disposing the disposable runs unsubscribe once. The field is final and built per instance, so
 * each request gets its own handle.
 */
package com.zendenor.play.rest.services;

import com.syrabex.play.rest.services.ServiceCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * A REST callback (onSuccess / onFailure) whose request can be cancelled through its disposable.
 */
public abstract class ResponseCallback<T> extends ServiceCallback<T> {

    public final Disposable disposable = Disposables.fromAction(this::unsubscribe);
}
