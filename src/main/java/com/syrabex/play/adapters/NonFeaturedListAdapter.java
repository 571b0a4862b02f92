/*
 * Lists non-featured content as rows that show either series or media items, never both. When the
 * series list is non-empty it drives the row count and binding; otherwise the media list does.
 * Rows are bound through SectionListViewHolder and optionally forced to a fixed height. Clicking a
 * row opens a details page through AppUtils.openMediaPage, with a link chosen by kids mode, series
 * mode or the media item's type. addNewElements appends later pages to both lists, and media state
 * update events redraw the list.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.viewholders.SectionListViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.events.MediaStateUpdateEvent;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.DimensionUtils;
import com.syrabex.play.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NonFeaturedListAdapter extends AbstractElementAdapter {
    private LayoutInflater mInflater;
    /**
     * Series size when any series exist, otherwise media size; recomputed whenever elements are
     * added.
     */
    private int _listCount = 0;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    private Context _context;
    /**
     * Written on every bind and read by the click handler. Every row comes from the same list, so
     * it reflects whether the rows are series.
     */
    private boolean isSeries = false;
    private boolean shouldSetRowHeight = false;
    private int heightOfRow;
    public boolean kidsSeries = false;

    public NonFeaturedListAdapter(Context context, Elements nonFeatureElements) {
        mInflater = LayoutInflater.from(context);
        _context = context;
        // A fixed row height applies only when debug mode is off. The height is the second entry
        // of getScreenSize converted by dpToPx.
        shouldSetRowHeight = !BaseApplication.getInstance().getDebugMode();
        heightOfRow = DimensionUtils.dpToPx(DimensionUtils.getScreenSize(_context)[1]);
        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        // A null series or media list keeps the empty list.
        if (nonFeatureElements.getSeries() != null) {
            _seriesList = nonFeatureElements.getSeries();
        }
        if (nonFeatureElements.getMedia() != null) {
            _mediaList = nonFeatureElements.getMedia();
        }
        _listCount = _seriesList.size();
        // Example: 0 series and 12 media give 12 rows, while 3 series and 12 media give 3 rows and
        // the media are not shown.
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the internal lists by position, so getItem and getItemId
        // return no real data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionListViewHolder holder;
        if (convertView == null) {
            // Debug mode selects a different row layout; the holder is built the same way for both
            // layouts.
            if (BaseApplication.getInstance().getDebugMode()) {
                convertView = mInflater.inflate(R.layout.non_featured_tab_list_row, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.non_featured_list_row, parent, false);
            }
            holder = new SectionListViewHolder(_context, convertView, false, null, null, _context);
            convertView.setTag(holder);
        } else {
            holder = (SectionListViewHolder) convertView.getTag();
        }
        // Series take precedence, matching how _listCount is chosen, so media rows are bound only
        // when the series list is empty.
        if (_seriesList.size() != 0) {
            MediaModel series = _seriesList.get(position);
            if (kidsSeries){
                // Appends the 1-based position to the item's type while binding, then restores
                // the original type so repeated binds do not keep appending.
                String originalType = series.getType();
                series.setType(originalType+(position+1));
                holder.bindKidsSeries(series, position + 1);
                series.setType(originalType);
            }
            else
                holder.bindSeries(series);
            isSeries = true;

        } else if (_mediaList.size() != 0) {
            MediaModel media = _mediaList.get(position);
            holder.bindMedia(media);
            isSeries = false;
        }

        if (shouldSetRowHeight) {
            // Changes the existing LayoutParams in place, which relies on the row having received
            // layout params when it was inflated against the parent.
            holder.rootView.getLayoutParams().height = heightOfRow;
        }
        // A new listener is set on every bind so that it captures this row's current position;
        // ClickGuard drops rapid repeat clicks.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isDoubleClick()) {
                    return;
                }
                navigateToDetailsPage(position, isSeries);
            }
        });
        return holder.rootView;
    }

    /**
     * The context must be a MainActivity, because every branch reads the section title through a
     * cast.
     */
    private void navigateToDetailsPage(int position, boolean isSeries) {
        Logger.debug("*** ", "navigateToDetailsPage: ");

        if (kidsSeries){
            // Kids rows open the "media" link for Episode or Show types, and the "self" link
            // otherwise. The suffix added during binding is removed afterwards, so the stored
            // type is compared as is.
            String link = !_seriesList.get(position).getType().contentEquals("Episode") && !_seriesList.get(position).getType().contentEquals("Show")?
                    ((Link) _seriesList.get(position).getLinks().get("self")).getHref():
                    ((Link) _seriesList.get(position).getLinks().get("media")).getHref();
                AppUtils.openMediaPage(_context, "Episode",
                        link, _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        } else if (isSeries) {
            // Series rows always open as "Show" through their "self" link.
            if (_seriesList != null && _seriesList.size() > 0) {
                AppUtils.openMediaPage(_context, "Show", ((Link) _seriesList.get(position).getLinks().get("self")).getHref(), _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
            }
        } else {
            // A media item of type "Show" opens as "Show"; any other type opens as "Video". Both
            // use the item's "self" link.
            String type = _mediaList.get(position).getType();
            String contentType = "Video";
            if (type.equals("Show")) {
                contentType = "Show";
            }
            AppUtils.openMediaPage(_context, contentType, ((Link) _mediaList.get(position).getLinks().get("self")).getHref(), _mediaList.get(position).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        }
    }

    @Override
    public void addNewElements(Elements newElement) {
        if (newElement == null) {
            return;
        }
        if (newElement.getSeries() != null) {
            _seriesList.addAll(newElement.getSeries());
        }
        if (newElement.getMedia() != null) {
            _mediaList.addAll(newElement.getMedia());
        }
        _listCount = _seriesList.size();
        if (_listCount == 0)
            _listCount = _mediaList.size();
        notifyDataSetChanged();
    }

    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent event) {
        notifyDataSetChanged();
    }

    /**
     * Switches binding and click handling to kids mode; the change takes effect on the next bind.
     */
    public void setKidsSeries(boolean kidsSeries) {
        this.kidsSeries = kidsSeries;
    }
}
