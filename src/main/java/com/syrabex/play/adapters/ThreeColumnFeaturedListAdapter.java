/*
 * Drives a list of media tiles whose first item is pulled out and shown in a separate header view
 * instead of as a row. Each batch of Elements is appended to a series list and a media list; rows
 * come from the series list when it has items, otherwise from the media list. The header views are
 * looked up once in the constructor, and both header and row taps open the tapped item's details
 * page through AppUtils.openDetails, with the section title taken from MainActivity.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.viewholders.SectionViewHolderForMob;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.rest.model.content.ImageFormat;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.ItemStatusBinder;
import com.syrabex.play.utils.DurationUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeColumnFeaturedListAdapter extends AbstractElementAdapter {

    private LayoutInflater mInflater;
    private Context _context;
    private List<MediaModel> _seriesList = new ArrayList<>();
    private List<MediaModel> _mediaList = new ArrayList<>();
    /**
     * Row count: the series list size, or the media list size when the series list is empty; zero
     * also tells addNewElements that a header is still to be chosen.
     */
    private int _listCount = 0;
    /**
     * Set on each bind in getView and read by the row click listener when tapped.
     */
    private boolean isSeries = false;
    /**
     * The item shown in the header view; it is removed from its list, so it never appears as a
     * row.
     */
    private MediaModel headerMedia;
    /**
     * Keeps its last value, starting empty, when a header has no image map.
     */
    private String imageUrl = "";
    private ImageView thumbnailImage;
    private TextView statusLabel, titleTextView, subTitleTextView1, subTitleTextView2, bottomLine;
    private ProgressBar progressBar;
    private boolean isFeatured = false;


    /**
     * The view must hold the header views initHeaderViews looks up, because setHeaderImage uses
     * them during this first addNewElements call.
     */
    public ThreeColumnFeaturedListAdapter(Context context, Elements latest, View view) {
        mInflater = LayoutInflater.from(context);
        _context = context;
        initHeaderViews(view);
        addNewElements(latest);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public int getOriginalCount() {
        if (headerMedia != null) {
            // Adds one for the header item, which is not counted among the rows.
            return super.getOriginalCount() + 1;
        }
        return super.getOriginalCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolderForMob holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_mob_column_list_row, parent, false);
            holder = new SectionViewHolderForMob(_context, convertView, false, null, null, "threeColumnViewMob");
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolderForMob) convertView.getTag();
        }
        // Same precedence as _listCount: series rows win, so while series are present the media
        // list is not shown.
        if (_seriesList.size() != 0) {
            isSeries = true;
            holder.bindSeries(_seriesList.get(position), ((Link) _seriesList.get(position).getLinks().get("self")).getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            holder.bindMedia(_mediaList.get(position), ((Link) _mediaList.get(position).getLinks().get("self")).getHref());
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a row opens its details page using the row position and the list it was
                // bound from.
                navigateToDetailsPage(position, isSeries, false);
            }
        });
        return holder.rootView;
    }


    private void navigateToDetailsPage(int pos, boolean isItSeries, boolean isHeader) {
        // Header taps pass isItSeries false, so the class name comes from the header's own type:
        // Show when its type is Show, otherwise Video; with no header the tap does nothing.
        if (isHeader) {
            String className = "Video";
            if (isItSeries) {
                className = "Show";
            } else {
                if (headerMedia != null && headerMedia.getType().equals("Show"))
                    className = "Show";
            }
            if (headerMedia != null) {
                AppUtils.openDetails(_context, className, headerMedia.getLinks().get("self").getHref(), headerMedia.getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
            }
        } else if (isItSeries) {
            // Series rows always open as Show.
            AppUtils.openDetails(_context, "Show", _seriesList.get(pos).getLinks().get("self").getHref(), _seriesList.get(pos).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        } else {
            String className = "Video";
            if (_mediaList.get(pos).getType().equals("Show"))
                className = "Show";
            AppUtils.openDetails(_context, className, _mediaList.get(pos).getLinks().get("self").getHref(), _mediaList.get(pos).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        }
    }


    private void initHeaderViews(View view) {
        thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
        statusLabel = (TextView) view.findViewById(R.id.label_status);
        bottomLine = (TextView) view.findViewById(R.id.bottomLine);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        subTitleTextView1 = (TextView) view.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = (TextView) view.findViewById(R.id.subTitleTextView2);
    }

    /**
     * Appends a batch and recounts the rows, choosing a header only while _listCount is zero. For
     * example, a first batch of 3 series and 5 media makes series 0 the header and leaves 2 rows;
     * a later batch of 4 series just raises the count to 6. If a batch leaves no rows, as with a
     * single series, the next batch chooses a new header.
     */
    @Override
    public void addNewElements(Elements latest) {
        if (latest.getSeries() != null) {
            _seriesList.addAll(latest.getSeries());
        }

        if (latest.getMedia() != null) {
            _mediaList.addAll(latest.getMedia());
        }
        if (_listCount == 0) {
            if (_seriesList.size() > 0) {
                headerMedia = _seriesList.get(0);
                _seriesList.remove(0);
            } else if (_mediaList.size() > 0) {
                headerMedia = _mediaList.get(0);
                _mediaList.remove(0);
            }
            setHeaderImage(headerMedia);
        }
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Fills the header views from headerMedia and makes the thumbnail open its details; setTitles
     * is called even when headerMedia is null.
     */
    private void setHeaderImage(MediaModel headerMedia) {
        if (headerMedia != null) {
            if (headerMedia.getImageMap() != null) {
                imageUrl = getImageUrl(false, headerMedia);
            }
            ItemStatusBinder.bind(_context, headerMedia, statusLabel, null, isFeatured, progressBar, bottomLine);
            ImageLoader.loadImage(_context, headerMedia.getTags(), thumbnailImage, imageUrl, false);
        }
        DurationUtils.setTitles(headerMedia, titleTextView, subTitleTextView1, subTitleTextView2);
        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToDetailsPage(0, false, true);
            }
        });
    }

    /**
     * Picks a URL from the item's image map: the banner-sd format of the poster image when
     * isBanner is set, otherwise the tiles-sd format of the system image, or an empty string when
     * the image or format is missing. Callers here pass false, and the map must not be null.
     */
    private String getImageUrl(boolean isBanner, MediaModel media) {
        Image posterImage;
        ImageFormat thumbnaiFormat;
        String posterURL = "";
        if (isBanner) {
            posterImage = media.getImageMap().get("poster");
            if (posterImage != null && posterImage.getFormat().get("banner-sd") != null) {
                thumbnaiFormat = posterImage.getFormat().get("banner-sd");
                posterURL = thumbnaiFormat.getSource();
            }
        } else {
            if (media.getImageMap().size() > 0 && media.getImageMap().get("system") != null) {
                posterImage = media.getImageMap().get("system");
                if (posterImage.getFormat().get("tiles-sd") != null) {
                    thumbnaiFormat = posterImage.getFormat().get("tiles-sd");
                    posterURL = thumbnaiFormat.getSource();
                }
            }

        }
        return posterURL;
    }
}
