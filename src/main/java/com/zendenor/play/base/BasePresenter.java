/*
 * Holds at most one MvpView; attachView and detachView set and clear it, and ensureViewAttached
 * lets callers fail fast with MvpViewNotAttachedException when none is set.
 */
package com.zendenor.play.base;

public class BasePresenter<T extends MvpView> implements Presenter<T> {
    private T view;

    /**
     * Throws if no view is attached.
     */
    public void ensureViewAttached() {
        if (!isViewAttached())
            throw new MvpViewNotAttachedException();
    }

    @Override
    public void attachView(T view) {
        // Replaces any earlier view without detaching it; passing null makes isViewAttached false.
        this.view = view;
    }

    public T getView() {
        return this.view;
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
