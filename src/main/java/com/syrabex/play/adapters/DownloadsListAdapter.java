/*
 * Binds each DownloadedMedia through a view holder cached in the row's tag. The pick state lives
 * in DeletableItemsAdapter, and the row layout comes in through the constructor so that a subclass
 * can swap it.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.adapters.viewholders.DownloadsViewHolder;

import java.util.List;

/**
 * The user's downloads as rows (phones): thumbnail, title, duration, quality, progress and state.
 * With the delete option on, each row shows a check box that picks or unpicks it, and the
 * observer is told the picked count. The adapter shows the caller's list itself, so changes to
 * that list show after notifyDataSetChanged.
 */
public class DownloadsListAdapter extends DeletableItemsAdapter<DownloadedMedia> {

    public DownloadsListAdapter(Context context, List<DownloadedMedia> downloads) {
        this(context, downloads, R.layout.downloads_list_row);
    }

    protected DownloadsListAdapter(Context context, List<DownloadedMedia> downloads, int rowLayoutId) {
        super(context, downloads, rowLayoutId);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A row is inflated and given its holder once. Recycled rows reuse it, so every field
        // below is set on each call to clear the previous item's values.
        if (row == null) {
            row = inflateRow(parent);
            row.setTag(new DownloadsViewHolder(row, getContext()));
        }
        DownloadsViewHolder holder = (DownloadsViewHolder) row.getTag();
        final DownloadedMedia media = getItem(position);
        holder.thumbInfoLayout().bindData(media);
        holder.videoPropertyLayout().bindData(media);
        holder.durationTextView().setText(media.getDur());
        holder.qualityTextView().setText(media.getIsHd() ? "HD" : "SD");

        // Ready items hide the bar and blank the percentage, while others show, for example, a
        // progress of 40 as "40%".
        boolean ready = media.isReady();
        holder.percentageTextView().setText(ready ? "" : media.getDownloadProgress() + "%");
        holder.progressBar().setVisibility(ready ? View.GONE : View.VISIBLE);
        holder.progressBar().setProgress(media.getDownloadProgress());
        holder.statusIcon().setImageResource(statusIcon(media.getStatus()));

        // The row's own taps stay with the grid's item click; only the check box picks.
        CheckBox checkBox = holder.deleteCheckBoxTablet() != null ? holder.deleteCheckBoxTablet() : holder.deleteCheckBox();
        // The tablet check box is used when the layout has one, and the other one otherwise. Its
        // container shows only while deleting.
        holder.checkBoxContainer().setVisibility(isDeleteEnabled() ? View.VISIBLE : View.GONE);
        checkBox.setFocusable(false);
        // The check state and the listener are reset on every bind, so a recycled row never keeps
        // another item's check or tap target.
        checkBox.setChecked(isPicked(media));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePicked(media);
            }
        });
        return row;
    }

    /**
     * DOWNLOADED and READY share the finished icon, and any other status value gets the queued
     * icon.
     */
    private static int statusIcon(int status) {
        switch (status) {
            case DownloadedMedia.STATUS_DOWNLOADING:
                return R.drawable.download_state_downloading;
            case DownloadedMedia.STATUS_PAUSED:
                return R.drawable.download_state_paused;
            case DownloadedMedia.STATUS_DOWNLOADED:
            case DownloadedMedia.STATUS_READY:
                return R.drawable.download_state_downloaded;
            default:
                return R.drawable.download_state_queued;
        }
    }
}
