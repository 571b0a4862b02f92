/*
 * Adapter for a featured grid that shows the first item of a section in a separate header view and
 * the remaining items as rows. The constructor takes the header from the series list if it has
 * any, otherwise from the media list, binds it to the header views and removes it from its list.
 * Rows come from the series list when it is non-empty, else from the media list, and _listCount
 * follows the same choice. Tapping the header or a row opens the details screen with a content
 * type of "Show" or "Video".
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
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.zendenor.play.utils.MediaStatusBinder;
import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFourColumnAdapter extends AbstractElementAdapter {

    private MediaModel headerMedia;
    private Context context;
    private View _fourColumnHeaderView;
    /**
     * Size of whichever list feeds the rows: series if non-empty, else media.
     */
    private int _listCount = 0;
    /**
     * getView sets it from the list it bound, and the row click listener reads it when tapped.
     */
    private boolean isSeries = false;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    private LayoutInflater mInflater;

    /**
     * Header child views, looked up in setHeaderImage.
     */
    private ImageView thumbnailImage;
    private TextView statusLabel;
    private TextView bottomLine;
    private ProgressBar progressBar;
    private TextView watchedFadeTextView;
    private TextView titleTextView;
    private TextView subTitleTextView1;
    private TextView subTitleTextView2;
    /**
     * Stays empty when the header has no image map or lacks the chosen format.
     */
    private String imageUrl = "";
    private boolean isFeatured=false;


    public FeaturedFourColumnAdapter(Context context, Elements elements, View headerView) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        _fourColumnHeaderView = headerView;
        _seriesList = new ArrayList<MediaModel>();
        _mediaList = new ArrayList<MediaModel>();
        // This replaces the lists just created; the empty series list is kept if getSeries is
        // null. If both lists are empty, get(0) throws.
        if (elements.getSeries() != null) {
            _seriesList = elements.getSeries();
        }
        _mediaList = elements.getMedia();

        // The first item is shown in the header, not in the list
        if (_seriesList.size() > 0) {
            headerMedia = _seriesList.get(0);
        } else {
            headerMedia = _mediaList.get(0);
        }
        setHeaderImage(headerMedia, headerView);
        // With 5 series and 3 media, the header is series 0, 4 series rows remain, _listCount is 4
        // and the media list is not shown.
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
     * Appends incoming series and media. If there were no series before and some arrive, rows
     * switch from media to series, because both _listCount and getView check the series list
     * first.
     */
    public void addNewElements(Elements elements) {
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
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public int getOriginalCount() {
        // Counts the header as one more item: 4 rows plus the header give 5.
        if(headerMedia !=null) {
            return super.getOriginalCount() + 1;
        }else {
            return super.getOriginalCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null; getView reads the lists directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SectionViewHolderForTab viewHolder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.featured_tab_column_list_row, parent, false);
            // The holder is stored in the tag so recycled rows skip inflation.
            viewHolder = new SectionViewHolderForTab(context,convertView,false,null,null,context,"fourColumnView");
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (SectionViewHolderForTab) convertView.getTag();
        }

        if (_seriesList.size() != 0) {
            isSeries = true;
            viewHolder.bindSeries(_seriesList.get(position), _seriesList.get(position).getLinks().get("self").getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            viewHolder.bindMedia(_mediaList.get(position), _mediaList.get(position).getLinks().get("self").getHref());
        }
        // The listener reads the isSeries field at tap time, so it sees the value left by the most
        // recent getView call, not necessarily this row's.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDetailsPage(position, isSeries, false);
            }
        });

        return viewHolder.rootView;
    }

    /**
     * When headerSelected is true, headerMedia is used and position is ignored; otherwise position
     * indexes the series list when isSeries is true, else the media list. The context must be a
     * MainActivity for the menu title cast.
     */
    private void navigateToDetailsPage(int position, boolean isSeries, boolean headerSelected) {
        String contentType;


        if (headerSelected) {
            // The header opens as a show if isSeries is true or its type is "Show"; header taps
            // pass false, so only the type decides.
            if (isSeries || headerMedia.getType().equals("Show")) {
                contentType = "Show";
            } else {
                contentType = "Video";
            }
            AltUtil.openDetails(context, contentType, headerMedia.getLinks().get("self").getHref(), headerMedia.getId().toString(), ((MainActivity) context).getCurrentMenuTitle());

        } else {
            if (isSeries) {
                contentType = "Show";
                AltUtil.openDetails(context, contentType, _seriesList.get(position).getLinks().get("self").getHref(), _seriesList.get(position).getId().toString(), ((MainActivity) context).getCurrentMenuTitle());
            } else {
                // Media items of type "Show" still open as shows; any other type opens as "Video".
                if (_mediaList.get(position).getType().equals("Show")) {
                    contentType = "Show";
                } else {
                    contentType = "Video";
                }
                AltUtil.openDetails(context, contentType, _mediaList.get(position).getLinks().get("self").getHref(), _mediaList.get(position).getId().toString(), ((MainActivity) context).getCurrentMenuTitle());
            }

        }
    }

    /**
     * For a non-poster request, the device check picks the system "tiles-hd" image if the device
     * is allowed and the poster "banner-sd" image if not. A poster request takes the poster
     * "banner-sd". An empty string is returned when the chosen image or format is missing.
     */
    private String getImageUrl(boolean isPoster, MediaModel mediaModel) {
        if (!isPoster) {
            if (mediaModel.getImageMap().size() > 0) {
                if (BaseApplication.getInstance().isDeviceAllowed()) {
                    Image systemImageLoader = mediaModel.getImageMap().get("system");
                    if (systemImageLoader != null) {
                        if (systemImageLoader.getFormat().get("tiles-hd") != null) {

                            return systemImageLoader.getFormat().get("tiles-hd").getSource();
                        }
                    }
                } else {
                    Image posterPlaceholder = mediaModel.getImageMap().get("poster");
                    if (posterPlaceholder != null) {
                        if (posterPlaceholder.getFormat().get("banner-sd") != null) {

                            return posterPlaceholder.getFormat().get("banner-sd").getSource();
                        }
                    }
                }

            }
        } else {
            if (isPoster) {
                Image posterPlaceholder = mediaModel.getImageMap().get("poster");
                if (posterPlaceholder != null) {
                    if (posterPlaceholder.getFormat().get("banner-sd") != null) {

                        return posterPlaceholder.getFormat().get("banner-sd").getSource();
                    }
                }
            } else {
                if (mediaModel.getImageMap().size() > 0) {
                    Image systemImageLoader = mediaModel.getImageMap().get("system");
                    if (systemImageLoader != null) {
                        if (systemImageLoader.getFormat().get("tiles-sd") != null) {

                            return systemImageLoader.getFormat().get("tiles-sd").getSource();
                        }
                    }
                }
            }
        }

        return "";

    }


    /**
     * Looks up the header's child views in rootView, loads the thumbnail and binds text and
     * status; tapping the thumbnail opens the header item's details.
     */
    private void setHeaderImage(MediaModel mediaModel, View rootView) {
        thumbnailImage = (ImageView) rootView
                .findViewById(R.id.headerThumbnailImage);
        statusLabel = (TextView) rootView.findViewById(R.id.label_status);
        bottomLine = (TextView) rootView.findViewById(R.id.headerBottomLine);
        progressBar = (ProgressBar) rootView.findViewById(R.id.headerProgressBar);
        watchedFadeTextView = (TextView) rootView.findViewById(R.id.headerWatched_row_fading_view);


        titleTextView = (TextView) rootView
                .findViewById(R.id.headerTitleTextView);

        subTitleTextView1 = (TextView) rootView
                .findViewById(R.id.headerSubTitleTextView1);
        subTitleTextView2 = (TextView) rootView
                .findViewById(R.id.headerSubTitleTextView2);


        // A null model skips the image load, but the text and status binders still receive it.
        if (mediaModel != null) {

            if (mediaModel.getImageMap() != null) {
                imageUrl = getImageUrl(false, mediaModel);
            }

            ThumbnailImageLoader.load(context,mediaModel.getTags(),thumbnailImage,
                    imageUrl,false);
        }


        MediaTextBinder.bind(mediaModel, titleTextView, subTitleTextView1, subTitleTextView2);

        MediaStatusBinder.bind(context, mediaModel, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);

        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With headerSelected true, position is ignored and headerMedia's type decides
                // between "Show" and "Video".
                navigateToDetailsPage(0, false, true);
            }
        });


    }


}
