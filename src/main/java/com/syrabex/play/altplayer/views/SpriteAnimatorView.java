/*
 * Plays a looping sprite-sheet animation. At construction it works out the top-left pixel of every
 * frame in a 13-column by 12-row grid and asks Glide to fetch the sheet image named in app
 * preferences. A Handler-posted runnable steps through those offsets every 40 ms, stores the
 * current one and invalidates the view. onDraw then copies that 150-pixel square from the sheet
 * into a 150 dp square. start, stop and the window attach callbacks share the animating flag and
 * the single pending runnable.
 */
package com.syrabex.play.altplayer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class SpriteAnimatorView extends AppCompatImageView {

    private final int defaultDelay = 40;
    private final int fallbackDelay = 20;
    /**
     * Frame k sits at index k in both lists. The runnable reads both with one index and wraps on
     * the size of xOffsets, so the two lists must stay the same length.
     */
    public List<Integer> xOffsets = new ArrayList<>();
    public List<Integer> yOffsets = new ArrayList<>();
    private Bitmap spriteSheet;
    private int frameSize = 150;
    private int rowCount = 12;
    private int columnCount = 13;
    private int frameCount = rowCount * columnCount;
    private int frameIndex;
    private int offsetX, offsetY;
    private Handler handler = new Handler();
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            setOffset(xOffsets.get(frameIndex), yOffsets.get(frameIndex));
            refreshFrame();
            frameIndex++;
            // With the 12 by 13 grid there are 156 entries, so after frame 155 the index returns
            // to 0.
            if (frameIndex >= xOffsets.size()) {
                frameIndex = 0;
            }
            // Reschedules itself; start first removes any pending copy, so only one frame is ever
            // queued.
            start();
        }
    };
    private Rect srcRect, dstRect;
    private boolean animating;

    public SpriteAnimatorView(Context context) {
        super(context);
        initView();
    }

    public SpriteAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpriteAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        srcRect = new Rect(offsetX, offsetY, frameSize, frameSize);
        // Source frames are 150 bitmap pixels while the destination is 150 dp, so the frame is
        // scaled by the screen density.
        dstRect = new Rect(0, 0, DimensionUtils.dpToPx(frameSize), DimensionUtils.dpToPx(frameSize));
        loadSprites();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the Glide callback has stored the sheet.
        if (spriteSheet != null) {
            srcRect.left = offsetX;
            srcRect.right = offsetX + frameSize;
            srcRect.top = offsetY;
            srcRect.bottom = offsetY + frameSize;
            Log.e(SpriteAnimatorView.class.getSimpleName(), ">>>>>>>>>>>>>> left :" + offsetX + ",       top :" + offsetY + ",       right :" + (offsetX + frameSize) + ",       bottom :" + (offsetY + frameSize));
            canvas.drawBitmap(spriteSheet, srcRect, dstRect, null);
        }
        super.onDraw(canvas);
    }

    public void refreshFrame() {
        invalidate();
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }


    private void loadSprites() {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                // Filled row by row: frame 14 is column 1 of row 1, giving x 150 and y 150.
                xOffsets.add(j * frameSize);
                yOffsets.add(i * frameSize);
            }
        }
        Glide.with(getContext()).asBitmap().load(AppPreferences.getInstance().getString("campaign_sprite_image")).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if(resource ==null) return;
                // There is no invalidate here, so the sheet first shows on the next frame tick, or
                // not at all if the animation is stopped.
                spriteSheet = resource;
                Log.e(SpriteAnimatorView.class.getSimpleName(), "image has been downloaded " + (spriteSheet != null));
            }
        });
    }

    public void start() {
        stop();
        if (handler == null) {
            handler = new Handler();
        }
        animating = true;
        handler.postDelayed(frameRunnable, defaultDelay);
    }

    public void stop() {
        animating = false;
        cancelFrame();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the frame without clearing animating, so a view detached
        // while running resumes from its current frame when reattached.
        if (animating) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFrame();
        super.onDetachedFromWindow();
    }

    private void cancelFrame() {
        if (handler != null && frameRunnable != null) {
            handler.removeCallbacks(frameRunnable);
        }
    }
}
