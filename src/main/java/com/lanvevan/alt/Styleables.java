package com.lanvevan.alt;

/**
 * The styleable arrays the custom views read, under the names they use (they come from R).
 */
public final class Styleables {

    /** The page margin of MetalRecyclerViewPager (index 0). */
    public static final int[] MetalRecyclerViewPager = R.styleable.MetalRecyclerViewPager;

    /** The attributes of ReadMoreTextView, in the order of its indices. */
    public static final int[] ReadMoreTextView = R.styleable.ReadMoreTextView;
}
