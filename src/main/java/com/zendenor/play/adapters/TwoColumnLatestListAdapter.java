/*
 * Shows a list of series or media items and moves the first item into a separate header view above
 * it. The constructor takes the series and media lists from an Elements object. It removes the
 * header item (a series if there are any, otherwise a media item), binds it into the header view
 * and sets the row count. Rows show series whenever any exist and media otherwise; addNewElements
 * appends later pages under the same rule. Tapping the header or a row calls
 * AltUtil.openDetailsPage with the item's "self" link and id, and casts the context to
 * MainActivity to get the current menu title.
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
import com.zendenor.play.rest.model.content.Link;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.zendenor.play.utils.MediaStatusBinder;
import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public class TwoColumnLatestListAdapter extends AbstractElementAdapter {

    private LayoutInflater mInflater;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Size of the list the rows come from: the series count, or the media count when there are no
     * series.
     */
    private int _listCount = 0;
    private Context _context;
    /**
     * Rewritten on every getView call. It has the same value for every row, because rows come from
     * series whenever any exist. Click listeners read it when the tap happens.
     */
    private boolean isSeries = false;
    private View _twoColumnHeaderViewMob;
    private ImageView thumbnailImage;
    /**
     * Keeps its initial value when there is no header item or the header has no image map.
     */
    private String imageUrl = "";
    private boolean isFeatured = false;
    private ProgressBar progressBar;
    private TextView statusLabel, bottomLine, watchedFadeTextView, titleTextView, subTitleTextView1, subTitleTextView2;
    private MediaModel headerMedia;



    public TwoColumnLatestListAdapter(Context context, Elements featuredMediaSeries,
                                      View twoColumnHeaderViewMob) {

        mInflater = LayoutInflater.from(context);
        _context = context;
        _twoColumnHeaderViewMob=twoColumnHeaderViewMob;
        this._seriesList = new ArrayList<>();
        this._mediaList = new ArrayList<>();
        this._seriesList = featuredMediaSeries.getSeries();
        this._mediaList = featuredMediaSeries.getMedia();
        // The first item is shown in the header view, not in the list
        if (_seriesList.size() > 0) {
            headerMedia = _seriesList.get(0);
            _seriesList.remove(0);
        } else if (_mediaList.size() > 0) {
            headerMedia = _mediaList.get(0);
            _mediaList.remove(0);
        }
        // Runs even when both lists were empty, so the header views are looked up and the text and
        // status binders receive a null item.
        setHeaderImage(headerMedia, _twoColumnHeaderViewMob);

        // Example: 5 series in, 1 taken for the header, so the count is 4. With no series and 6
        // media, the count is 5.
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    /**
     * Tablet mode reads the "banner-sd" format of the "video_splash" image; otherwise it reads the
     * "tiles-sd" format of the "system" image. It falls back to an empty URL when the image or
     * format is absent. Within this class it is only called with isTablet false.
     */
    private String getImageUrl(boolean isTablet, MediaModel mediaModel) {
        if (isTablet) {
            Image image = mediaModel.getImageMap().get("video_splash");
            if ((image != null && image.getFormat().get("banner-sd") != null))
                return ((ImageFormat) image.getFormat().get("banner-sd")).getSource();
        } else {
            if (mediaModel.getImageMap().size() > 0 && mediaModel.getImageMap().get("system")!= null) {
                Image image = mediaModel.getImageMap().get("system");
                if (image.getFormat().get("tiles-sd") != null)
                    return ((ImageFormat) image.getFormat().get("tiles-sd")).getSource();
            }
        }
        return "";
    }

    /**
     * For the header, position is ignored and headerMedia is used. For rows, position indexes the
     * same list getView bound: series when isSeries is true, otherwise media.
     */
    private void navigateToDetailsPage(final int position, boolean isSeries, boolean isHeader) {
        String type;
        if (isHeader){
            if (headerMedia == null)
                return;
            // The header tap passes isSeries false, so here the type depends only on whether the
            // header item's type is "Show".
            if(isSeries || headerMedia.getType().equals("Show"))
                type = "Show";
            else
                type = "Video";
            AltUtil.openDetailsPage(_context, type, headerMedia.getLinks().get("self").getHref(),
                    headerMedia.getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
        }else{
            if (isSeries) {
                type = "Show";
                AltUtil.openDetailsPage(_context, type, _seriesList.get(position).getLinks().get("self").getHref(),
                        _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());

            } else {
                // Media rows can still open as a show when their own type is "Show"; anything else
                // opens as a video.
                if (_mediaList.get(position).getType().equals("Show"))
                    type = "Show";
                else
                    type = "Video";
                AltUtil.openDetailsPage(_context, type, _mediaList.get(position).getLinks().get("self").getHref(),
                        _mediaList.get(position).getId().toString(), ((MainActivity) _context).getCurrentMenuTitle());
            }
        }
    }

    /**
     * Looks up the header's child views and keeps them in fields before binding, so each call
     * rebinds the same header view.
     */
    private void setHeaderImage(MediaModel headerMedia, View _twoColumnHeaderViewMob) {
        thumbnailImage = (ImageView) _twoColumnHeaderViewMob.findViewById(R.id.thumbnailImage);
        statusLabel = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.label_status);
        bottomLine = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.bottomLine);
        progressBar = (ProgressBar) _twoColumnHeaderViewMob.findViewById(R.id.progressBar);
        watchedFadeTextView = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.watched_row_fading_view);
        titleTextView = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.titleTextView);
        subTitleTextView1 = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = (TextView) _twoColumnHeaderViewMob.findViewById(R.id.subTitleTextView2);

        if(headerMedia!=null){
            if (headerMedia.getImageMap() != null) {
                imageUrl = getImageUrl(false, headerMedia);
            }

            if (thumbnailImage != null) {
                ThumbnailImageLoader.load(_context, headerMedia.getTags(), thumbnailImage, imageUrl, false);
            }
        }
        MediaTextBinder.bindTexts(headerMedia, titleTextView, subTitleTextView1, subTitleTextView2);
        // isFeatured is passed as false here, and no second view is supplied for the status
        // binder.
        MediaStatusBinder.bindStatus(_context, headerMedia, statusLabel, null, isFeatured, progressBar, bottomLine);


        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is a placeholder; the header branch reads headerMedia instead.
                navigateToDetailsPage(0, false, true);
            }
        });
    }

    @Override
    public void addNewElements(Elements newElements) {

        if (newElements.getSeries() != null)
            _seriesList.addAll(newElements.getSeries());
        if (newElements.getMedia() != null)
            _mediaList.addAll(newElements.getMedia());
        _listCount = _seriesList.size();
        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
        // Makes the list ask for the count and rows again.
        notifyDataSetChanged();
    }


    @Override
    public int getOriginalCount() {
        if(headerMedia!=null){
            return super.getOriginalCount() + 1;
        }else{
            return super.getOriginalCount();
        }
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SectionViewHolderForMob sectionViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_mob_column_list_row, parent, false);
            sectionViewHolder = new SectionViewHolderForMob(_context, convertView, false, null, null, "twoColumnViewMob");
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolderForMob) convertView.getTag();
        }

        // Checked on every call, so the choice follows the lists as they are now, including after
        // addNewElements.
        if (_seriesList.size() != 0) {
            isSeries = true;
            sectionViewHolder.bindSeries(_seriesList.get(position),
                    _seriesList.get(position).getLinks().get("self").getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            sectionViewHolder.bindMedia(_mediaList.get(position),
                    _mediaList.get(position).getLinks().get("self").getHref());
        }

        // A new listener is set on every bind, so a recycled row opens the item at its current
        // position and not its old one.
        sectionViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(position, isSeries, false);
            }
        });


        return sectionViewHolder.rootView;
    }
}
