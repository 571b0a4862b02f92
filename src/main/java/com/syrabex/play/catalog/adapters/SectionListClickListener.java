/*
 * Receives the clicked view and its item position from the adapters.
 */
package com.syrabex.play.catalog.adapters;

import android.view.View;

public interface SectionListClickListener {
    public void onClick(View view, int position);
}
