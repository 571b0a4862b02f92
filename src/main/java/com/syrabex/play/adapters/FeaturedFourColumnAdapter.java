/*
 * ListView adapter for a featured section where the first series, or the first media item when
 * there are no series, fills a separate header view. The remaining items of that same kind are the
 * rows. The constructor takes the header out of the model's list and binds it into rootView.
 * getView() binds each row through SectionViewHolderForTab. Taps on the header or a row open the
 * details page with a "Show" or "Video" type. addNewElements() appends later pages to both lists.
 * The count follows the series list while it has items, and the media list otherwise.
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
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.viewholders.SectionViewHolderForTab;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DurationUtils;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.ItemStatusBinder;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFourColumnAdapter extends AbstractElementAdapter {
    /**
     * Row count excluding the header: the series list size if it is non-zero, else the media list
     * size.
     */
    private int _listCount = 0;
    private Context context;
    private View _fourColumnHeaderView;
    private LayoutInflater mInflater;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Set in getView() and read by row click listeners when the tap happens, so it reflects the
     * most recently bound row.
     */
    private boolean isSeries = false;
    private ImageView thumbnailImage;
    private String imageUrl = "";
    private TextView titleTextView, subTitleTextView1, subTitleTextView2;
    private MediaModel headerMedia;
    private boolean isFeatured = false;
    private TextView watchedFadeTextView;
    private ProgressBar progressBar;
    private TextView bottomLine;
    private TextView statusLabel;

    /**
     * For example, with 5 series the first becomes the header and the list drops to 4 rows.
     * Without series, getMedia() must be non-null and non-empty, or get(0) throws.
     */
    public FeaturedFourColumnAdapter(Context context, Elements elements, View rootView) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this._fourColumnHeaderView = rootView;
        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        // Replaces the empty lists, so the model's own lists are used and the removal below
        // changes them; the empty series list is kept if getSeries is null.
        if (elements.getSeries() != null) {
            _seriesList = elements.getSeries();
        }
        _mediaList = elements.getMedia();
        if (_seriesList.size() > 0) {
            headerMedia = _seriesList.get(0);
        } else {
            headerMedia = _mediaList.get(0);
        }

        // The header is bound before it is removed from the list, and the header click always
        // opens headerMedia.
        setHeaderImage(headerMedia, rootView);
        if (_seriesList.size() > 0) {
            _seriesList.remove(0);
        } else {
            _mediaList.remove(0);
        }
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    /**
     * Looks up the header's views inside rootView, which must contain these ids. It loads the
     * header image and binds titles and status through the shared utilities.
     */
    private void setHeaderImage(MediaModel headerMedia, View rootView) {
        thumbnailImage = rootView.findViewById(R.id.headerThumbnailImage);
        statusLabel = rootView.findViewById(R.id.label_status);
        bottomLine = rootView.findViewById(R.id.headerBottomLine);
        progressBar = rootView.findViewById(R.id.headerProgressBar);
        watchedFadeTextView = rootView.findViewById(R.id.headerWatched_row_fading_view);
        titleTextView = rootView.findViewById(R.id.headerTitleTextView);
        subTitleTextView1 = rootView.findViewById(R.id.headerSubTitleTextView1);
        subTitleTextView2 = rootView.findViewById(R.id.headerSubTitleTextView2);

        if (headerMedia != null) {
            if (headerMedia.getImageMap() != null)
                imageUrl = getImageUrl(false, headerMedia);
            ImageLoader.loadImage(context, headerMedia.getTags(), thumbnailImage, imageUrl, false);
        }
        DurationUtils.bindTitles(headerMedia, titleTextView, subTitleTextView1, subTitleTextView2);
        ItemStatusBinder.bindStatus(context, headerMedia, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);
        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is ignored for the header, and isSeries is false, so the type is
                // decided from headerMedia.getType().
                navigateToDetailsPage(0, false, true);
            }
        });
    }

    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound by position in getView(), not through getItem(), which returns null.
        return null;
    }

    @Override
    public long getItemId(int hrefPosition) {
        return 0;
    }

    /**
     * Counts the header as well; for example, 4 rows and a header give 5.
     */
    @Override
    public int getOriginalCount() {
        if (headerMedia != null) {
            return super.getOriginalCount() + 1;
        } else {
            return super.getOriginalCount();
        }
    }

    @Override
    public View getView(final int hrefPosition, View convertView, ViewGroup parent) {
        final SectionViewHolderForTab holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_tab_column_list_row, parent, false);

            holder = new SectionViewHolderForTab(context, convertView, false,
                    null, null, context, "fourColumnView");

            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolderForTab) convertView.getTag();
        }

        // Series rows take priority; media rows are shown only while the series list is empty.
        if (_seriesList.size() != 0) {
            isSeries = true;
            // Each item needs a "self" link, or getHref() is called on null.
            String href = _seriesList.get(hrefPosition).getLinks().get("self").getHref();
            holder.bindSeries(_seriesList.get(hrefPosition), href);
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            String href = _mediaList.get(hrefPosition).getLinks().get("self").getHref();
            holder.bindMedia(_mediaList.get(hrefPosition), href);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(hrefPosition, isSeries, false);
            }
        });
        return holder.rootView;
    }

    /**
     * Maps a tap to a details page. The header uses headerMedia, and a row uses the list chosen by
     * isSeries. A series row is always "Show". Otherwise a type of "Show" stays, and any other
     * type becomes "Video". The context must be a MainActivity because of the cast used to read
     * the current section title.
     */
    private void navigateToDetailsPage(int hrefPosition, boolean isSeries, boolean isHeader) {
        String mediaType = null;
        if (isHeader) {
            if (isSeries) {
                mediaType = "Show";
            } else {
                mediaType = headerMedia.getType();
                if (mediaType.equals("Show")) {
                    mediaType = "Show";
                } else {
                    mediaType = "Video";
                }
            }
            String url = headerMedia.getLinks().get("self").getHref();
            String id = headerMedia.getId().toString();
            AppUtils.openDetailsPage(context, mediaType, url, id, ((MainActivity) context).getCurrentSectionTitle());
        } else {
            if (isSeries) {
                mediaType = "Show";
                String url = _seriesList.get(hrefPosition).getLinks().get("self").getHref();
                String id = _seriesList.get(hrefPosition).getId().toString();
                AppUtils.openDetailsPage(context, mediaType, url, id, ((MainActivity) context).getCurrentSectionTitle());
            } else {
                mediaType = _mediaList.get(hrefPosition).getType();
                if (mediaType.equals("Show")) {
                    mediaType = "Show";
                } else {
                    mediaType = "Video";
                }
                String url = _mediaList.get(hrefPosition).getLinks().get("self").getHref();
                String id = _mediaList.get(hrefPosition).getId().toString();
                AppUtils.openDetailsPage(context, mediaType, url, id, ((MainActivity) context).getCurrentSectionTitle());
            }
        }

    }

    /**
     * Null lists from the new page are skipped, and the count is worked out again by the same
     * series-first rule as in the constructor.
     */
    @Override
    public void addNewElements(Elements elements) {
        if (elements.getSeries() != null) {
            this._seriesList.addAll(elements.getSeries());
        }
        if (elements.getMedia() != null) {
            this._mediaList.addAll(elements.getMedia());
        }
        this._listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }

    /**
     * Only the header calls this, with isSeries false. With a non-empty image map, debug mode uses
     * the "system" image's "tiles-hd" source and other builds use the "poster" image's "banner-sd"
     * source. If the image or format is missing, the result is "".
     */
    private String getImageUrl(boolean isSeries, MediaModel model) {
        final String tilesSd = "tiles-sd";
        final String tilesHd = "tiles-hd";
        final String bannerSd = "banner-sd";
        String imageUrl = "";
        if (!isSeries) {
            if (model.getImageMap().size() > 0) {
                if (BaseApplication.getInstance().getDebugMode()) {
                    Image image = model.getImageMap().get("system");
                    if (image != null && image.getFormat().get(tilesHd) != null) {
                        imageUrl = image.getFormat().get(tilesHd).getSource();
                    }
                } else {
                    Image image = model.getImageMap().get("poster");
                    if (image != null && image.getFormat().get(bannerSd) != null) {
                        imageUrl = image.getFormat().get(bannerSd).getSource();
                    }
                }

            }
        } else if (isSeries) {
            Image image = model.getImageMap().get("poster");
            if (image != null && image.getFormat().get(bannerSd) != null) {
                imageUrl = image.getFormat().get(bannerSd).getSource();
            }
        } else {
            if (model.getImageMap().size() > 0 && model.getImageMap().get("system") != null) {
                final Image image = model.getImageMap().get("system");
                if (image.getFormat().get(tilesSd) != null) {
                    imageUrl = image.getFormat().get(tilesSd).getSource();
                }
            }
        }

        return imageUrl;
    }

}
