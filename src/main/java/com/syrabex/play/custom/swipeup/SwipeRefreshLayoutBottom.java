/*
 * Wraps one content view plus its own indeterminate bar pinned to the bottom. Touch handling
 * tracks how far the finger has moved up since ACTION_DOWN. Once that distance passes the touch
 * slop while canPull holds, the layout claims the gesture. On release, a move of at least
 * pullDistance calls onRefresh. The owner then drives setRefreshing, which shows the bar and calls
 * hideLoading when loading ends.
 */
package com.syrabex.play.custom.swipeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling list and asks for more when the list is at its end and is dragged up further
 * (a pull from the bottom). While a load runs, a bar at the bottom shows it.
 */
public class SwipeRefreshLayoutBottom extends FrameLayout {

    /** How far (in dp) the list must be pulled up past its end to ask for more. */
    private static final int PULL_DISTANCE_DP = 64;

    /**
     * Owner callback, and it must be set, because canPull refuses every pull while it is null.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void hideLoading();

        boolean isLoadingActive();
    }

    private OnRefreshListener listener;
    private ProgressBar progressBar;
    private boolean refreshing;
    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private boolean pulling;

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts dp to pixels: at density 2.0 the threshold is 64 × 2 = 128 px.
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the loading bar; ending a load also lets the listener drop its loading state. */
    public void setRefreshing(boolean refreshing) {
        // True only on a true-to-false change, so repeated false calls never reach hideLoading.
        boolean ended = this.refreshing && !refreshing;
        this.refreshing = refreshing;
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // Moves the bar to the end of the child list so it draws over the content.
        progressBar.bringToFront();
        if (ended && listener != null) {
            listener.hideLoading();
        }
    }

    /** The content is the first child that is not the loading bar. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressBar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = getContent();
        // canScrollVertically(1) false means the content is already at its bottom, and a load
        // running here or in the listener blocks the pull.
        return isEnabled() && !refreshing && listener != null && !listener.isLoadingActive()
                && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && downY - event.getY() > touchSlop && canPull()) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        // Returning true takes the gesture from the child, and its later events reach onTouchEvent
        // with downY still holding the value set here on ACTION_DOWN.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming ACTION_DOWN keeps the later events of the gesture coming here when no
                // child took them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && downY - event.getY() > touchSlop && canPull()) {
                    pulling = true;
                }
                return pulling;
            case MotionEvent.ACTION_UP:
                // Upward travel is downY minus the current y: down at 900 and up at 760 gives 140
                // px, which clears 128 px.
                boolean pulledFarEnough = pulling && downY - event.getY() >= pullDistance;
                pulling = false;
                // canPull is checked again so that a load started during the drag blocks a second
                // request.
                if (pulledFarEnough && canPull()) {
                    listener.onRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
