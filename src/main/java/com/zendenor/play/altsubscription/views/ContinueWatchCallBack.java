/*
 * The host activity implements it, and BaseSubscriptionFragment.finishFlow calls it only when the
 * host does.
 */
package com.zendenor.play.altsubscription.views;

/**
 * The screen that hosts a subscription or sign-in step: when the step is done, finishActivity
 * closes it and hands the caller what it needs to continue watching.
 */
public interface ContinueWatchCallBack {
    void finishActivity();
}
