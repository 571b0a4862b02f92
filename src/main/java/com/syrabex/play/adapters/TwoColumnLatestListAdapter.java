/*
 * Shows media tiles as list rows after moving the first item of the first batch into a separate
 * header view. The constructor picks that header from the series list, or from the media list when
 * there are no series, and fills the header views; later batches from addNewElements are only
 * appended to the lists. Rows come from the series list when it has items, otherwise from the
 * media list, and any tap opens the tapped item's details page via AppUtils.openDetails.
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

public class TwoColumnLatestListAdapter extends AbstractElementAdapter {

    private LayoutInflater mInflater;
    private Context _context;
    /**
     * Set in the constructor to the lists returned by the Elements passed in; later batches are
     * appended to the lists these fields hold.
     */
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Rows shown: the series list size, or the media list size when there are no series.
     */
    private int _listCount = 0;
    private boolean isSeries = false;
    /**
     * Removed from its list in the constructor, so the header never shows as a row; null when the
     * first batch was empty.
     */
    private MediaModel headerMedia;
    private String imageUrl = "";
    private ImageView thumbnailImage;
    private TextView statusLabel, titleTextView, subTitleTextView1, subTitleTextView2, bottomLine, watchedFadeTextView;
    private ProgressBar progressBar;
    private View _twoColumnHeaderViewMob;
    private boolean isFeatured = false;


    public TwoColumnLatestListAdapter(Context context, Elements latest, View view) {
        mInflater = LayoutInflater.from(context);
        _context = context;
        _twoColumnHeaderViewMob = view;

        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        // Both getters must return non-null lists here, because size() is called on them next.
        _seriesList = latest.getSeries();
        _mediaList = latest.getMedia();

        // For example, 2 series and 6 media make the first series the header and leave 1 series
        // row; the 6 media are not shown as rows while series remain.
        if (_seriesList.size() > 0) {
            headerMedia = _seriesList.get(0);
            _seriesList.remove(0);
        } else if (_mediaList.size() > 0) {
            headerMedia = _mediaList.get(0);
            _mediaList.remove(0);
        }

        setHeaderImage(headerMedia, view);
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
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
        // Adds one so the header item is counted along with the rows.
        if (headerMedia != null) {
            return super.getOriginalCount() + 1;
        }
        return super.getOriginalCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolderForMob holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_mob_column_list_row, parent, false);
            holder = new SectionViewHolderForMob(_context, convertView, false, null, null, "twoColumnViewMob");
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolderForMob) convertView.getTag();
        }
        // Rows follow the same rule as _listCount, so while any series are present only series
        // rows are bound.
        if (_seriesList.size() != 0) {
            isSeries = true;
            holder.bindSeries(_seriesList.get(position), ((Link) _seriesList.get(position).getLinks().get("self")).getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            holder.bindMedia(_mediaList.get(position), ((Link) _mediaList.get(position).getLinks().get("self")).getHref());
        }
        // The listener reads isSeries at tap time; the most recent bind set it using the same
        // series-first rule.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToDetailsPage(position, isSeries, false);
            }
        });
        return holder.rootView;
    }

    private void navigateToDetailsPage(int pos, boolean isItSeries, boolean isHeader) {
        // Header taps pass isItSeries false, so Show versus Video comes from the header's own
        // type; with no header the tap is ignored.
        if(isHeader){
            if (headerMedia == null) {
                return;
            }
            String className = "Video";
            if (isItSeries) {
                className = "Show";
            } else if (headerMedia.getType().equals("Show")) {
                className = "Show";
            }
            AppUtils.openDetails(_context, className, headerMedia.getLinks().get("self").getHref(), headerMedia.getId().toString(),((MainActivity)_context).getCurrentSectionTitle());
        } else if (isItSeries) {
            // Series rows always open as Show; media rows open as Show only when their type is
            // Show.
            AppUtils.openDetails(_context, "Show", _seriesList.get(pos).getLinks().get("self").getHref(), _seriesList.get(pos).getId().toString(),((MainActivity)_context).getCurrentSectionTitle());
        } else {
            String className = "Video";
            if (_mediaList.get(pos).getType().equals("Show"))
                className = "Show";
            AppUtils.openDetails(_context, className, _mediaList.get(pos).getLinks().get("self").getHref(), _mediaList.get(pos).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        }
    }


    /**
     * Unlike the constructor, this never picks a header: it null-checks each list from the batch,
     * appends, and recounts. For example, 1 series row plus a batch of 3 series gives 4 rows.
     */
    @Override
    public void addNewElements(Elements latest) {

        if (latest.getSeries() != null) {
            _seriesList.addAll(latest.getSeries());
        }

        if (latest.getMedia() != null) {
            _mediaList.addAll(latest.getMedia());
        }

        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up the header views from the given view on every call, binds headerMedia to them, and
     * makes the thumbnail click open the header's details. The image loads only when both the
     * thumbnail view and the header exist; imageUrl keeps its earlier value, starting empty, when
     * the header has no image map.
     */
    private void setHeaderImage(MediaModel headerMedia, View view) {
        thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
        statusLabel = (TextView) view.findViewById(R.id.label_status);
        bottomLine = (TextView) view.findViewById(R.id.bottomLine);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        watchedFadeTextView = (TextView) view.findViewById(R.id.watched_row_fading_view);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        subTitleTextView1 = (TextView) view.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = (TextView) view.findViewById(R.id.subTitleTextView2);
        if (headerMedia != null) {
            if (headerMedia.getImageMap() != null) {
                imageUrl = getImageUrl(false, headerMedia);
            }
            if (thumbnailImage != null) {
                ImageLoader.loadImage(_context, headerMedia.getTags(), thumbnailImage, imageUrl, false);
            }
        }
        DurationUtils.setTitles(headerMedia, titleTextView, subTitleTextView1, subTitleTextView2);
        ItemStatusBinder.bind(_context, headerMedia, statusLabel, null, isFeatured, progressBar, bottomLine);
        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToDetailsPage(0, false, true);
            }
        });
    }

    /**
     * Returns the banner-sd source of the video_splash image when isBanner is set, otherwise the
     * tiles-sd source of the system image, or an empty string when either is missing. The
     * constructor path passes false, and the image map must not be null.
     */
    private String getImageUrl(boolean isBanner, MediaModel media) {
        Image posterImage;
        ImageFormat thumbnaiFormat;
        String posterURL = "";
        if (isBanner) {
            posterImage = media.getImageMap().get("video_splash");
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
