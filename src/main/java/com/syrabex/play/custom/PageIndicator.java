/*
 * Row of clickable bubble views that follows and drives a ViewPager's current page. setViewPager
 * takes the page count from the pager's adapter, adds one PagerBubble per page tagged
 * 1..pageCount, listens for page changes and selects page 0. Page i is drawn by the bubble tagged
 * i + PAGE_COUNT_OFFSET. A bubble click moves the pager, whose change callback then updates the
 * bubbles and tells the OnPageSelectedListener the 0-based page; with no pager attached, the click
 * does both directly.
 */
package com.syrabex.play.custom;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvevan.alt.R;
import com.zendenor.play.custom.PagerBubble;

public class PageIndicator extends LinearLayout {

    private ViewPager viewPager;

    /**
     * Used only if drawPageIndicators runs before setViewPager, which replaces it with the
     * adapter's count.
     */
    private int pageCount = 4;

    /**
     * The bubble currently marked visited; it is reset to unvisited on the next selection.
     */
    private View previousSelectedBubbleView = null;
    // bubble dimensions
    private int bubbleRadius;
    private int bubbleHorizontalMargin;
    /**
     * Nothing assigns this field, so the vertical margins are 0.
     */
    private int bubbleVerticalMargin;
    private static int PAGE_COUNT_OFFSET =  1;

    private Context context;

    /**
     * The page marked as selected right after setViewPager attaches the pager.
     */
    private int viewPagerPivotPosition = 0;

    // Listener

    private OnPageSelectedListener pageSelectedListener;

    public PageIndicator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public PageIndicator(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, null, defStyle);
    }

    public PageIndicator(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    private void initialize(Context mContext, AttributeSet attrs, int defStyle) {
        this.context = mContext;
        bubbleRadius = (int) getResources().getDimension(R.dimen.tour_page_indicator_bubble_radius);
        bubbleHorizontalMargin = (int) getResources().getDimension(R.dimen.tour_page_indicator_bubble_horizontal_spacing);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The pager must already have an adapter. Each call adds another full set of bubbles and
     * another listener without removing earlier ones.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.pageCount = viewPager.getAdapter().getCount();

        // setting up the indicator bubbles

        this.drawPageIndicators();

        this.viewPager.addOnPageChangeListener(pageChangeListener);
        onPageSelected(viewPagerPivotPosition);
    }

    /**
     * Finds the bubble by its Integer tag; if no bubble matches, the old one is still cleared and
     * previousSelectedBubbleView becomes null.
     */
    private void setPageBubbleState(int selectedIndex) {
        final View view = findViewWithTag(selectedIndex);

        if (previousSelectedBubbleView != null) {
            setVisitedStateToBubble(previousSelectedBubbleView, false);
        }
        setVisitedStateToBubble(view, true);
        previousSelectedBubbleView = view;
    }

    private void setViewPagerItem(int index) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(index);
        }
    }

    public void setPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public void notifyPageSelectedListenerWithSelection(int selection) {
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(selection);
        }
    }


    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the 1-based bubble number: tapping tag 3 with a pager attached requests
            // page 2, and the pager's callback then marks bubble 3.
            int selectedIndex = (Integer) view.getTag();
            if(viewPager == null){
                notifyPageSelectedListenerWithSelection(selectedIndex - PAGE_COUNT_OFFSET);
                setPageBubbleState(selectedIndex);
            }
            setViewPagerItem(selectedIndex - PAGE_COUNT_OFFSET);
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            PageIndicator.this.onPageSelected(index);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void onPageSelected(int index) {
        // index of the view pager is compensated with addition on page count offset to with respected the
        // bubble tag position
        notifyPageSelectedListenerWithSelection(index);
        setPageBubbleState(index + PAGE_COUNT_OFFSET);

    }

    public void drawPageIndicators() {
        for (int index = PAGE_COUNT_OFFSET; index <= pageCount; index++) {
            PagerBubble view = new PagerBubble(context);
            view.setTag(index);
            view.setBackgroundResource(R.drawable.tour_page_bubble_background_selector);
            view.setLayoutParams(getLayoutParameters());
            view.setOnClickListener(onClickListener);
            this.addView(view);
        }
    }

    private ViewGroup.LayoutParams getLayoutParameters() {
        // Each bubble is a square with bubbleRadius on each side and equal horizontal margins on
        // both sides.
        LayoutParams params = new LayoutParams(bubbleRadius, bubbleRadius);
        params.setMargins(bubbleHorizontalMargin, bubbleVerticalMargin, bubbleHorizontalMargin, bubbleVerticalMargin);
        return params;
    }

    private void setVisitedStateToBubble(View view, boolean isVisited) {
        if (view != null) ((PagerBubble) view).setVisitState(isVisited);
    }

    public interface OnPageSelectedListener {
        public void onPageSelected(int selected);
    }

}
