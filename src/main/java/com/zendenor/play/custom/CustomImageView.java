/*
 * Image view kept at a 16:9 shape, with its height derived from the measured width, that wraps its
 * image and backgrounds in CustomBackgroundDrawable so they dim while the view is pressed.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {
    private Context context;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int currentWidth = getMeasuredWidth();
        // 0.5625 is 9/16; a 320 px width gives round(180.0) = 180 px of height, whatever height
        // the parent offered.
        int expectedHeight = Math.round(0.5625f * currentWidth);
        setMeasuredDimension(currentWidth, expectedHeight);
    }


    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Null passes through unwrapped so the background can still be cleared.
        super.setBackgroundDrawable(background == null ? null : new CustomBackgroundDrawable(background));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null image is ignored, so the previous image stays shown.
        if (drawable != null)
            super.setImageDrawable(new CustomBackgroundDrawable(drawable));
    }

}
