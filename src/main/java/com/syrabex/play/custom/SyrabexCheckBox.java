/*
 * Check box that picks its font the same way as the other custom text widgets. initialize stores
 * the context and, for XML-inflated instances, reads index 0 of the CustomTextView styleable to
 * choose among four Gotham faces. setFont changes the face later, and backgrounds are wrapped in
 * SyrabexBackgroundDrawable so they tint while pressed.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.lanvevan.alt.R;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;

public class SyrabexCheckBox extends AppCompatCheckBox {

    /**
     * Assigned in initialize and used by setFont; null while the super constructor is still
     * running.
     */
    private Context context;

    public SyrabexCheckBox (Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexCheckBox (Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexCheckBox (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    void initialize (Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
    }

    /**
     * 0 or a missing attribute gives book, 1 medium, 2 black and 3 bold, and anything else gives
     * book; without attrs nothing changes. Exceptions are logged under a fixed label and do not
     * abort construction.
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
     * Chooses the face by comparing SyrabexFont.toString() with the literal names, so those
     * strings must stay in step with the enum. Unmatched text and GothamHTF_Book both load book,
     * and a null argument throws.
     */
    public void setFont(SyrabexFont syrabexFont) {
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
     * Delegates only; the platform routes setBackground through setBackgroundDrawable, where the
     * wrapping happens.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Also called from the super constructor for an XML background, before initialize, so it must
     * not touch the context field.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
