/*
 * Button that applies one of four font weights (book, medium, black, bold), taken at inflation
 * from the same weight attribute the text view reads or set later through setFont, and that wraps
 * every non-null background in CustomBackgroundDrawable so it dims while pressed. The context must
 * be stored before the attribute is read, since both font paths load resources through it.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.zendenor.play.StyleableIds;
import com.zendenor.play.constants.SettingsConstant;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;

public class SyrabexButton extends AppCompatButton {
    /**
     * Tag for debug logging of font failures.
     */
    private static String TAG = SyrabexButton.class.getSimpleName();
    /**
     * Assigned by initialize from every constructor.
     */
    private Context context;

    public SyrabexButton(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        // With no attributes, as for a button created in code, the inherited typeface stays.
        if (attrs != null) {
            try {
                Typeface font;
                // Reuses the text view's styleable, so the weight attribute behaves the same on
                // buttons.
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomTextView);
                // An absent attribute falls back to FONT_BOOK; codes outside 0 to 3 reach the
                // default branch and also give book.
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
                // Failures are only logged at debug level here, and the button keeps its current
                // typeface.
                AppLogger.debug(TAG, e);
            }

        }
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        // Must precede setCustomTypeFace, which reads the stored context.
        this.context = context;
        setCustomTypeFace(attrs);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Null passes through unwrapped, which lets callers clear the background.
        super.setBackgroundDrawable(background == null ? null : new CustomBackgroundDrawable(background));
    }

    /**
     * Matching is done on the SyrabexFont display strings, so renaming a value breaks this switch;
     * unknown names fall back to Book.
     */
    public void setFont(SyrabexFont font) {
        Typeface gothamTypeface;
        // Example: GOTHAM_HTF_MEDIUM gives "GothamHTF_Medium", which loads the medium resource; a
        // null font throws on toString.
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
        // NORMAL style keeps the chosen resource's own weight without synthetic bold or italic.
        setTypeface(gothamTypeface, Typeface.NORMAL);
    }
}
