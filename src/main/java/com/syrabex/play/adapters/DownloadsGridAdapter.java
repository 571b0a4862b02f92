/*
 * Reuses DownloadsListAdapter's binding and pick logic unchanged and passes only a different row
 * layout through its protected constructor.
 */
package com.syrabex.play.adapters;

import android.content.Context;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;

import java.util.List;

/**
 * The user's downloads as grid tiles (tablets).
 */
public class DownloadsGridAdapter extends DownloadsListAdapter {

    public DownloadsGridAdapter(Context context, List<DownloadedMedia> downloads) {
        super(context, downloads, R.layout.downloads_grid_item);
    }
}
