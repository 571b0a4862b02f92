/*
 * Radio button sharing the font and background behaviour of the other custom widgets. Each
 * constructor calls super, then initialize stores the context and applies the styled font when XML
 * attributes are supplied. setFont replaces the face later from a SyrabexFont, and a non-null
 * background is wrapped so it tints while enabled and pressed.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.lanvevan.alt.R;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;

public class SyrabexRadioButton extends AppCompatRadioButton {

    /**
     * Read by setFont to load fonts; assigned in initialize after the super constructor returns.
     */
    private Context context;

    public SyrabexRadioButton (Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexRadioButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexRadioButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    /**
     * Index 0 of the CustomTextView styleable picks the face: a value of 1 gives medium, 2 black
     * and 3 bold, while 0, an absent attribute or any other number gives book. Null attrs skip
     * this step, and exceptions are logged without rethrowing.
     */
    private void setCustomTypeFace(AttributeSet attrs) {
        if (attrs != null) {
            Typeface face;
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, ViewIds.Styleable.CustomTextView);
                switch (a.getInt(0, 0)) {
                    case 0:
                        face = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                        break;
                    case 1:
                        face = ResourcesCompat.getFont(context, R.font.gothamhtfmedium);
                        break;
                    case 2:
                        face = ResourcesCompat.getFont(context, R.font.gothamhtfblack);
                        break;
                    case 3:
                        face = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
                        break;
                    default:
                        face = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                }
                setTypeface(face,Typeface.NORMAL);
                a.recycle();
            } catch (Exception e) {
                Logger.logException("Exception ", e);
            }
        }
    }

    /**
     * String cases must mirror SyrabexFont values; unmatched input uses book.
     */
    public void setFont(SyrabexFont syrabexFont) {
        // Throws on a null font. NORMAL style adds no synthetic bold or italic on top of the
        // loaded face.
        Typeface face;
        switch (syrabexFont.toString()) {
            case "GothamHTF_Book":
                face = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
                break;
            case "GothamHTF_Medium":
                face = ResourcesCompat.getFont(context, R.font.gothamhtfmedium);
                break;
            case "GothamHTF_Black":
                face = ResourcesCompat.getFont(context, R.font.gothamhtfblack);
                break;
            case "GothamHTF_Bold":
                face = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
                break;
            default:
                face = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
        }
        setTypeface(face,Typeface.NORMAL);
    }
    /**
     * Forwards to the platform setBackground, which calls setBackgroundDrawable, so the wrapping
     * below still applies.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Can run inside the super constructor for an XML background, when context is still null, so
     * it uses no fields. Null clears the background.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
