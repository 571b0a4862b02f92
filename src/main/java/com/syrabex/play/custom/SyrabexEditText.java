/*
 * Edit text that applies the shared Gotham font selection and blocks text selection menus.
 * initialize stores the context, applies the styled font when XML attributes exist, installs an
 * action mode callback that refuses to start, and turns off long-click. setFont and the background
 * wrapper behave as in the other custom widgets.
 */
package com.syrabex.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvevan.alt.R;
import com.syrabex.play.ViewIds;
import com.syrabex.play.utils.Logger;

public class SyrabexEditText extends AppCompatEditText {

    /**
     * Holds the constructor's context for setFont; null until initialize runs.
     */
    private Context context;

    public SyrabexEditText(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public SyrabexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public SyrabexEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }

    /**
     * The callback field is assigned by its initializer, which runs right after super returns and
     * before this constructor body, so it is non-null here.
     */
    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
        setCustomSelectionActionModeCallback(callback);
        // Turns off long-press handling, which TextView uses to begin selection, complementing the
        // refusing callback.
        setLongClickable(false);
    }

    /**
     * Index 0 of the styleable: 0 or absent gives book, 1 medium, 2 black, 3 bold, and others give
     * book. Null attrs leave the typeface alone, and exceptions are only logged.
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
                setTypeface(face, Typeface.NORMAL);
                a.recycle();
            } catch (Exception e) {
                Logger.logException("Exception ", e);
            }
        }
    }

    // Suppresses the text selection action mode (copy/paste menu)
    private ActionMode.Callback callback = new ActionMode.Callback() {
        // Returning false aborts the action mode before any menu is shown, so the remaining
        // callbacks have nothing to prepare or handle.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        // Empty because no mode is ever created that would need cleanup.
        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };

    /**
     * Cases must match SyrabexFont display strings exactly; anything else selects book.
     */
    public void setFont(SyrabexFont syrabexFont) {
        // A null font throws on toString. NORMAL style adds no synthetic bold or italic.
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
        setTypeface(face, Typeface.NORMAL);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Reachable from the super constructor for an XML background, before the context field is set.
     * Null clears the background without wrapping.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new SyrabexBackgroundDrawable(background));
    }
}
