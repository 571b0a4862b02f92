/*
 * Text field that draws its content as a row of underlined character slots in place of the default
 * background and text drawing. init scales sizes by screen density, takes the slot count from
 * android:maxLength, blocks the selection action menu and wraps clicks so the cursor goes to the
 * end. onDraw splits the padded width into slots and draws a line under each. It colours each line
 * by focus and by whether it is the next slot to fill, and places each typed character above its
 * line.
 */
package com.zendenor.play.registration.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEditText extends AppCompatEditText {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Slot count as a float for the width arithmetic in onDraw; init sets it from maxLength.
     */
    private float charCount = 4.0f;
    private float charWidth;
    /**
     * ARGB colours paired by index with stateList: -16711936 is opaque green (0xFF00FF00) for
     * selected, and the other two are opaque white for focused and unfocused.
     */
    int[] colorList = new int[]{-16711936, 0xFFFFFFFF, 0xFFFFFFFF};
    private float focusedStrokeWidth = 2f;
    private int maxLength = 4;
    private Paint paint;
    private float normalStrokeWidth = 2f;
    private float spacing = 24f;
    int[][] stateList = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_focused}};
    private ColorStateList colorStates = new ColorStateList(this.stateList, this.colorList);
    private float textOffset = 8f;
    private View.OnClickListener userClickListener;

    /**
     * This constructor has no attributes, so init keeps the default slot count.
     */
    public PinEditText(Context context) {
        super(context);
        this.init(context, null);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public PinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private int getColorForStates(int... states) {
        // -7829368 is opaque grey 0xFF888888, returned only when no row of stateList matches.
        return this.colorStates.getColorForState(states, -7829368);
    }

    private void init(Context context, AttributeSet attrs) {
        // Sizes start in dp and are scaled once here, so init must run only once per view; at
        // density 2 the 24 dp spacing becomes 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        this.normalStrokeWidth *= density;
        this.focusedStrokeWidth *= density;
        // A copy of the text paint, so the stroke width and colour set for lines do not change how
        // characters are drawn.
        this.paint = new Paint(this.getPaint());
        this.paint.setStrokeWidth(this.normalStrokeWidth);
        this.setBackgroundResource(0);
        this.spacing *= density;
        this.textOffset *= density;
        // The android:maxLength attribute sets the slot count; without attrs the default is kept.
        this.maxLength = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        this.charCount = ((float)this.maxLength);
        // super is called because this class's own override throws; returning false from
        // onCreateActionMode keeps the copy and paste menu from opening.
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slots have no cursor of their own, so the selection is forced to the end and
                // typing continues after the last character.
                PinEditText.this.setSelection(PinEditText.this.getText().length());
                if(PinEditText.this.userClickListener != null) {
                    PinEditText.this.userClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * When focused, the line gets the focused width and colour, switched to the selected colour
     * for the slot the next character goes into. When unfocused, it gets the normal width and the
     * unfocused colour.
     */
    private void updateStroke(boolean isCurrent) {
        if(this.isFocused()) {
            this.paint.setStrokeWidth(this.focusedStrokeWidth);
            this.paint.setColor(this.getColorForStates(new int[]{android.R.attr.state_focused}));
            if(isCurrent) {
                this.paint.setColor(this.getColorForStates(new int[]{android.R.attr.state_selected}));
            }

            return;
        }

        this.paint.setStrokeWidth(this.normalStrokeWidth);
        this.paint.setColor(this.getColorForStates(new int[]{-android.R.attr.state_focused}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
        float spacing = this.spacing;
        if(spacing < 0f) {
            // Negative spacing makes each gap as wide as a slot, so n slots and n - 1 gaps share
            // the width: 4 slots in 280 px give 280 / 7 = 40 px each.
            this.charWidth = ((float)availableWidth) / (this.charCount * 2.0f - 1.0f);
        }
        else {
            // Otherwise the fixed gaps come off first: 320 px, 4 slots and 48 px spacing give (320
            // - 144) / 4 = 44 px per slot.
            this.charWidth = (((float)availableWidth) - spacing * (this.charCount - 1.0f)) / this.charCount;
        }

        int x = this.getPaddingLeft();
        float y = (float)(this.getHeight() - this.getPaddingBottom());
        Editable text = this.getText();
        int length = text.length();
        float[] widths = new float[length];
        this.getPaint().getTextWidths(this.getText(), 0, length, widths);
        this.getPaint().setColor(-1);
        int index;
        for(index = 0; ((float)index) < this.charCount; ++index) {
            // The slot at index length is the first empty one; when every slot is filled, none
            // gets the selected colour.
            this.updateStroke(index == length);
            float startX = (float)x;
            canvas.drawLine(startX, y, startX + this.charWidth, y, this.paint);
            if(this.getText().length() > index) {
                // The character is placed half of widths[0] left of the slot centre: a slot
                // starting at 16 px, 44 px wide, with a 20 px glyph draws at 16 + 22 - 10 = 28.
                canvas.drawText(text, index, index + 1, this.charWidth / 2.0f + startX - widths[0] / 2.0f, y - this.textOffset, this.getPaint());
            }

            // The next position is truncated to whole pixels
            if(this.spacing < 0f) {
                x = (int)(startX + this.charWidth * 2.0f);
            }
            else {
                x = (int)(startX + (this.charWidth + this.spacing));
            }
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Throws so the menu-blocking callback installed in init cannot be replaced.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only stored; the wrapper installed in init calls it after moving the cursor.
        this.userClickListener = listener;
    }
}
