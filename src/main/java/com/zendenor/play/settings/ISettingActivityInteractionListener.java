/*
 * Extends the fragment transaction callback with a way for fragments to set the host's toolbar
 * title.
 */
package com.zendenor.play.settings;

import com.zendenor.play.detail.IFragmentTransactionListener;

public interface ISettingActivityInteractionListener extends IFragmentTransactionListener {

    void setToolbarTitle(String title);
}
