package com.syrabex.play.detail;

/**
 * Callback of the detail page that DetailPageViewModel holds for its page (set and read through
 * the view model).
 */
public interface DetailCallback {
}
