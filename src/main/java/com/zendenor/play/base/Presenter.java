/*
 * Contract for presenters that attach an MvpView and later detach it.
 */
package com.zendenor.play.base;

public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
