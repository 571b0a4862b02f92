/*
 * Pager adapter base that fills a static list of four tab titles from string resources each time
 * one is constructed.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Static and shared by all instances; each constructor clears and refills it, so it holds the
     * titles in the latest context's language.
     */
    public static List<String> TAB_HEADERS = new ArrayList<>();
    /**
     * Holds the context of the most recently built adapter; getString() reads through it.
     */
    private static Context context;

    public BaseTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        BaseTabAdapter.context = context;
        fillArray();
    }

    private void fillArray() {
        TAB_HEADERS.clear();
        TAB_HEADERS.add(getString(R.string.all));
        TAB_HEADERS.add(getString(R.string.shows));
        TAB_HEADERS.add(getString(R.string.movies));
        TAB_HEADERS.add(getString(R.string.videos));

    }

    private static String getString(int resId) {
        return context.getString(resId);
    }
}
