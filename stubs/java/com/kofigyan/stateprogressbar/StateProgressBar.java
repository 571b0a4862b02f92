// Stand-in for the StateProgressBar library's StateProgressBar: a row of numbered state circles joined by lines,
// those up to the current state filled, with a description under each; drawn plainly on a Canvas.
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int DONE_COLOR = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int TODO_COLOR = Color.LTGRAY;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StateNumber currentStateNumber = StateNumber.ONE;
    private String[] stateDescriptions = new String[0];

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML attributes reach only View here, unlike the library, which reads its own spb_
     * attributes (colours, sizes, current state) from attrs.
     */
    public StateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(3 * density);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(12 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public StateNumber getCurrentStateNumber() {
        return currentStateNumber;
    }

    public void setCurrentStateNumber(StateNumber stateNumber) {
        if (stateNumber == null) {
            throw new IllegalArgumentException("stateNumber must not be null");
        }
        currentStateNumber = stateNumber;
        invalidate();
    }

    public void setStateDescriptionData(String[] descriptions) {
        stateDescriptions = descriptions == null ? new String[0] : descriptions.clone();
        requestLayout();
        invalidate();
    }

    /** As many states as there are descriptions, and at least up to the current one. */
    private int stateCount() {
        // The library draws as many states as its set max state number; this stub derives the
        // count from the descriptions and the current state instead.
        return Math.max(stateDescriptions.length, currentStateNumber.getValue());
    }

    private float radius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private int maxDescriptionLines() {
        int lines = 0;
        for (String description : stateDescriptions) {
            lines = Math.max(lines, description == null ? 0 : description.split("\n", -1).length);
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float lineHeight = textPaint.getFontSpacing();
        int wanted = (int) Math.ceil(2 * radius() + maxDescriptionLines() * lineHeight + lineHeight / 2)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = stateCount();
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - left - getPaddingRight()) / (float) count;
        float radius = radius();
        float centerY = getPaddingTop() + radius;
        int current = currentStateNumber.getValue();

        for (int i = 0; i < count - 1; i++) {
            linePaint.setColor(i + 2 <= current ? DONE_COLOR : TODO_COLOR);
            float x1 = left + cellWidth * (i + 0.5f);
            canvas.drawLine(x1 + radius, centerY, x1 + cellWidth - radius, centerY, linePaint);
        }
        for (int i = 0; i < count; i++) {
            float cx = left + cellWidth * (i + 0.5f);
            circlePaint.setColor(i + 1 <= current ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, centerY, radius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), cx, centerY - (numberPaint.ascent() + numberPaint.descent()) / 2,
                    numberPaint);
            if (i < stateDescriptions.length && stateDescriptions[i] != null) {
                float y = centerY + radius + textPaint.getFontSpacing();
                for (String line : stateDescriptions[i].split("\n", -1)) {
                    canvas.drawText(line, cx, y, textPaint);
                    y += textPaint.getFontSpacing();
                }
            }
        }
    }
}
