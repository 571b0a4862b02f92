/*
 * Supplies a list whose first item is taken out and shown in a separate header view, with the
 * remaining items as rows bound through SectionViewHolderForTab. Series items take priority, and
 * media items are shown only when there are no series. The constructor fills the header once;
 * getView binds rows from the same list the count came from. A click on the header or a row opens
 * that item's details page through AppUtils, passing its self link and id. getOriginalCount adds
 * the header item back into the base count.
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
import com.syrabex.play.events.MediaStateUpdateEvent;
import com.syrabex.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.rest.model.content.ImageFormat;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DurationUtils;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.ItemStatusBinder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LatestThreeColumnAdapter extends AbstractElementAdapter {

    private LayoutInflater mInflater;
    private Context _context;
    private View _threeColumnHeaderView;
    private List<MediaModel> _seriesList;
    private List<MediaModel> _mediaList;
    /**
     * Item shown in the header; null when both lists were empty.
     */
    private MediaModel headerMedia;

    private int _listCount = 0;

    /**
     * Set by getView to match the list being bound, and read when a row is clicked.
     */
    private boolean isSeries = false;
    private String imageUrl = "";
    private boolean isFeatured = false;
    /**
     * Header child views, looked up in setHeaderImage.
     */
    private TextView statusLabel, bottomLine, watchedFadeTextView;
    private ImageView thumbnailImage;
    private TextView titleTextView;
    private TextView subTitleTextView1;
    private TextView subTitleTextView2;
    private ProgressBar progressBar;


    public LatestThreeColumnAdapter(Context context, Elements elements, View headerView) {
        mInflater = LayoutInflater.from(context);
        this._context = context;
        this._threeColumnHeaderView = headerView;

        _seriesList = new ArrayList<>();
        _mediaList = new ArrayList<>();
        if (elements.getSeries() != null) {
            _seriesList = elements.getSeries();
        }
        if (elements.getMedia() != null) {
            _mediaList = elements.getMedia();
        }
        // If both lists are empty, headerMedia stays null and no item is taken out.
        if (_seriesList.size() > 0) {
            headerMedia = _seriesList.get(0);
        } else if (_mediaList.size() > 0) {
            headerMedia = _mediaList.get(0);
        }
        setHeaderImage(headerMedia, headerView);

        // Example: series A, B, C put A in the header and leave rows B and C, a count of 2; with
        // no series and media X alone, X goes to the header and no rows remain.
        if (_seriesList.size() > 0) {
            _seriesList.remove(0);
        } else if (_mediaList.size() > 0) {
            _mediaList.remove(0);
        }

        _listCount = _seriesList.size();

        if (_listCount == 0) {
            _listCount = _mediaList.size();
        }
    }

    private void setHeaderImage(MediaModel headerMedia, View headerView) {
        thumbnailImage = (ImageView) headerView.findViewById(R.id.headerThumbnailImage);
        statusLabel = (TextView) headerView.findViewById(R.id.label_status);
        bottomLine = (TextView) headerView.findViewById(R.id.headerBottomLine);
        progressBar = (ProgressBar) headerView.findViewById(R.id.headerProgressBar);
        watchedFadeTextView = (TextView) headerView.findViewById(R.id.headerWatched_row_fading_view);
        titleTextView = (TextView) headerView.findViewById(R.id.headerTitleTextView);
        subTitleTextView1 = (TextView) headerView.findViewById(R.id.headerSubTitleTextView1);
        subTitleTextView2 = (TextView) headerView.findViewById(R.id.headerSubTitleTextView2);

        // Without an image map, imageUrl keeps its initial value; the title and status binders are
        // called even when headerMedia is null.
        if (headerMedia != null) {
            if (headerMedia.getImageMap() != null) {
                imageUrl = getImageUrl(false, headerMedia);
            }
            ImageLoader.loadImage(_context, headerMedia.getTags(), thumbnailImage, imageUrl, false);
        }
        DurationUtils.bindTitles(headerMedia, titleTextView, subTitleTextView1, subTitleTextView2);
        ItemStatusBinder.bindStatus(_context, headerMedia, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);

        thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // headerMedia is checked when clicked, so a header with no item does nothing.
                if (headerMedia != null) {
                    // The position is unused for a header click; with isSeries false, the page
                    // type comes from headerMedia's own type.
                    navigateToDetailsPage(0, false, true);
                }
            }
        });
    }


    @Override
    public int getCount() {
        return _listCount;
    }

    @Override
    public int getOriginalCount() {
        if (headerMedia != null) {
            // The header item was removed from the lists but still belongs to the section, so it
            // is counted back in.
            return super.getOriginalCount() + 1;
        } else {
            return super.getOriginalCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object; getView and the click handlers read the lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int hrefPosition, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        SectionViewHolderForTab holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.featured_tab_column_list_row, parent, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new SectionViewHolderForTab(_context, convertView, false, null, null, _context, "threeColumnView");

            // Bind the data efficiently with the holder.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (SectionViewHolderForTab) convertView.getTag();
        }

        if (_seriesList.size() != 0) {
            isSeries = true;
            // Every item must have a Link under the self key; its href is passed to the holder
            // along with the item.
            holder.bindSeries(_seriesList.get(hrefPosition), ((Link) _seriesList.get(hrefPosition).getLinks().get("self")).getHref());
        } else if (_mediaList.size() != 0) {
            isSeries = false;
            holder.bindMedia(_mediaList.get(hrefPosition), ((Link) _mediaList.get(hrefPosition).getLinks().get("self")).getHref());
        }

        // A new listener is set on each bind, so a recycled row opens the item it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSeries here is the field, read when the click happens rather than captured at
                // bind time.
                navigateToDetailsPage(hrefPosition, isSeries, false);
            }
        });

        return holder.rootView;
    }


    private void navigateToDetailsPage(int position, boolean isSeries, boolean isHeaderClick) {

        if (isHeaderClick) {
            String modelType;
            if (isSeries) {
                modelType = "Show";
            } else {
                // Any type string other than Show opens as a Video page.
                modelType = headerMedia.getType().equals("Show") ? "Show" : "Video";
            }
            // The context must be a MainActivity, whose current section title is passed along;
            // otherwise the cast throws ClassCastException.
            AppUtils.openDetailsPage(_context, modelType, ((Link) headerMedia.getLinks().get("self")).getHref(), headerMedia.getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
        } else {
            if (isSeries) {
                AppUtils.openDetailsPage(_context, "Show", ((Link) _seriesList.get(position).getLinks().get("self")).getHref(), _seriesList.get(position).getId().toString(), ((MainActivity) _context).getCurrentSectionTitle());
            } else {
                String modelType = _mediaList.get(position).getType().equals("Show") ? "Show" : "Video";
                AppUtils.openDetailsPage(this._context, modelType, ((Link) _mediaList.get(position).getLinks().get("self")).getHref(), _mediaList.get(position).getId().toString(), ((MainActivity) this._context).getCurrentSectionTitle());
            }
        }
    }

    @Override
    public void addNewElements(Elements fetchGridElementData) {
        if (fetchGridElementData.getSeries() != null) {
            this._seriesList.addAll(fetchGridElementData.getSeries());
        }
        if (fetchGridElementData.getMedia() != null) {
            this._mediaList.addAll(fetchGridElementData.getMedia());
        }

        // The count is recomputed so that new items become rows; appended items never replace the
        // header, which is fixed in the constructor.
        this._listCount = _seriesList.size();

        if (this._listCount == 0) {
            this._listCount = _mediaList.size();
        }
        notifyDataSetChanged();
    }

    @Subscribe
    public void onMediaStateUpdate(MediaStateUpdateEvent updateEvent) {
        // Called by the Otto bus for each MediaStateUpdateEvent while this adapter is registered;
        // redrawing rebinds the visible rows.
        notifyDataSetChanged();
    }


    private String getImageUrl(boolean isThumbnail, MediaModel model) {
        // Returned unchanged when no matching image or format exists.
        String url = "";
        if (!isThumbnail) {
            // An empty image map skips the lookup altogether.
            if (model.getImageMap().size() > 0) {
                // In debug mode the header uses the system image's tiles-hd source; otherwise it
                // uses the poster image's banner-sd source.
                if (BaseApplication.getInstance().getDebugMode()) {
                    Image previousImage = (Image) model.getImageMap().get("system");
                    if (previousImage != null) {
                        if (previousImage.getFormat().get("tiles-hd") != null) {
                            url = ((ImageFormat) previousImage.getFormat().get("tiles-hd")).getSource();
                        }

                    }
                } else {
                    Image previousImage = (Image) model.getImageMap().get("poster");
                    if (previousImage != null) {
                        if (previousImage.getFormat().get("banner-sd") != null) {
                            url = ((ImageFormat) previousImage.getFormat().get("banner-sd")).getSource();
                        }
                    }

                }
            }
        } else if (isThumbnail) {
            // A thumbnail request always uses the poster's banner-sd source, whatever the debug
            // mode.
            Image previousImage = (Image) model.getImageMap().get("poster");
            if (previousImage != null) {
                if (previousImage.getFormat().get("banner-sd") != null) {
                    url = ((ImageFormat) previousImage.getFormat().get("banner-sd")).getSource();
                }

            }

        } else if (model.getImageMap().size() > 0) {
            if (model.getImageMap().get("system") != null) {
                Image previousImage = (Image) model.getImageMap().get("system");
                if (previousImage.getFormat().get("tiles-sd") != null) {
                    url = ((ImageFormat) previousImage.getFormat().get("tiles-sd")).getSource();
                }
            }
        }
        return url;
    }

}
