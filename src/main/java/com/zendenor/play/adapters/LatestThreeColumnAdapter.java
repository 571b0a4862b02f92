/*
 * Shows a section's elements as a header plus a list of rows. The first element, taken from the
 * series list when it has entries, is bound into the supplied header view and removed from its
 * list; the remaining elements become rows bound through SectionViewHolderForTab. The series list
 * wins whenever it is non-empty, both for the count and for which list a row indexes. Clicking the
 * header or a row opens the details screen through AltUtil with the item's self link, its id and
 * the current menu title, so the context must be a MainActivity.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.MainActivity;
import com.zendenor.play.adapters.viewholders.SectionViewHolderForTab;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.events.MediaStateUpdateEvent;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.rest.model.content.ImageFormat;
import com.zendenor.play.rest.model.content.Link;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.MediaStatusBinder;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.lanvevan.alt.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LatestThreeColumnAdapter extends AbstractElementAdapter {

    private Context _context;
    private int _listCount = 0;
    private List<MediaModel> _seriesList;
    /**
     * Written on every row bind and read when a row is clicked, to choose the series or media
     * list.
     */
    private boolean isSeries = false;
    private List<MediaModel> _mediaList;
    private View _threeColumnHeaderView;
    private ImageView thumbnailImage;

    /**
     * Holds the last header image URL; it stays empty when the header element has no image map.
     */
    private String imageUrl = "";

    private boolean isFeatured = false;
    private TextView statusLabel;
    private TextView watchedFadeTextView;
    private TextView bottomLine;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private TextView subTitleTextView1;
    private TextView subTitleTextView2;
    private LayoutInflater mInflater;
    /**
     * Element shown in the header; it is no longer in either list.
     */
    private MediaModel headerMedia;


    public LatestThreeColumnAdapter(final Context context, final Elements elements, View headerView) {
        mInflater = LayoutInflater.from(context);
        this._context = context;
        _threeColumnHeaderView = headerView;
        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        if (elements.getSeries() != null)
            _seriesList = elements.getSeries();
        if (elements.getMedia() != null)
            _mediaList = elements.getMedia();

        // If both lists are empty, headerMedia stays null and no item is taken out.
        if (_seriesList.size() > 0)
            headerMedia = _seriesList.get(0);
        else if (_mediaList.size() > 0)
            headerMedia = _mediaList.get(0);

        // Order matters: the header is bound before the first element is removed, so the header
        // shows it and the rows start at the second element. With 4 series, the header gets series
        // 0 and the count becomes 3.
        setHeaderImage(headerMedia, headerView);
        if (_seriesList.size() > 0)
            _seriesList.remove(0);
        else if (_mediaList.size() > 0)
            _mediaList.remove(0);

        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    /**
     * For a non-poster image, uses the tiles-hd format of the "system" image on allowed devices
     * and the banner-sd format of the "poster" image on other devices. For a poster image, uses
     * the poster's banner-sd format. The result is an empty string when the needed image or format
     * is absent.
     */
    private String getImageUrl(boolean isPoster, final MediaModel media) {
        if (!isPoster) {
            // An empty image map goes straight to the empty result.
            if (media.getImageMap().size() > 0) {
                if (BaseApplication.getInstance().isDeviceAllowed()) {
                    Image bannerImage = media.getImageMap().get("system");
                    if (null != bannerImage) {
                        if (bannerImage.getFormat().get("tiles-hd") != null)
                            return bannerImage.getFormat().get("tiles-hd").getSource();
                    }
                } else {
                    Image bannerImage = media.getImageMap().get("poster");
                    if (null != bannerImage) {
                        if (bannerImage.getFormat().get("banner-sd") != null) {
                            return bannerImage.getFormat().get("banner-sd").getSource();
                        }
                    }
                }
            }
        } else {
            if (isPoster) {
                Image bannerImage = media.getImageMap().get("poster");
                if (null != bannerImage) {
                    if (bannerImage.getFormat().get("banner-sd") != null) {
                        return bannerImage.getFormat().get("banner-sd").getSource();
                    }
                }
            } else {
                if (media.getImageMap().size() > 0)
                    if (media.getImageMap().get("system") != null) {
                        Image bannerImage = media.getImageMap().get("system");
                        if (bannerImage.getFormat().get("tiles-sd") != null) {
                            return bannerImage.getFormat().get("tiles-sd").getSource();
                        }
                    }
            }
        }
        return "";
    }

    /**
     * Header clicks use headerMedia and ignore position; they open as Show when isSeries is set or
     * the element's type is "Show", and as Video otherwise. Row clicks index the list chosen by
     * isSeries; series rows always open as Show.
     */
    private void navigateToDetailsPage(int position, boolean isSeries, boolean fromHeader) {
        if (fromHeader) {
            String contentType = "Video";
            if (isSeries || headerMedia.getType().equals("Show")) {
                contentType = "Show";

            }
            AltUtil.openDetailsScreen(_context, contentType,
                    headerMedia.getLinks().get("self").getHref(),
                    headerMedia.getId().toString(),
                    ((MainActivity) _context).getCurrentMenuTitle());
        } else {
            if (isSeries) {
                AltUtil.openDetailsScreen(_context, "Show",
                        _seriesList.get(position).getLinks().get("self").getHref(),
                        _seriesList.get(position).getId().toString(),
                        ((MainActivity) _context).getCurrentMenuTitle());
            } else {
                String contentType = "Video";
                if (_mediaList.get(position).getType().equals("Show")) {
                    contentType = "Show";
                }
                AltUtil.openDetailsScreen(_context, contentType,
                        _mediaList.get(position).getLinks().get("self").getHref(),
                        _mediaList.get(position).getId().toString(),
                        ((MainActivity) _context).getCurrentMenuTitle());
            }
        }
    }

    /**
     * Looks up the header's child views into fields and loads the image only for a non-null
     * element. It then binds titles and status, and makes the thumbnail open the header's details.
     */
    private void setHeaderImage(final MediaModel media, View headerView) {
        thumbnailImage = (ImageView) headerView.findViewById(R.id.headerThumbnailImage);
        statusLabel = (TextView) headerView.findViewById(R.id.label_status);
        bottomLine = (TextView) headerView.findViewById(R.id.headerBottomLine);
        progressBar = (ProgressBar) headerView.findViewById(R.id.headerProgressBar);
        watchedFadeTextView = (TextView) headerView.findViewById(R.id.headerWatched_row_fading_view);
        titleTextView = (TextView) headerView.findViewById(R.id.headerTitleTextView);
        subTitleTextView1 = (TextView) headerView.findViewById(R.id.headerSubTitleTextView1);
        subTitleTextView2 = (TextView) headerView.findViewById(R.id.headerSubTitleTextView2);

        if (media != null) {
            // When the image map is null, imageUrl keeps its previous value, which starts as the
            // empty string.
            if (media.getImageMap() != null)
                imageUrl = getImageUrl(false, media);

            ThumbnailImageLoader.loadImage(_context,
                    media.getTags(),
                    thumbnailImage,
                    imageUrl,
                    false);
        }
        MediaTextBinder.bindTitles(media, titleTextView, subTitleTextView1, subTitleTextView2);
        MediaStatusBinder.bindStatus(_context, media, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);

        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips navigation for a header built with no element; position 0 is ignored for
                // header clicks.
                if (headerMedia != null)
                    navigateToDetailsPage(0, false, true);
            }
        });
    }

    /**
     * New elements are appended after the existing rows; the header element does not change.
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

    @Override
    public int getOriginalCount() {
        // Hiding first element (from list) count, as it is displaying as header.
        if (headerMedia != null)
            return super.getOriginalCount() + 1;
        else
            return super.getOriginalCount();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows get their holder from the tag instead of inflating again.
     */
    @Override
    public View getView(final int hrefPosition, View convertView, ViewGroup parent) {
        SectionViewHolderForTab tab;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_tab_column_list_row,
                    parent, false);
            tab = new SectionViewHolderForTab(_context, convertView,
                    false, null, null, _context, "threeColumnView");

            convertView.setTag(tab);

        } else {
            tab = (SectionViewHolderForTab) convertView.getTag();
        }

        // Same series-first rule as getCount. The element's self link href is passed to the holder
        // together with the element.
        if (_seriesList.size() != 0) {
            isSeries = true;
            tab.bindSeries(_seriesList.get(hrefPosition),
                    _seriesList.get(hrefPosition).getLinks().get("self").getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            tab.bindMedia(_mediaList.get(hrefPosition), _mediaList.get(hrefPosition)
                    .getLinks().get("self").getHref());
        }
        // A new listener is set on every bind, so a recycled row opens the element at its current
        // position.
        tab.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(hrefPosition, isSeries, false);

            }
        });
        return tab.rootView;
    }

    /**
     * Otto delivers this event only while the adapter is registered with a bus; redrawing rebinds
     * the rows with the current media state.
     */
    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent event) {
        notifyDataSetChanged();
    }
}
