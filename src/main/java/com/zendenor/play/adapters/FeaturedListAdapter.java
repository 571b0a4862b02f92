/*
 * Turns a featured section's elements into list rows that each fill the screen below the status
 * bar. Each row either binds content through SectionListViewHolder or, for an entry that requires
 * an ad, shows an image placeholder instead. The series list takes priority: when it has entries,
 * the count and every row come from it, otherwise from the media list. getView inflates a row with
 * an extra FrameLayout and ImageView, binds the entry, switches between content and placeholder,
 * and stretches the row. While no ad size is recorded, getView also posts a measurement of the row
 * to record that size in dp.
 */
package com.zendenor.play.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zendenor.play.adapters.viewholders.SectionListViewHolder;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.events.MediaStateUpdateEvent;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.utils.DisplayUtils;
import com.lanvevan.alt.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FeaturedListAdapter extends AbstractElementAdapter {

    private Context context;
    private int _listCount = 0;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Copy of the position given to the latest getView call, used to index the list within that
     * call.
     */
    private int hrefPosition;
    /**
     * Entry bound by the most recent getView; it is read after the branch to choose content or
     * placeholder visibility.
     */
    private MediaModel media = null;
    private boolean isAdLoading = false;
    /**
     * Ad size in dp; both stay zero until the runnable posted by setAdViewAndHeight has run.
     */
    private int adHeight;
    private int adWidth;
    private LayoutInflater mInflater;

    /**
     * The empty lists created first are replaced by the lists that elements returns. The count
     * follows the series-first rule: 3 series and 10 media give 3, while 0 series and 10 media
     * give 10.
     */
    public FeaturedListAdapter(final Context context, final Elements elements) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        _seriesList = elements.getSeries();
        _mediaList = elements.getMedia();
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    private Activity getActivity() {
        return (Activity) context;
    }

    /**
     * Sets the row height to the display height minus the top of the visible window frame. For
     * example, a 1920 px display with a frame top of 63 gives 1857. The context must be an
     * Activity for the cast in getActivity.
     */
    private void makeBanner(View convertView) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int h2 = size.y;

        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int h3 = r.top; // StatusBar height

        int h1 = h2 - h3; // h1 is remaining height for your listview

        convertView.getLayoutParams().height = h1;
    }

    /**
     * Appends each non-null list, then recomputes the count with the same series-first rule before
     * asking the list to redraw.
     */
    @Override
    public void addNewElements(final Elements elements) {
        if (elements.getSeries() != null) {
            _seriesList.addAll(elements.getSeries());
        }
        if (elements.getMedia() != null) {
            _mediaList.addAll(elements.getMedia());
        }
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _listCount;
    }

    /**
     * Returns the series entry when the series list is non-empty and holds a non-null entry at
     * position, otherwise the media entry under the same test, else null.
     */
    @Override
    public Object getItem(int position) {
        if (_seriesList.size() > 0 && _seriesList.get(position) != null) {
            return _seriesList.get(position);
        } else if (_mediaList.size() > 0 && _mediaList.get(position) != null) {
            return _mediaList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        hrefPosition = position;
        SectionListViewHolder viewHolder;
        // A new row gets a full-size FrameLayout holding the placeholder ImageView, added after
        // the inflated layout. The holder keeps that ImageView, and recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_list_row, parent, false);

            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(frameLayoutParams);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(frameLayoutParams);
            frameLayout.addView(imageView);
            ((ViewGroup) convertView).addView(frameLayout);
            setAdPlaceholder(imageView);
            viewHolder = new SectionListViewHolder(context, (ViewGroup) convertView, true, null, imageView, context);
            convertView.setTag(viewHolder);
        } else viewHolder = (SectionListViewHolder) convertView.getTag();


        // Both sizes being zero means no measurement has completed yet.
        if (adHeight == 0 && adWidth == 0) {
            setAdViewAndHeight(viewHolder);
        }

        // The same series-first rule as the count, so position always indexes the list that
        // supplied getCount.
        if (_seriesList.size() != 0) {
            media = _seriesList.get(hrefPosition);

            // Rows flagged as needing an ad are left unbound; their content is hidden below.
            if (!_seriesList.get(hrefPosition).isAdRequired()) {
                viewHolder.bindSeries(_seriesList.get(hrefPosition));
            }
        } else {
            if (_mediaList.size() != 0) {
                media = _mediaList.get(hrefPosition);
                if (!_mediaList.get(hrefPosition).isAdRequired()) {
                    viewHolder.bindMedia(_mediaList.get(hrefPosition));
                }
            }
        }

        // An ad row shows its placeholder instead of the content; a recycled row shows its content again.
        viewHolder.getContentView().setVisibility(media.isAdRequired() ? View.GONE : View.VISIBLE);
        viewHolder.getAdPlaceHolderView().setVisibility(media.isAdRequired() ? View.VISIBLE : View.GONE);

        // Applied to every returned row, new or recycled, so each one fills the available screen
        // height.
        makeBanner(viewHolder.rootView);


        return viewHolder.rootView;
    }

    /**
     * Rows are selectable only while isAdLoading is false.
     */
    @Override
    public boolean isEnabled(final int position) {
        return !isAdLoading;
    }

    /**
     * Starts the placeholder hidden with the error_large drawable as its background; getView shows
     * it only for ad rows.
     */
    public void setAdPlaceholder(View convertView) {
        convertView.setVisibility(View.GONE);
        convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.error_large));
    }

    /**
     * Otto delivers this event only while the adapter is registered with a bus; redrawing rebinds
     * the visible rows with the current media state.
     */
    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent event) {
        notifyDataSetChanged();
    }

    public void setAdViewAndHeight(SectionListViewHolder viewHolder) {
        // Posting defers the read until after layout, so getMeasured sizes are real values rather
        // than the zeros of an unmeasured view; both are converted from px to dp and logged.
        viewHolder.rootView.post(new Runnable() {
            @Override
            public void run() {
                adWidth = DisplayUtils
                        .pxToDp(viewHolder.rootView.getMeasuredWidth());
                adHeight = DisplayUtils
                        .pxToDp(viewHolder.rootView.getMeasuredHeight());
                AppLogger.e("Ad Size", adWidth + "*" + adHeight);

            }
        });
    }

}
