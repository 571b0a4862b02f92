/*
 * Static helpers tint a text view or an icon with the accent colour and make a menu item's icon
 * fully opaque. An instance bound to one activity inflates a layout into that activity's content
 * view. LAYOUT_ID names the progress layout, which callers can pass to showLayout.
 */
package com.syrabex.play.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvevan.alt.R;

/**
 * Gives a screen the app's accent on its highlighted texts, icons and menu items, and lays a helper
 * layout over the screen's content.
 */
public class ActivityHelper {

    public static final int DEFAULT_MODE = 0;
    public static final int LAYOUT_ID = R.layout.progress;

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void start(int mode) {
    }

    public void showLayout(int layoutId) {
        // android.R.id.content is the frame that holds the activity's own layout, so the inflated
        // view is added on top of it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With attachToRoot set to true, every call adds one more view, so calling twice stacks
        // two copies.
        LayoutInflater.from(activity).inflate(layoutId, content, true);
    }

    public static void styleText(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorAccent));
    }

    public static void setupLabel(TextView label) {
        styleText(label);
    }

    public static void setupIcon(ImageView icon) {
        // SRC_IN keeps the icon's shape and transparency but replaces its colours with the accent.
        icon.setColorFilter(ContextCompat.getColor(icon.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }

    public static void styleMenuItem(MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this item its own drawable state, so the alpha change does not reach
            // other users of the same resource. An alpha of 255 is fully opaque.
            icon.mutate().setAlpha(255);
        }
    }
}
