/*
 * Draws a PIN entry field as a row of underlined slots, one per allowed character, instead of a
 * normal text box. init scales the dp sizes by screen density, reads the slot count from
 * android:maxLength and blocks the selection menu. onDraw then splits the padded width into slots
 * and draws a line under each, with the typed character above it. While focused, the slot at the
 * cursor is highlighted. Clicks always move the cursor to the end before any listener set by the
 * caller runs.
 */
package com.syrabex.play.registration.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class PinEditText extends AppCompatEditText {
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private Paint paint;
    private float charSize;
    /**
     * Gap between slots, in dp until init multiplies it by density; a negative value makes each
     * gap as wide as a slot.
     */
    private float charSpacing = 24f;
    private float charCount = 4;
    private float textBottomOffset = 8;
    private int maxLength = 4;
    private float lineWidth = 2f;
    private float focusdLineWidth = 2f;
    private View.OnClickListener clickListener;

    /**
     * ColorStateList returns the color of the first entry that matches, so the selected state must
     * come before the focused one.
     */
    int[][] stateList = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_focused},
            new int[]{-android.R.attr.state_focused},
    };

    int[] colors = new int[]{
            0xFF00FF00,
            0xFFFFFFFF,
            0xFFFFFFFF
    };


    ColorStateList colorStates = new ColorStateList(stateList, colors);

    /**
     * This constructor runs init without attributes, so the box count keeps its default.
     */
    public PinEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        float multi = context.getResources().getDisplayMetrics().density;
        lineWidth = lineWidth * multi;
        focusdLineWidth = focusdLineWidth * multi;

        // A copy of the text paint, so changing line width and color does not alter how characters
        // are drawn.
        paint = new Paint(getPaint());
        paint.setStrokeWidth(lineWidth);
        // Removing the background drops the text field's default underline, leaving only the slot
        // lines.
        setBackgroundResource(0);
        charSpacing = charSpacing * multi;
        textBottomOffset = textBottomOffset * multi;

        // A field declared with android:maxLength="6" gets six slots; with no attributes, or
        // without that attribute, it gets four.
        maxLength = attrs != null ? attrs.getAttributeIntValue(ANDROID_NAMESPACE, "maxLength", 4) : 4;
        charCount = maxLength;
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste menu appears.
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        super.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setSelection(getText().length());
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Stores the caller's listener instead of replacing the internal one set in init; that
     * internal one calls it after moving the cursor.
     */
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Throws so the callback that suppresses the selection menu cannot be replaced.
     */
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (charSpacing < 0) {
            // Calculate the width
            charSize = (availableWidth / (charCount * 2 - 1));
        } else {
            // Example: 400 px of content, density 2 (so 48 px spacing) and four slots gives (400 -
            // 3 × 48) / 4 = 64 px per slot; with negative spacing it would be 400 / 7, about 57
            // px.
            charSize = (availableWidth - (charSpacing * (charCount - 1))) / charCount;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);
        getPaint().setColor(0xFFFFFFFF);
        for (int i = 0; i < charCount; i++) {
            // The slot at index textLength is the next one to fill, so it gets the highlight; once
            // every slot is filled, none does. Characters beyond charCount are never drawn.
            updateLineColor(i == textLength);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, paint);
            if (getText().length() > i) {
                // Each character is offset by half the width of the first character; textWidths
                // has at least one entry here because the text is non-empty.
                canvas.drawText(text, i, i + 1, startX + charSize / 2 - textWidths[0] / 2, bottom - textBottomOffset, getPaint());
            }
            if (charSpacing < 0) {
                startX += charSize * 2;
            } else {
                startX += charSize + charSpacing;
            }
        }
    }

    private void updateLineColor(boolean isCurrentChar) {
        if (isFocused()) {
            paint.setStrokeWidth(focusdLineWidth);
            paint.setColor(getStateColor(android.R.attr.state_focused));
            if (isCurrentChar) {
                paint.setColor(getStateColor(android.R.attr.state_selected));
            }
        } else {
            paint.setStrokeWidth(lineWidth);
            paint.setColor(getStateColor(-android.R.attr.state_focused));
        }

    }

    /**
     * Color.GRAY is returned when no entry in stateList matches the given state.
     */
    private int getStateColor(int ...state) {
        return (colorStates.getColorForState(state, Color.GRAY));
    }

}
