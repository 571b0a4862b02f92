/*
 * Supplies the pages of a ViewPager carousel, one page per MediaEntity. Each page inflates a
 * fragment_content binding and loads an image through Glide. On phones the image comes from a
 * "carousal" tag appended to a base URL, or from the banner; on tablets it comes from the HD
 * thumbnail, and both are prefixed with the cloudinary key. Each page also shows its favourite
 * state from FavouritesRealmObject. Clicks on the poster, play button or favourite icon reach the
 * SectionListClickListener together with the page position stored in the view's tag.
 */
package com.syrabex.play.catalog.adapters;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.syrabex.play.catalog.FavouritesRealmObject;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.databinding.FragmentContentBinding;
import com.syrabex.play.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarousalPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Starts with one placeholder View per entity. instantiateItem inserts each page root at its
     * position, shifting later entries.
     */
    ArrayList<View> registeredViews;
    private ArrayList<MediaEntity> mediaEntities;
    /**
     * Once the context has been collected, instantiateItem returns null instead of a page.
     */
    private WeakReference<Context> context;
    private String cloudinaryUrl;
    private SectionListClickListener listener;

    public CarousalPagerAdapter(Context context, ArrayList<MediaEntity> mediaEntities, ArrayList<Boolean> indicatorAndScrollPref, SectionListClickListener listener) {
        this.context = new WeakReference<>(context);
        this.mediaEntities = mediaEntities;
        this.listener = listener;
        registeredViews = new ArrayList<>(mediaEntities.size());
        for (int i = 0; i < mediaEntities.size(); i++) {
            registeredViews.add(i, new View(context));
        }
        // When cloudinary is disabled the prefix is "", so image URLs are used unchanged.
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, which redraws the favourite icons.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //Here Customs Layout is Inflating
        try {
            if (context.get() != null && mediaEntities.size() > 0) {
                LayoutInflater layoutInflater = LayoutInflater.from(context.get());
                boolean isCarousal = false;
                FragmentContentBinding binding =
                        DataBindingUtil.inflate
                                (layoutInflater, R.layout.fragment_content, container, false);
                String carousalBaseUrl = "https://carousal.media.example/prod/mobile/";
                // A stored non-null value replaces the built-in base URL.
                String carousalBaseUrlFromAppPref = AppPreferences.getInstance().getString("carousalBaseURL");
                if (carousalBaseUrlFromAppPref != null) {
                    carousalBaseUrl = carousalBaseUrlFromAppPref;
                }
                if (mediaEntities.size() > 0) {
                    //code for Find the carousal imageName exist in tags or not
                    List<String> carousalTags = mediaEntities.get(position).tags;
                    if (carousalTags != null) {
                        for (int i = 0; i < carousalTags.size(); i++) {
                            // The first tag containing "carousal" wins; for example
                            // "carousal:banner1.jpg" appends "banner1.jpg" to the base URL. A
                            // matching tag with no ':' throws, and the catch below makes the page
                            // null.
                            if (carousalTags.get(i).contains("carousal")) {
                                carousalBaseUrl += carousalTags.get(i).split(":")[1];
                                isCarousal = true;
                                break;
                            }
                        }
                    }
                    // Without such a tag the banner path is used alone, with no base URL.
                    if (!isCarousal) {
                        carousalBaseUrl = mediaEntities.get(position).poster_banner_ld;
                    }

                    // Tablets ignore the carousal URL and always load system_thumbnail_hd.
                    if (!AppUtils.isTablet
                            (binding.imgPoster.getContext()))
                        Glide.with(binding.imgPoster.getContext()).load(cloudinaryUrl + carousalBaseUrl).error(R.drawable.np_error_large).placeholder(R.drawable.np_error_large).into(binding.imgPoster);
                    else
                        Glide.with(binding.imgPoster.getContext()).load(cloudinaryUrl + mediaEntities.get(position).system_thumbnail_hd).error(R.drawable.np_error_large).placeholder(R.drawable.np_error_large).into(binding.imgPoster);
                    // onClick reads this position back from the R.string.image_tag key.
                    binding.imgPoster.setTag(R.string.image_tag, position);
                    binding.imgPoster.setOnClickListener(this);
                    binding.carousalPlayButton.setTag(R.string.image_tag, position);
                    binding.carousalPlayButton.setOnClickListener(this);
                    // The numeric media id follows the first '-' of the uid
                    String mediaId = mediaEntities.get(position).uid.substring(mediaEntities.get(position).uid.indexOf("-") + 1);
                    // For example, uid "movie-1234" gives "1234" and then 1234. A uid with no '-'
                    // keeps the whole string, and a non-numeric remainder throws into the catch.
                    int id = Integer.parseInt(mediaId);
                    FavouritesRealmObject favouritesRealmObject = FavouritesRealmObject.getMedia(id);
                    binding.imgFavourite.setImageResource((favouritesRealmObject == null) ? R.drawable.btn_favourite_unchecked : R.drawable.btn_favourite);
                    binding.imgFavourite.setTag(R.string.image_tag, position);
                    // The second tag records which drawable is showing, so a click handler can
                    // read the current favourite state.
                    binding.imgFavourite.setTag(R.id.img_favourite, favouritesRealmObject == null ? R.drawable.btn_favourite_unchecked : R.drawable.btn_favourite);
                    binding.imgFavourite.setOnClickListener(this);
                    registeredViews.add(position, binding.getRoot());
                }
                //Get Access of layout holding ImageView via getRoot() method of ViewDataBinding
                container.addView(binding.getRoot());
                // The inflated root is both the page view and the key object, matched by identity
                // in isViewFromObject.
                return binding.getRoot();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void onClick(View view) {
        // All three ids forward the same call, so the listener must tell them apart by the view;
        // clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.carousal_play_button:
                listener.onClick(view, (Integer) view.getTag(R.string.image_tag));
                break;
            case R.id.img_poster:
                listener.onClick(view, (Integer) view.getTag(R.string.image_tag));
                break;
            case R.id.img_favourite:
                listener.onClick(view, (Integer) view.getTag(R.string.image_tag));
                break;
        }
    }
}
