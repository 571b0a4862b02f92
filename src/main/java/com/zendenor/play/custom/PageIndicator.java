/*
 * Horizontal row of PagerBubble dots that mirrors and drives a page position. setViewPager reads
 * the adapter's page count, adds one dot per page, listens for page changes and marks page 0 as
 * selected. Tapping a dot moves the ViewPager, whose change callback then highlights the dot and
 * notifies the OnPageSelectedListener. Dots are tagged 1 to pageCount while pages are 0-based, and
 * PAGE_COUNT_OFFSET converts between them. Without a ViewPager, a tap updates the dot and the
 * listener directly, but the dots exist only if drawPageIndicators has been called.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanvevan.alt.R;

public class PageIndicator extends LinearLayout {

    /**
     * Used only when drawPageIndicators runs without setViewPager; setViewPager overwrites it with
     * the adapter's count.
     */
    private int pageCount = 4;
    /**
     * Converts a page to a dot tag by adding it: page 0 is the dot tagged 1, page 3 the dot tagged
     * 4.
     */
    private static int PAGE_COUNT_OFFSET = 1;
    private Context context;

    private int bubbleRadius;
    private int bubbleHorizontalMargin;
    private int bubbleVerticalMargin;

    private ViewPager viewPager;
    /**
     * Last highlighted dot, kept so the next selection can clear it; null before the first
     * selection.
     */
    private View previousSelectedBubbleView = null;
    private OnPageSelectedListener pageSelectedListener;
    /**
     * Page highlighted when setViewPager attaches; it stays 0 because nothing here changes it.
     */
    private int viewPagerPivotPosition = 0;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            PageIndicator.this.onPageSelected(arg0);
        }

    };

    public PageIndicator(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in drawPageIndicators, so unboxing it gives the 1-based
            // dot number.
            int pagePosition = (Integer) v.getTag();
            if (viewPager == null) {
                notifyPageSelectedListenerWithSelection(pagePosition - PAGE_COUNT_OFFSET);
                setPageBubbleState(pagePosition);
            }
            // With a ViewPager attached, setCurrentItem triggers onPageSelected, which updates the
            // dot and the listener, so they are not updated here. Tapping the already-current dot
            // fires no page change.
            setViewPagerItem(pagePosition - PAGE_COUNT_OFFSET);
        }
    };

    private ViewGroup.LayoutParams getLayoutParameters() {
        // The same bubbleRadius value sets both width and height, so each dot is a square of that
        // many pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bubbleRadius, bubbleRadius);
        params.setMargins(bubbleHorizontalMargin, bubbleVerticalMargin, bubbleHorizontalMargin, bubbleVerticalMargin);
        return params;
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initialize(context, null, defaultStyle);
    }

    private void initialize(Context context, AttributeSet attrs, int defaultStyle) {

        this.context = context;

        bubbleRadius = (int) getResources().getDimension(R.dimen.tour_page_indicator_bubble_radius);

        bubbleHorizontalMargin = (int) getResources().getDimension(R.dimen.tour_page_indicator_bubble_horizontal_spacing);

        this.setOrientation(HORIZONTAL);
    }

    public interface OnPageSelectedListener {
        public void onPageSelected(int pageSelected);
    }

    private void onPageSelected(int pageSelected) {
        notifyPageSelectedListenerWithSelection(pageSelected);
        setPageBubbleState(pageSelected + PAGE_COUNT_OFFSET);
    }

    private void setPageBubbleState(int pageNumber) {

        // Finds the dot by its boxed Integer tag; if none matches, the null is passed on and
        // skipped by setVisitedStateToBubble.
        View viewToHighlight = this.findViewWithTag(pageNumber);
        if (null != previousSelectedBubbleView) {
            setVisitedStateToBubble(previousSelectedBubbleView, false);
        }
        setVisitedStateToBubble(viewToHighlight, true);
        previousSelectedBubbleView = viewToHighlight;
    }

    private void setViewPagerItem(int pageNumber) {
        if (null != viewPager) {
            viewPager.setCurrentItem(pageNumber);
        }
    }

    private void setVisitedStateToBubble(View view, boolean state) {

        if (view != null) {
            ((PagerBubble) view).setVisitState(state);
        }
    }

    public void drawPageIndicators() {

        // Loops from 1 to pageCount inclusive, so a 4-page adapter yields dots tagged 1, 2, 3 and
        // 4, each sharing one click listener.
        for (int i = PAGE_COUNT_OFFSET; i <= pageCount; i++) {
            PagerBubble bubble = new PagerBubble(context);
            bubble.setTag(i);
            bubble.setBackgroundResource(R.drawable.tour_page_bubble_background_selector);
            bubble.setLayoutParams(getLayoutParameters());
            bubble.setOnClickListener(onClickListener);
            this.addView(bubble);
        }
    }

    public void notifyPageSelectedListenerWithSelection(int pageNumber) {
        if (null != pageSelectedListener) {
            pageSelectedListener.onPageSelected(pageNumber);
        }
    }

    public void setPageSelectedListener(OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The ViewPager must already have an adapter; a null from getAdapter() would throw here.
        pageCount = this.viewPager.getAdapter().getCount();
        drawPageIndicators();
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // Highlights dot 1 and notifies the listener of page 0, whatever the ViewPager's current
        // item is.
        this.onPageSelected(viewPagerPivotPosition);
    }

}
