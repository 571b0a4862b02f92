/*
 * Supplies the ViewPager pages of a carousel, one per MediaEntity. Each page inflates a poster
 * layout, picks an image URL from the entity's tags or fields, loads it with Glide, and marks the
 * favourite button from the Realm favourites. Poster, play and favourite views all carry their
 * page position as a tag. onClick reads that tag and passes it, with the view, to the
 * SectionListClickListener.
 */
package com.zendenor.play.catalog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.zendenor.play.catalog.FavouritesRealmObject;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.databinding.FragmentContentBinding;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.utils.AltUtil;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarousalPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private ArrayList<MediaEntity> mediaEntities;
    /**
     * instantiateItem checks this reference and returns null once the context has been cleared.
     */
    private WeakReference<Context> context;
    private SectionListClickListener listener;
    /**
     * Prefix put in front of every image URL; it is empty unless the isCloudinaryEnabled
     * preference is true.
     */
    private String cloudinaryUrl;

    ArrayList<View> registeredViews;

    public CarousalPagerAdapter(Context context, ArrayList<MediaEntity> carousalList, ArrayList<Boolean> playlist, SectionListClickListener listener) {
        this.context = new WeakReference<>(context);
        this.mediaEntities = carousalList;
        this.listener = listener;

        // Filled with one placeholder View per entry, so the list starts at the same size as
        // mediaEntities.
        registeredViews = new ArrayList<>(carousalList.size());

        for (int i = 0; i < carousalList.size(); i++) {
            registeredViews.add(i, new View(context));
        }
        cloudinaryUrl = AppPreferences.getInstance().getBoolean("isCloudinaryEnabled") ? AppPreferences.getInstance().getString("cloudinaryKey") : "";
    }

    @Override
    public int getCount() {
        return mediaEntities.size();
    }

    public ArrayList<MediaEntity> getMediaEntities() {
        return mediaEntities;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view itself as the key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int positon, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Returns null when the context is gone or there are no entities.
            if (context.get() != null && mediaEntities.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(context.get());
                FragmentContentBinding contentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_content, container, false);
                String url = "https://carousal.cloud.example/prod/mobile/";
                String base_url = AppPreferences.getInstance().getString("carousalBaseURL");
                // The base URL stored in preferences replaces the default only when it is
                // non-null.
                url = base_url != null ? base_url : url;

                boolean isBaseUrlFound = false;

                if (mediaEntities.size() > 0) {

                    // The first tag containing "carousal" supplies a path that is appended to the
                    // base URL. For example, the tag "carousal:home.jpg" gives base + "home.jpg".
                    // If no tag matches, or there are no tags, poster_banner_ld is used instead.
                    ArrayList<String> tags = mediaEntities.get(position).tags;
                    if (tags != null && tags.size() > 0) {
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).contains("carousal")) {
                                url = url + tags.get(i).split(":")[1];
                                isBaseUrlFound = true;
                                break;
                            }
                        }
                        if (!isBaseUrlFound) {
                            url = mediaEntities.get(position).poster_banner_ld;
                        }
                    } else {
                        url = mediaEntities.get(position).poster_banner_ld;
                    }

                    // Only phones use the URL chosen above. Tablets always load
                    // system_thumbnail_hd, and both paths add the cloudinaryUrl prefix.
                    if (!AltUtil.isTablet(contentBinding.posterImage.getContext())) {
                        Glide.with(contentBinding.posterImage.getContext())
                                .load(cloudinaryUrl + url)
                                .error(R.drawable.np_error_large)
                                .placeholder(R.drawable.np_error_large)
                                .into(contentBinding.posterImage);
                    } else {
                        Glide.with(contentBinding.posterImage.getContext())
                                .load(cloudinaryUrl + mediaEntities.get(position).system_thumbnail_hd)
                                .error(R.drawable.np_error_large)
                                .placeholder(R.drawable.np_error_large)
                                .into(contentBinding.posterImage);
                    }


                    // The position tag is what onClick later reads to tell the listener which item
                    // was tapped.
                    contentBinding.posterImage.setTag(R.string.image_tag, position);
                    contentBinding.posterImage.setOnClickListener(this);

                    contentBinding.playButton.setTag(R.string.image_tag, position);
                    contentBinding.playButton.setOnClickListener(this);

                    // Parses the text after the first '-' in uid, so "media-42" gives 42. With no
                    // dash, indexOf returns -1 and the whole uid is parsed. A non-numeric result
                    // throws, and the catch below turns that into a null page.
                    int mediaId = Integer.parseInt(mediaEntities.get(position).uid.substring(mediaEntities.get(position).uid.indexOf("-") + 1));

                    contentBinding.favouriteButton.setImageResource(FavouritesRealmObject.getMedia(mediaId) == null ? R.drawable.btn_favourite_unchecked : R.drawable.btn_favourite);
                    contentBinding.favouriteButton.setTag(R.string.image_tag, position);
                    // The tag under R.id.img_favourite records the drawable currently shown, so
                    // click handling can tell the favourite state without querying Realm.
                    contentBinding.favouriteButton.setTag(R.id.img_favourite, FavouritesRealmObject.getMedia(mediaId) != null ? R.drawable.btn_favourite : R.drawable.btn_favourite_unchecked);

                    contentBinding.favouriteButton.setOnClickListener(this);

                    registeredViews.add(position, contentBinding.getRoot());
                }

                container.addView(contentBinding.getRoot());
                return contentBinding.getRoot();
            } else {
                return null;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

    }

    @Override
    public void onClick(View view) {
        // The three views are handled the same way; clicks on any other view id are ignored.
        switch (view.getId()) {
            case R.id.img_poster:
                listener.onClick(view, (int) view.getTag(R.string.image_tag));
                break;
            case R.id.carousal_play_button:
                listener.onClick(view, (int) view.getTag(R.string.image_tag));
                break;
            case R.id.img_favourite:
                listener.onClick(view, (int) view.getTag(R.string.image_tag));
                break;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so favourite icons and images are read fresh.
        return POSITION_NONE;
    }
}
