package com.zendenor.play.base;

/**
 * Marker interface for views attached to a {@link Presenter}.
 */
public interface MvpView {

}
