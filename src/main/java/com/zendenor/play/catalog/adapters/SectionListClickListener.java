/*
 * Callback that both adapters use to report a clicked view together with its item position.
 */
package com.zendenor.play.catalog.adapters;

import android.view.View;

public interface SectionListClickListener {
    public void onClick(View view, int position);
}
