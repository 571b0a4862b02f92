/*
 * ListView adapter that shows category hotspots as rows with a thumbnail and a title. Rows are
 * recycled through a ViewHolder stored in the view's tag. Glide loads the first image of each
 * hotspot into its row. A tap logs an analytics event and sends a "BROADCAST_ADAPTER_CLICK"
 * broadcast carrying the tapped title, the menu title and the whole category list.
 * addNewElements() appends hotspots from a later Elements page and refreshes the list.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Hotspot;
import com.syrabex.play.rest.model.content.HotspotImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends AbstractElementAdapter {
    private Context _context;
    private List<Hotspot> categoryList = new ArrayList<>();
    private LayoutInflater mInflater;
    private String _menuTitle;

    public CategoryAdapter(Context context, List<Hotspot> itemList, String menuTitle) {
        this._context = context;
        mInflater = LayoutInflater.from(context);
        this._menuTitle = menuTitle;
        // A null list keeps the empty ArrayList; a non-null list is used directly, so
        // addNewElements() adds to the caller's list.
        if (itemList != null) {
            this.categoryList = itemList;
        }
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Hotspot getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled view carries its
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.category_row, parent, false);
            holder = ViewHolder.create(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Hotspot currentItem = getItem(i);

        // Only the first image is shown. A row with no images keeps whatever thumbnail its
        // recycled view last showed.
        if (!currentItem.getImages().isEmpty()) {
            HotspotImage hotspotImage = currentItem.getImages().get(0);
            if (null != hotspotImage) {
                String thumbnailUrl = hotspotImage.getSource();
                // The same drawable is shown while the image loads and when loading fails, with a
                // cross-fade once it arrives.
                Glide.with(_context).load(thumbnailUrl).placeholder(R.drawable.np_error_small).
                        transition(DrawableTransitionOptions.withCrossFade()).
                        error(R.drawable.np_error_small).into(holder.categoryThumbnail);
            }
        }

        final String title = currentItem.getTitle();
        final int categoryID = currentItem.getId();
        holder.categoryTitle.setText(title);
        // The listener is set again on every bind, so a recycled row captures the hotspot it now
        // shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAdapterClickBroadCast(title, _menuTitle);
                // The link URI of the hotspot is sent with its title and id.
                AnalyticsTracker.getInstance().logCategorySelect(title, categoryID, currentItem.getLink().getUri());
            }
        });
        return holder.rootView;
    }

    private void sendAdapterClickBroadCast(String currentTitle, String menuTitle) {
        Intent intent = new Intent("BROADCAST_ADAPTER_CLICK");
        intent.setType("text/plain");
        intent.putExtra("currentTitle", currentTitle);
        intent.putExtra("menuTitle", menuTitle);
        intent.putExtra("contentSource", "category");
        // The cast fails at runtime with ClassCastException if the list's concrete class is not
        // Serializable; the ArrayList default is.
        intent.putExtra("categoryList", (Serializable) categoryList);
        _context.sendBroadcast(intent);
    }

    @Override
    public void addNewElements(Elements elements) {
        // Notifying the change makes the ListView ask getCount() and getView() again for the
        // longer list.
        this.categoryList.addAll(elements.getHotspots());
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public final View rootView;
        public final ImageView categoryThumbnail;
        public final CustomTextView categoryTitle;

        private ViewHolder(View rootView, ImageView categoryThumbnail, CustomTextView categoryTitle) {
            this.rootView = rootView;
            this.categoryThumbnail = categoryThumbnail;
            this.categoryTitle = categoryTitle;
        }

        public static ViewHolder create(View rootView) {
            ImageView categoryThumbnail = rootView.findViewById(R.id.categoryThumbnail);
            CustomTextView categoryTitle = rootView.findViewById(R.id.categoryTitle);
            return new ViewHolder(rootView, categoryThumbnail, categoryTitle);
        }
    }
}
