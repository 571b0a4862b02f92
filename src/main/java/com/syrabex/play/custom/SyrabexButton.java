/*
 * Button counterpart of the font-aware text view: constructors call super and then initialize,
 * which stores the context. When XML attributes are present, initialize also applies the face
 * selected by index 0 of the CustomTextView styleable. setFont switches the face later from a
 * SyrabexFont value, and any non-null background is wrapped in SyrabexBackgroundDrawable so it
 * darkens while pressed.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

import com.lanvevan.alt.R;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;

public class SyrabexButton extends AppCompatButton {

    /**
     * Kept for setFont's font lookups; null until initialize runs after the super constructor.
     */
    private Context context;
    /**
     * Tag handed to Logger.printException on font errors.
     */
    private static String TAG = SyrabexButton.class.getSimpleName();

    public SyrabexButton (Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexButton (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    void initialize (Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    /**
     * Null attrs, as from the one-argument constructor, skip styling and keep the inherited
     * typeface. The styled int maps 0 to book, 1 to medium, 2 to black and 3 to bold; an absent
     * attribute reads as 0, and any other value such as 9 falls back to book. Exceptions are
     * logged and swallowed, so a failed load does not stop the button from being built.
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
                Logger.printException(TAG, e);
            }
        }
    }

    /**
     * Switches on SyrabexFont.toString(), so case strings must stay identical to the enum's
     * values.
     */
    public void setFont(SyrabexFont syrabexFont) {
        // A null argument throws on toString. NORMAL style adds no synthetic bold or italic to the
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
     * The wrap happens in setBackgroundDrawable, which the base setBackground calls, so
     * getBackground returns the SyrabexBackgroundDrawable, not the drawable passed in.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * May be invoked by the super constructor for an XML background before the context field is
     * set, so it uses no fields. Null clears the background without wrapping.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
