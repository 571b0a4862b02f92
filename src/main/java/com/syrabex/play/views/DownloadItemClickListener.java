/*
 * Routes a grid tap to the downloads page by position alone, ignoring the view and row id, so the
 * page must map the position onto its own list in the adapter's order.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * The click listener DownloadsFragment$$ViewBinder sets on the downloads grid: a tap on a cell
 * goes to the fragment's downloadItemSelected with the cell's position.
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    private final DownloadsFragment target;

    DownloadItemClickListener(DownloadsFragment$$ViewBinder<?> binder, DownloadsFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.downloadItemSelected(position);
    }
}
