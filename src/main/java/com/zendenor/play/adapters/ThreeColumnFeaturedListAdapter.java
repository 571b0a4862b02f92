/*
 * Shows the first content item in a separate header view and the rest as grid rows. On the first
 * load the first series entry, or the first media entry if there are no series, is removed from
 * its list and becomes headerMedia. Its image, status and text are bound into views looked up once
 * from headerView. Rows then come from the series list when it is non-empty, and otherwise from
 * the media list. getOriginalCount adds one for the header. Header and row clicks open a details
 * page through AltUtil.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendenor.play.MainActivity;
import com.zendenor.play.adapters.viewholders.SectionViewHolderForMob;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.rest.model.content.ImageFormat;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.MediaStatusBinder;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeColumnFeaturedListAdapter extends AbstractElementAdapter {

    private List<MediaModel> _seriesList = new ArrayList<MediaModel>();
    private List<MediaModel> _mediaList = new ArrayList<MediaModel>();
    private int _listCount = 0;
    private LayoutInflater mInflater;
    private Context _context;
    private boolean isSeries = false;
    /**
     * Keeps its previous value when a header element has no image map.
     */
    private String imageUrl = "";
    /**
     * Never changed here. It is passed to MediaStatusBinder as false.
     */
    private boolean isFeatured = false;
    private TextView titleTextView;
    private TextView subTitleTextView1;
    private TextView subTitleTextView2;
    private ProgressBar progressBar;
    private TextView statusLabel;
    private TextView bottomLine;
    private ImageView thumbnailImage;
    /**
     * The item removed from the lists and shown in the header. It stays null if the first load had
     * no items.
     */
    private MediaModel headerMedia;


    public ThreeColumnFeaturedListAdapter(Context context, Elements elements, View headerView) {
        mInflater = LayoutInflater.from(context);
        _context = context;
        // The header views must be looked up before addNewElements, because it binds headerMedia
        // into them.
        initHeaderViews(headerView);
        addNewElements(elements);

    }

    /**
     * With isHeader true it uses the poster image's "banner-sd" format. With false it uses the
     * system image's "tiles-sd" format. It returns "" when either one is missing.
     */
    private String getImageUrl(boolean isHeader, MediaModel media) {
        if (isHeader) {
            Image image = media.getImageMap().get("poster");
            if (image != null && image.getFormat().get("banner-sd") != null) {
                ImageFormat format = image.getFormat().get("banner-sd");
                return format.getSource();
            }
        } else {
            if (media.getImageMap().size() > 0 && media.getImageMap().get("system") != null) {
                Image image = media.getImageMap().get("system");
                if (image.getFormat().get("tiles-sd") != null) {
                    ImageFormat format = image.getFormat().get("tiles-sd");
                    return format.getSource();
                }
            }
        }

        return "";

    }

    /**
     * Bind header views
     *
     * @param headerView
     */
    private void initHeaderViews(View headerView) {
        thumbnailImage = (ImageView) headerView.findViewById(R.id.thumbnailImage);
        statusLabel = (TextView) headerView.findViewById(R.id.label_status);
        bottomLine = (TextView) headerView.findViewById(R.id.bottomLine);
        progressBar = (ProgressBar) headerView.findViewById(com.razorpay.R.id.progressBar);
        titleTextView = (TextView) headerView.findViewById(R.id.titleTextView);
        subTitleTextView1 = (TextView) headerView.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = (TextView) headerView.findViewById(R.id.subTitleTextView2);
    }

    /**
     * For the header, the type is "Show" when isSeries is true or headerMedia's type is "Show",
     * and otherwise "Video". For rows, a series item opens as "Show" and a media item as "Show" or
     * "Video" by its type. The context is cast to MainActivity.
     */
    private void navigateToDetailsPage(int position, boolean isSeries, boolean isHeader) {
        String type = "Video";

        if (isHeader) {
            if (isSeries)
                type = "Show";
            else if (headerMedia != null && headerMedia.getType().equals("Show"))
                type = "Show";

            // Without a header item, a header click does nothing.
            if (headerMedia != null) {
                AltUtil.openDetailsPage(_context, type, headerMedia.getLinks().get("self").getHref(), headerMedia.getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
            }
        } else {
            if (isSeries) {
                AltUtil.openDetailsPage(_context, "Show", _seriesList.get(position).getLinks().get("self").getHref(), _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
            } else {
                AltUtil.openDetailsPage(_context, _mediaList.get(position).getType().equals("Show") ? "Show" : type, _mediaList.get(position).getLinks().get("self").getHref(), _mediaList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
            }
        }
    }

    /**
     * Set header elements
     *
     * @param element
     */
    private void setHeaderImage(MediaModel element) {
        if (element != null) {
            if (element.getImageMap() != null) {
                // Called with false, so the header image URL comes from the "tiles-sd" format.
                imageUrl = getImageUrl(false, element);
            }
            MediaStatusBinder.bind(_context, element, statusLabel, null, isFeatured, progressBar, bottomLine);
            ThumbnailImageLoader.load(_context, element.getTags(), thumbnailImage, imageUrl, false);
        }
        // Runs even when element is null.
        MediaTextBinder.bind(element, titleTextView, subTitleTextView1, subTitleTextView2);
        // Passes isSeries false, so the header's type depends only on headerMedia.
        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(0, false, true);
            }
        });
    }


    /*
     * If you have a pagination, you can always add new elements from the call back in the fragment
     */
    @Override
    public void addNewElements(Elements elements) {
        if (elements.getSeries() != null) {
            _seriesList.addAll(elements.getSeries());
        }
        if (elements.getMedia() != null) {
            _mediaList.addAll(elements.getMedia());
        }
        // A header is taken only while the row count is 0. If a first page of one item leaves both
        // lists empty, the next page's first item replaces the header.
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

        // Counted after the header is removed. For example, 5 series arriving first give a header
        // plus 4 rows.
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
        return null;
    }

    @Override
    public int getOriginalCount() {
        // Adds the header to the superclass count. For example, 10 becomes 11 when a header
        // exists.
        return headerMedia != null ? super.getOriginalCount() + 1 : super.getOriginalCount();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        SectionViewHolderForMob holder;
        // A recycled row already holds its SectionViewHolderForMob in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_mob_column_list_row, parent, false);
            holder = new SectionViewHolderForMob(_context, convertView, false, null, null, "threeColumnViewMob");
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolderForMob) convertView.getTag();
        }

        // Positions index the lists after the header was removed, so row 0 is the second item
        // overall.
        if (_seriesList.size() != 0) {
            isSeries = true;
            // The item's "self" link href is passed along with the item for binding.
            holder.bindSeries(_seriesList.get(position), _seriesList.get(position).getLinks().get("self").getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            holder.bindMedia(_mediaList.get(position), _mediaList.get(position).getLinks().get("self").getHref());
        }

        // A new listener is attached on each bind and captures the final position. It reads
        // isSeries when clicked.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(position, isSeries, false);
            }
        });

        return holder.rootView;
    }

}
