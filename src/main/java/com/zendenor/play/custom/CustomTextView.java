/*
 * Text view that sets one of four font weights (book, medium, black, bold), chosen at inflation
 * from the weight code in its layout attributes or later through setFont. The constructors store
 * the context before any font lookup because both font methods read it, and every non-null
 * background is wrapped in CustomBackgroundDrawable so it dims while pressed.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zendenor.play.StyleableIds;
import com.zendenor.play.constants.SettingsConstant;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;

public class CustomTextView extends AppCompatTextView {
    private static final String TAG = CustomTextView.class.getSimpleName();
    /**
     * Set by initialize in each constructor; the font methods load resources through it.
     */
    private Context context;

    public CustomTextView(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        // Views built in code have no attributes, so they keep the inherited typeface until
        // setFont is called.
        if (attrs != null) {
            try {
                Typeface font;
                // Only index 0 of this styleable is read, as the weight code.
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomTextView);
                // A missing attribute gives FONT_BOOK; for example a code of 2 selects the black
                // font.
                int weight = a.getInt(0, SettingsConstant.FONT_BOOK);
                switch (weight) {
                    case SettingsConstant.FONT_BOOK:
                        font = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                        break;
                    case SettingsConstant.FONT_MEDIUM:
                        font = ResourcesCompat.getFont(context, R.font.gothamhtfmedium);
                        break;
                    case SettingsConstant.FONT_BLACK:
                        font = ResourcesCompat.getFont(context, R.font.gothamhtfblack);
                        break;
                    case SettingsConstant.FONT_BOLD:
                        font = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
                        break;
                    default:
                        font = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                }
                setTypeface(font, Typeface.NORMAL);
                a.recycle();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        // Stored before setCustomTypeFace, which reads this field.
        this.context = context;
        setCustomTypeFace(attrs);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new CustomBackgroundDrawable(background));
    }

    /**
     * The font is matched by its display string, so these case labels must match the SyrabexFont
     * values exactly; unknown fonts fall back to Book.
     */
    public void setFont(SyrabexFont font) {
        Typeface gothamTypeface;
        // A null font would throw NullPointerException on toString; GOTHAM_HTF_BOLD yields
        // "GothamHTF_Bold" and picks the bold resource.
        switch (font.toString()) {
            case "GothamHTF_Book":
                gothamTypeface = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                break;
            case "GothamHTF_Medium":
                gothamTypeface = ResourcesCompat.getFont(context, R.font.gothamhtfmedium);
                break;
            case "GothamHTF_Black":
                gothamTypeface = ResourcesCompat.getFont(context, R.font.gothamhtfblack);
                break;
            case "GothamHTF_Bold":
                gothamTypeface = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
                break;
            default:
                gothamTypeface = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
        }
        // Replaces whatever typeface the layout attribute applied.
        setTypeface(gothamTypeface, Typeface.NORMAL);
    }
}
