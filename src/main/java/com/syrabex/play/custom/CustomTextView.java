/*
 * Each constructor calls super and then initialize, which keeps the context for later font
 * lookups. When XML attributes are given, initialize also applies the font chosen by the
 * styleable's first attribute. setFont lets code switch the face afterwards, and both paths load
 * one of four bundled Gotham faces with Typeface.NORMAL style. Background drawables reach
 * setBackgroundDrawable, where they are wrapped so they react to the pressed state.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanvevan.alt.R;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;

/**
 * Text view that takes its font from the CustomTextView styleable and wraps any background in
 * SyrabexBackgroundDrawable.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Log tag passed to Logger when font loading fails.
     */
    private static final String TAG = CustomTextView.class.getSimpleName();
    /**
     * Set in initialize and read by setFont; it holds the same context the view was built with.
     */
    private Context context;

    public CustomTextView (Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public CustomTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public CustomTextView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    /**
     * Runs after the super constructor returns, so this field is still null while super is
     * building the view.
     */
    void initialize (Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    /**
     * Views created in code pass null attrs and keep the inherited typeface. Index 0 of the
     * styleable selects the face: 0 or a missing attribute gives book, 1 medium, 2 black and 3
     * bold, and any other number falls back to book, so a value of 2 yields the black face. An
     * exception thrown before setTypeface is logged and leaves the current typeface in place.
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
                Logger.logException(TAG, e);
            }
        }
    }

    /**
     * Matches on the enum's display string, so renaming a SyrabexFont value without updating these
     * cases silently yields book.
     */
    public void setFont(SyrabexFont syrabexFont) {
        // syrabexFont must be non-null, since its toString is called. NORMAL style means no
        // synthetic bold or italic is added on top of the loaded face.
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
     * Only delegates; the platform setBackground hands the drawable to setBackgroundDrawable
     * below, which does the wrapping.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Can run from inside the super constructor when XML declares a background, before initialize,
     * so it must not depend on the context field. Null clears the background without wrapping.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
