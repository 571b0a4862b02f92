/*
 * Turns a content Elements result into list rows. When any series entries exist it shows only
 * those; otherwise it shows the media entries. The row count and getView both use the same rule,
 * so one list never mixes the two kinds. Rows use one layout when BaseApplication.isDeviceAllowed
 * is true and another when it is false, and in the false case the row height is also forced to a
 * scaled value. Clicking a row passes a debounce check and then opens a details page through
 * AltUtil, and kidsSeries changes both how the row is bound and which link is used.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.MainActivity;
import com.zendenor.play.adapters.viewholders.SectionListViewHolder;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.events.MediaStateUpdateEvent;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.utils.ClickDebouncer;
import com.zendenor.play.utils.DisplayUtils;
import com.lanvevan.alt.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NonFeaturedListAdapter extends AbstractElementAdapter {

    /**
     * Series entries. Whenever this list is non-empty it supplies every row, and _mediaList is
     * ignored.
     */
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Equals the series size, or the media size when there are no series. For example, 0 series
     * and 7 media give 7 rows.
     */
    private int _listCount = 0;
    private LayoutInflater mInflater;
    private Context _context;
    /**
     * Rewritten on every getView call from whichever list was bound, and read by the click
     * listeners when the click happens. All rows come from the same list, so it holds the same
     * value for each row.
     */
    private boolean isSeries = false;
    private int heightOfRow;
    private boolean shouldSetRowHeight = false;
    public boolean kidsSeries = false;

    public NonFeaturedListAdapter(Context context,
                                  Elements elements) {

        mInflater = LayoutInflater.from(context);
        _context = context;
        // The row height is forced only when isDeviceAllowed is false, which is the same case in
        // which getView inflates non_featured_list_row.
        shouldSetRowHeight = !BaseApplication.getInstance().isDeviceAllowed();

        // Takes element 1 of the array from getScreenSize and passes it through
        // DisplayUtils.scaleHeight. It is computed once per adapter.
        heightOfRow = DisplayUtils.scaleHeight(DisplayUtils.getScreenSize(_context)[1]);

        // Both lists start empty, so the size checks below never see null.
        _seriesList = new ArrayList<MediaModel>();
        _mediaList = new ArrayList<MediaModel>();

        // These replace the empty lists created just above; a null series or media list from
        // elements keeps the empty list.
        if (elements.getSeries() != null)
            this._seriesList = elements.getSeries();
        if (elements.getMedia() != null)
            this._mediaList = elements.getMedia();
        // Uses the same count rule as addNewElements.
        _listCount = _seriesList.size();
        if (_listCount == 0)
            _listCount = _mediaList.size();
    }

    /**
     * The kidsSeries branch reads _seriesList whatever isSeries says. Every branch casts _context
     * to MainActivity, so the adapter must be built with that activity.
     */
    private void navigateToDetailsPage(int position, boolean isSeries) {
        AppLogger.d("*** ", "navigateToDetailsPage: ");
        if (kidsSeries) {
            String href;
            // Items of type "Episode" or "Show" open through their "media" link and all other
            // types through "self". All of them are opened as "Episode".
            if (_seriesList.get(position).getType().contentEquals("Episode") ||
                    _seriesList.get(position).getType().contentEquals("Show")) {
                href = _seriesList.get(position).getLinks().get("media").getHref();
            } else {
                href = _seriesList.get(position).getLinks().get("self").getHref();
            }
            AltUtil.openDetailsPage(_context, "Episode", href, _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
        } else if (isSeries) {
            if (_seriesList != null && _seriesList.size() > 0)
                AltUtil.openDetailsPage(_context, "Show", _seriesList.get(position).getLinks().get("self").getHref(), _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
        } else {
            // A media item opens as "Show" when its type equals "Show", and as "Video" otherwise.
            AltUtil.openDetailsPage(_context, _mediaList.get(position).getType().equals("Show") ? "Show" : "Video", _mediaList.get(position).getLinks().get("self").getHref(), _mediaList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
        }
    }

    /*
     * If you have a pagination, you can always add new elements from the call back in the fragment
     */
    @Override
    public void addNewElements(Elements elements) {
        // A null page is ignored, and no redraw happens.
        if (elements == null) {
            return;
        }
        if (elements.getSeries() != null) {
            _seriesList.addAll(elements.getSeries());
        }
        if (elements.getMedia() != null) {
            _mediaList.addAll(elements.getMedia());
        }
        // The lists only grow, so once any series are present the count follows the series list
        // from then on.
        _listCount = _seriesList.size();
        if (_listCount == 0)
            _listCount = _mediaList.size();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so rows are identified only by their position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        SectionListViewHolder holder;
        // A recycled row already holds its SectionListViewHolder in its tag. Only new rows are
        // inflated.
        if (convertView == null) {
            if (BaseApplication.getInstance().isDeviceAllowed())
                convertView = mInflater.inflate(R.layout.non_featured_tab_list_row, parent, false);
            else
                convertView = mInflater.inflate(R.layout.non_featured_list_row, parent, false);
            holder = new SectionListViewHolder(_context, convertView, false, null, null, _context);
            convertView.setTag(holder);
        } else {
            holder = (SectionListViewHolder) convertView.getTag();
        }

        // If _seriesList has entries it supplies every position, so position is within that list's
        // size.
        if (_seriesList.size() != 0) {
            MediaModel media = _seriesList.get(position);
            if (kidsSeries){
                String contentType = media.getType();
                // The numbered type is set on the shared model only for the bind and the original
                // type is restored afterwards, so navigateToDetailsPage still sees the real type.
                media.setType(contentType + (position + 1));
                holder.bindKidsSeries(media,position+1);
                media.setType(contentType);
            }else
                holder.bindSeries(media);
            isSeries = true;
        } else if (_mediaList.size() != 0) {
            holder.bindMedia(_mediaList.get(position));
            isSeries = false;
        }

        // A recycled row gets the same fixed height again, so reuse does not change its size.
        if (shouldSetRowHeight) {
            holder.rootView.getLayoutParams().height = heightOfRow;
        }
        // A new listener is attached on every bind and captures this row's final position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickDebouncer reports as too fast are dropped.
                if (ClickDebouncer.isTooFast())
                    return;

                navigateToDetailsPage(position, isSeries);
            }
        });

        return holder.rootView;
    }

    /**
     * Otto event handler. It redraws all rows so they show the updated media state.
     */
    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent mediaStateUpdateEvent) {
        notifyDataSetChanged();
    }

    /**
     * The flag is read on each bind and on each click. Call notifyDataSetChanged afterwards if
     * rows are already shown.
     */
    public void setKidsSeries(boolean kidsSeries) {
        this.kidsSeries = kidsSeries;
    }
}
