/*
 * ListView adapter that shows category hotspots as rows with a thumbnail and a title. Rows are
 * inflated once and then reused through a ViewHolder kept in the view's tag. Tapping a row
 * broadcasts an intent carrying the title, the menu title and the whole category list, then logs
 * the choice to analytics. addNewElements appends hotspots and refreshes the list.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.play.custom.CustomTextView;
import com.zendenor.play.rest.model.content.Elements;
import com.zendenor.play.rest.model.content.Hotspot;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends AbstractElementAdapter {
	private LayoutInflater mInflater;
	/**
	 * Replaced by the caller's list when one is given, so addNewElements then appends to that same
	 * list object.
	 */
	private List<Hotspot> categoryList = new ArrayList<Hotspot>();

	private String _menuTitle;
	private Context _context;


	public CategoryAdapter(Context context, List<Hotspot> categoryTitles, String menuTitle) {
		this._context = context;
		mInflater = LayoutInflater.from(context);
		this._menuTitle = menuTitle;

		if (categoryTitles != null) {
			this.categoryList = categoryTitles;
		}

	}

	/**
	 * Caches the two child views so findViewById runs only when a row is first inflated.
	 */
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
			ImageView categoryThumbnail = (ImageView) rootView.findViewById(R.id.categoryThumbnail);
			CustomTextView categoryTitle = (CustomTextView) rootView.findViewById(R.id.categoryTitle);

			return new ViewHolder(rootView, categoryThumbnail, categoryTitle);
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
		return 0;
	}

    @Override
    public void addNewElements(Elements elements) {
        // The hotspots are appended in the order given, and they appear after
        // notifyDataSetChanged.
        categoryList.addAll(elements.getHotspots());
        this.notifyDataSetChanged();
    }

    private void sendAdapterClickBroadCast(String title,String menuTitle){
		Intent currentseries = new Intent("BROADCAST_ADAPTER_CLICK");
		currentseries.setType("text/plain");
		currentseries.putExtra("currentTitle",title);
		currentseries.putExtra("menuTitle",menuTitle);
		currentseries.putExtra("contentSource","category");
		// The cast lets the list travel as an intent extra; it works only if the list's runtime
		// class is serializable, as ArrayList is.
		currentseries.putExtra("categoryList",(Serializable)categoryList);
		// Sent as a broadcast with the action BROADCAST_ADAPTER_CLICK; receivers must be
		// registered for that action to get it.
		_context.sendBroadcast(currentseries);
	}


	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row; otherwise the holder saved in its tag is reused.
		if(convertView == null){
			View rootView = (View) mInflater.inflate(R.layout.category_row, parent, false);
			holder = ViewHolder.create(rootView);
			convertView = rootView;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}


		final Hotspot item = getItem(i);
		// Only the first image is loaded; a missing or null first image leaves the thumbnail
		// untouched.
		if(!item.getImages().isEmpty() && item.getImages().get(0) !=null ) {
			String imgUrl = item.getImages().get(0).getSource();
			Glide.with(this._context)
					.load(imgUrl)
					.placeholder(R.drawable.np_error_small)
					.transition(DrawableTransitionOptions.withCrossFade())
					.error(R.drawable.np_error_small)
					.into(holder.categoryThumbnail);
		}

		final String title = item.getTitle();
		final int categoryID = item.getId();

		holder.categoryTitle.setText(title);

		// A fresh listener is set on each bind so it captures this position's title, id and link.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendAdapterClickBroadCast(title,_menuTitle);
				AnalyticsTracker.getInstance().logCategorySelect(title,
						categoryID, item.getLink().getUri());

			}
		});

		return convertView;
	}
}
