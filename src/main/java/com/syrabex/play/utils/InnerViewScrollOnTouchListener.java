/*
 * Touch listener for a scrollable view nested inside another scroller, keeping the parent from
 * taking over the gesture while a finger is down.
 */
package com.syrabex.play.utils;

import android.view.MotionEvent;
import android.view.View;

public class InnerViewScrollOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // From the first touch the direct parent may not intercept events, so it cannot
                // steal the inner scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // The view still handles every event itself, and returning true marks the event consumed.
        v.onTouchEvent(event);
        return true;
    }
}
