/*
 * Supplies the rows of a list in which every row is stretched to the screen height below the
 * status bar. Each row shows a series or media item, or a Google Mobile Ads PublisherAdView in
 * place of an item flagged as needing an ad. Series items take priority, so media items appear
 * only when the series list is empty. getView builds each new row as the inflated layout plus an
 * ad view and a placeholder image stacked in a FrameLayout, then shows the content or starts an ad
 * load. The ad size is measured once from the first row and shared by later requests, and a failed
 * ad removes its item and redraws the list.
 */
package com.syrabex.play.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.viewholders.SectionListViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.events.MediaStateUpdateEvent;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DimensionUtils;
import com.syrabex.play.utils.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FeaturedListAdapter extends AbstractElementAdapter {

    private LayoutInflater mInflater;
    private Context context;

    /**
     * Number of rows: the series list size, or the media list size when there are no series. Kept
     * in step with whichever list is shown after appends and after ad removals.
     */
    private int _listCount = 0;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;

    private int adWidth;
    private int adHeight;
    /**
     * Item bound by the latest getView call; setAdListener reads it right after it is set, and
     * otherwise it is only valid until the next bind.
     */
    private MediaModel media = null;
    private int hrefPosition;
    /**
     * True from the start of an ad load until the ad loads or fails, or until a content row is
     * bound; isEnabled reads it for every position.
     */
    private boolean isAdLoading = false;


    public FeaturedListAdapter(Context context, Elements elements) {
        mInflater = LayoutInflater.from(context);
        this.context = context;

        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        // A null series or media list keeps the empty list.
        if (elements.getSeries() != null) {
            _seriesList = elements.getSeries();
        }
        if (elements.getMedia() != null) {
            _mediaList = elements.getMedia();
        }
        // Example: 3 series and 10 media give a count of 3, and the media are never shown.
        _listCount = _seriesList.size();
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

        // Picks the list the same way the count does, series first, so the position indexes the
        // list being shown.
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
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        SectionListViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = (ViewGroup) mInflater.inflate(R.layout.featured_list_row, parent, false);

            // Builds the ad area once per new row: the ad view and the placeholder image share one
            // FrameLayout, and the image is added last so it draws above the ad while visible.
            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(param);

            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdUnitId(AppUtils.getAdUnitId());
            ImageView view = new ImageView(context);
            view.setLayoutParams(param);
            frameLayout.addView(adView);
            frameLayout.addView(view);
            ((ViewGroup) convertView).addView(frameLayout);
            // The placeholder starts hidden; displayAdvertisement shows it while a load runs.
            setAdPlaceholder(view);

            holder = new SectionListViewHolder(context, convertView, true, adView, view, context);

            // Bind the data efficiently with the holder.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (SectionListViewHolder) convertView.getTag();
        }

        // The ad size is measured only once, from the first row built; until the posted
        // measurement runs both stay 0, so ads requested before then are loaded after it.
        if (adHeight == 0 && adWidth == 0) {
            setAdViewAndHeight(holder);
        }

        // Ad rows skip binding, since their content view is hidden and the ad takes its place.
        if (_seriesList.size() != 0) {
            media = _seriesList.get(position);
            if (!_seriesList.get(position).isAdRequired()) {
                holder.bindSeries(_seriesList.get(position));
            }
        } else if (_mediaList.size() != 0) {
            media = _mediaList.get(position);
            if (!_mediaList.get(position).isAdRequired()) {
                holder.bindMedia(_mediaList.get(position));
            }
        }

        // Rows are recycled, so every bind sets the visibilities again; a row that showed an ad
        // before must have its ad view hidden when it now holds content.
        if (media.isAdRequired()) {
            displayAdvertisement(holder);
        } else {
            hideAdvertisement(holder);
        }
        // The row height is set on each bind, so recycled rows keep the full-screen size.
        makeBanner(holder.rootView);

        return holder.rootView;
    }


    public void setAdViewAndHeight(final SectionListViewHolder holder) {
        holder.rootView.post(new Runnable() {
            @Override
            public void run() {
                // Measured pixels are turned into dp because AdSize takes its width and height in
                // dp.
                adWidth = DimensionUtils.pxToDp(holder.rootView.getMeasuredWidth());
                adHeight = DimensionUtils.pxToDp(holder.rootView.getMeasuredHeight());
                Logger.log("Ad Size", adWidth + "*" + adHeight);
            }
        });
    }

    private void hideAdvertisement(SectionListViewHolder holder) {
        isAdLoading = false;
        holder.getPublisherAdView().setVisibility(View.GONE);
        holder.getContentView().setVisibility(View.VISIBLE);
        // The application's session flag follows the last row bound: false after a content row,
        // true after an ad row.
        BaseApplication.getInstance().setSessionActive(false);
    }

    private void displayAdvertisement(SectionListViewHolder holder) {
        isAdLoading = true;
        holder.getContentView().setVisibility(View.GONE);
        holder.getAdPlaceHolderView().setVisibility(View.VISIBLE);
        makeAdViewReady(holder);
        setAdListener(holder);
        BaseApplication.getInstance().setSessionActive(true);
    }


    private void makeAdViewReady(final SectionListViewHolder holder) {

        // reset the Ad container visibility
        holder.getPublisherAdView().setVisibility(View.GONE);
        // Posting here instead of loading now keeps an ad of size 0 by 0 from being requested.
        if (adWidth == 0 && adHeight == 0) {
            holder.rootView.post(new Runnable() {
                @Override
                public void run() {
                    loadSizedAd(holder);
                }
            });
        } else {
            loadSizedAd(holder);
        }
    }

    private void loadSizedAd(SectionListViewHolder holder) {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        // Every ad in the list requests the one size measured from the first row.
        AdSize customAdSize = new AdSize(adWidth, adHeight);//Initialize custom ad size width,height in dp
        holder.getPublisherAdView().setAdSizes(customAdSize);
        holder.getPublisherAdView().loadAd(adRequest);
    }

    private void setAdListener(final SectionListViewHolder sectionListViewHolder) {
        final MediaModel adItem = media;

        sectionListViewHolder.getPublisherAdView().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A load that ends after this row has been rebound to a non-ad item shows the content
                // again instead of the ad, because the recycled row now holds normal content.
                if (sectionListViewHolder.getContentView().getVisibility() == View.GONE) {
                    // Content that is still hidden means the row still shows an ad item, so the ad
                    // replaces the placeholder and rows become clickable again.
                    isAdLoading = false;
                    sectionListViewHolder.getAdPlaceHolderView().setVisibility(View.GONE);
                    sectionListViewHolder.getPublisherAdView().setVisibility(View.VISIBLE);
                    sectionListViewHolder.getContentView().setVisibility(View.GONE);
                } else {
                    sectionListViewHolder.getAdPlaceHolderView().setVisibility(View.GONE);
                    sectionListViewHolder.getPublisherAdView().setVisibility(View.GONE);
                    sectionListViewHolder.getContentView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isAdLoading = false;
                sectionListViewHolder.getAdPlaceHolderView().setVisibility(View.GONE);
                // A failed ad removes its own slot from the list so the slot disappears.
                if (_seriesList != null && _seriesList.removeIf(item -> item == adItem)) {
                    _listCount = _seriesList.size();
                    notifyDataSetChanged();
                } else if (_mediaList != null && _mediaList.removeIf(item -> item == adItem)) {
                    _listCount = _mediaList.size();
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void makeBanner(View convertView) {

        // Takes the full height of the default display and subtracts the top of the window's
        // visible frame, which is the status bar height; for example, a 1920 px display with the
        // frame starting at 72 px gives rows 1848 px tall.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int columnHeight = height;

        convertView.getLayoutParams().height = columnHeight - statusBarHeight;
    }


    @Override
    public void addNewElements(Elements fetchGridElementData) {
        if (fetchGridElementData.getSeries() != null) {
            this._seriesList.addAll(fetchGridElementData.getSeries());
        }
        if (fetchGridElementData.getMedia() != null) {
            this._mediaList.addAll(fetchGridElementData.getMedia());
        }

        // The count is recomputed from the lists rather than incremented, which keeps the
        // series-first rule: once any series arrive, media rows stop being counted.
        this._listCount = _seriesList.size();

        if (this._listCount == 0) {
            this._listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }


    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent updateEvent) {
        // Called by the Otto bus for each MediaStateUpdateEvent while this adapter is registered;
        // redrawing rebinds every visible row with its current state.
        notifyDataSetChanged();
    }

    public void setAdPlaceholder(View placeHolderView) {
        placeHolderView.setVisibility(View.GONE);
        // The error drawable is set as the background, so when shown the placeholder fills the ad
        // area with it until the ad loads or fails.
        placeHolderView.setBackground(ContextCompat.getDrawable(context, R.drawable.error_large));
    }

    @Override
    public boolean isEnabled(int position) {
        // One flag covers the whole list, so while any ad is loading every row is disabled, not
        // only the ad row.
        if (isAdLoading) {
            return false;
        }
        return true;
    }

    private Activity getActivity() {
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException on the first makeBanner call.
        return (Activity) context;
    }

}
