/*
 * Binds a user's list cards through a SearchViewHolder kept on each row and routes taps on them.
 * In delete mode a tap toggles the card's pick through DeletableItemsAdapter. Otherwise it opens
 * the title through AppUtils.openContent with the list's userType. Subclasses only choose the row
 * layout passed to the base class.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.viewholders.SearchViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.utils.ItemStatusBinder;
import com.syrabex.play.utils.AppUtils;

import java.util.List;

/**
 * Cards of a user's list (favourites or recently watched). A tap opens the title; with the delete
 * option on, a tap picks or unpicks the card instead and the observer is told the picked count.
 */
public abstract class UserPreferenceAdapter extends DeletableItemsAdapter<MediaModel> {

    /**
     * Passed unchanged to AppUtils.openContent with every title opened from this list.
     */
    private final String userType;

    protected UserPreferenceAdapter(Context context, List<MediaModel> mediaList, String userType, int rowLayoutId) {
        super(context, mediaList, rowLayoutId);
        this.userType = userType;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = inflateRow(parent);
            // The holder is created once per inflated row and kept as its tag, so a recycled row
            // skips the view lookups.
            row.setTag(new SearchViewHolder(row));
        }
        SearchViewHolder holder = (SearchViewHolder) row.getTag();
        final MediaModel media = getItem(position);
        holder.thumbInfoLayout().bindData(media);
        holder.videoPropertyLayout().bindData(media);
        ItemStatusBinder.bindStatus(getContext(), media, holder.get_statusLabel(), holder.watchedFadeView(), false, holder.progressBar(), null);

        CheckBox checkBox = (CheckBox) row.findViewById(R.id.delete_check_selection);
        checkBox.setVisibility(isDeleteEnabled() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(isPicked(media));
        // The box takes no taps of its own, so they fall through to the row listener. It only
        // mirrors isPicked, which is refreshed on every bind.
        checkBox.setClickable(false);
        // A new listener is set on every bind so the tap acts on this position's media, not on
        // whatever the recycled row showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(media);
            }
        });
        return row;
    }

    private void onItemClicked(MediaModel media) {
        if (isDeleteEnabled()) {
            togglePicked(media);
            return;
        }
        String type = isSeries(media) ? "Show" : "Video";
        Link self = media.getLinks() == null ? null : media.getLinks().get("self");
        // Without a self link the path is built from the id; for example, id 42 gives
        // /media/videos/42.
        String href = self != null ? self.getHref() : "/media/videos/" + media.getId();
        AppUtils.openContent(getContext(), type, href, String.valueOf(media.getId()), userType);
    }

    /** A series card (not an episode of one). */
    public static boolean isSeries(MediaModel media) {
        return "Series".equalsIgnoreCase(media.getType()) || "Show".equalsIgnoreCase(media.getType());
    }
}
