/*
 * Puts images into views: a drawable resource as a view's background, or a URL loaded through
 * Glide, with one placeholder drawable for the loading, empty and failed cases.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvevan.alt.R;

import java.util.List;

/**
 * Loads a card's image into its view with Glide; the placeholder shows while it loads, when the
 * URL is empty, and when loading fails.
 */
public class ImageLoader {

    /** Shows a drawable as the view's background (the sign-in screen's tablet art). */
    public static void loadBackground(Context context, android.view.View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    /**
     * @param tags      the item's tags (not used for the choice of image here)
     * @param crossFade not used: cards appear without a transition
     */
    public static void loadImage(Context context, List<String> tags, ImageView imageView, String url, boolean crossFade) {
        // Without a context or a view nothing is set, so the view keeps whatever it showed before.
        if (context == null || imageView == null) {
            return;
        }
        // Null and empty URLs both count as empty and set the placeholder directly, without
        // calling Glide.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.placeholder_vr);
            return;
        }
        Glide.with(context).load(url).placeholder(R.drawable.placeholder_vr)
                .error(R.drawable.placeholder_vr).into(imageView);
    }
}
