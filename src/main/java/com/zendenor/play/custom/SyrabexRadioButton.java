/*
 * Radio button that renders its label in one of four font weights, chosen at inflation from the
 * weight code in its layout attributes or later with setFont, and that wraps every non-null
 * background in CustomBackgroundDrawable so it dims while pressed. The constructors route through
 * initialize, which stores the context ahead of the attribute lookup because font loading needs
 * it.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;

import com.zendenor.play.StyleableIds;
import com.zendenor.play.constants.SettingsConstant;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;

public class SyrabexRadioButton extends AppCompatRadioButton {
    /**
     * Filled by initialize; read whenever a font resource is loaded.
     */
    private Context context;

    public SyrabexRadioButton(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        // Skipped for radio buttons built in code, which keep their default typeface.
        if (attrs != null) {
            try {
                Typeface font;
                // Shares the text view styleable, whose index 0 is read as the weight code.
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomTextView);
                // An absent attribute means FONT_BOOK; a code of 0 and any unknown code both end
                // in the book font.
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
                // Recycling after the last read returns the array to the shared pool.
                a.recycle();
            } catch (Exception e) {
                // A load failure is logged and the current typeface stays.
                AppLogger.error("Exception ", e);
            }

        }
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        // Has to come before setCustomTypeFace, which uses it.
        this.context = context;
        setCustomTypeFace(attrs);
    }

    @Override
    public void setBackground(Drawable background) {
        // setBackground in View forwards to setBackgroundDrawable, so XML backgrounds set in the
        // super constructor are wrapped too.
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new CustomBackgroundDrawable(background));
    }

    /**
     * The font is matched by its SyrabexFont string, so these labels must stay in step with it;
     * unknown names fall back to Book.
     */
    public void setFont(SyrabexFont font) {
        Typeface gothamTypeface;
        // GOTHAM_HTF_MEDIUM gives "GothamHTF_Medium" and the medium resource; passing null throws
        // NullPointerException.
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
        setTypeface(gothamTypeface, Typeface.NORMAL);
    }
}
