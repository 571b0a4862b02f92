/*
 * Plays a looping sprite-sheet animation in an image view. Construction builds a per-frame offset
 * table and has Glide fetch the sheet from a URL held in app preferences. A Handler-posted
 * runnable then moves to the next offset every 40 ms and invalidates, and onDraw copies that
 * square of the sheet into a fixed destination. The loop runs only between start() and stop(), and
 * no frame is drawn until the bitmap arrives.
 */
package com.zendenor.play.altplayer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.utils.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimatorView extends AppCompatImageView {


    private Bitmap spriteSheet;
    private int columns = 12;
    private int rows = 13;
    private int frameCount = columns * rows;
    /**
     * Filled once in loadSprite with one entry per frame, 156 in all; the ticker reads both lists
     * at the same index.
     */
    public List<Integer> xOffsets = new ArrayList<>();
    public List<Integer> yOffsets = new ArrayList<>();

    private Rect frameRect;
    private Rect destRect;

    /**
     * Milliseconds between frames, about 25 frames per second.
     */
    private final int frameDelay = 40;
    private final int fallbackDelay = 20;

    private int frameSize = 150;
    private int frameX;
    private int frameY;
    private int frameIndex;

    private Handler handler;
    private boolean animating;
    private void stopTicker() {
        if (handler != null && frameTicker != null ) {
            handler.removeCallbacks(frameTicker);
        }
    }

    public SpriteAnimatorView(Context context) {
        super(context);
        handler = new Handler();
        initRects();
    }

    public SpriteAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        initRects();
    }

    public SpriteAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        initRects();
    }

    private void initRects() {
        setWillNotDraw(false);
        // Source square in the sheet; onDraw rewrites its edges, so only its size matters here.
        frameRect = new Rect(frameX, frameY, frameSize, frameSize);
        // Destination square at the top-left, with frameSize taken as dp and converted to pixels.
        destRect = new Rect(0, 0, DisplayUtils.dpToPx(frameSize), DisplayUtils.dpToPx(frameSize));
        loadSprite();
    }

    private void loadSprite() {
        // The outer index sets the vertical offset and the inner one the horizontal, so frames are
        // read 13 across a row and then down 12 rows; index 13, for example, holds x 0 and y 150.
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                xOffsets.add(y * frameSize);
                yOffsets.add(x * frameSize);
            }
        }
        Glide.with(getContext())
                .asBitmap()
                .load(AppPreferences.getInstance().getString("campaign_sprite_image"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource == null)
                            return;
                        spriteSheet = resource;
                        String message = "image has been downloaded " + (spriteSheet != null);
                    }
                });

    }

    public void stop() {
        animating = false;
        stopTicker();
    }

    public void redraw() {
        invalidate();
    }

    public void setFrameOffset(int x, int y) {
        frameX = x;
        frameY = y;
    }

    public void start() {
        // Removing any pending tick first keeps a single callback queued, so repeated calls never
        // speed up the animation.
        stop();
        if (handler == null) {
            handler = new Handler();
        }
        animating = true;
        handler.postDelayed(frameTicker, frameDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the callback is removed and animating is left set, which is what lets
        // onAttachedToWindow restart the loop.
        stopTicker();
        super.onDetachedFromWindow();
    }

    /**
     * Each run reschedules itself through start(), so the loop runs until stop() removes the
     * pending callback; detaching the view pauses it and attaching it again resumes it.
     */
    Runnable frameTicker = new Runnable() {
        public void run() {
            setFrameOffset(xOffsets.get(frameIndex), yOffsets.get(frameIndex));
            redraw();
            frameIndex++;
            if (frameIndex >= xOffsets.size()) {
                frameIndex = 0;
            }
            start();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        if(spriteSheet != null) {
            frameRect.left = frameX;
            // Right and bottom are recomputed from the offset so the source stays a frameSize
            // square as it moves across the sheet.
            frameRect.right = frameRect.left + frameSize;

            frameRect.top = frameY;
            frameRect.bottom = frameRect.top + frameSize;

            String rectS = ">>>>>>>>>>>>>> left :"+frameX+",       top :"+frameY+",       right :"+(frameX + frameSize)+",       bottom :"+(frameY + frameSize);

            canvas.drawBitmap(spriteSheet, frameRect, destRect, null);

        }
        // The image view's own drawable, if any, is painted after the frame and so lies on top of
        // it.
        super.onDraw(canvas);
    }
}
