/*
 * Edit text that uses one of four font weights, taken from the layout's weight code or from
 * setFont, and that turns off the text selection menu and long press so no cut, copy or paste menu
 * appears. Non-null backgrounds are wrapped in CustomBackgroundDrawable to dim while pressed.
 * initialize stores the context before any font lookup and then installs the selection callback.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.zendenor.play.StyleableIds;
import com.zendenor.play.constants.SettingsConstant;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;

public class SyrabexEditText extends AppCompatEditText {
    /**
     * Kept from the constructor so both font methods can load resources.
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

    public SyrabexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void setCustomTypeFace(AttributeSet attrs) {
        // Fields created in code have no attributes and keep the default typeface.
        if (attrs != null) {
            try {
                Typeface font;
                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomTextView);
                // A missing weight attribute gives FONT_BOOK; a code of 3 would pick the bold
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
                // Errors are logged and the field keeps its previous typeface; initialize then
                // continues with the selection settings.
                AppLogger.error("Exception ", e);
            }

        }
    }

    void initialize(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setCustomTypeFace(attrs);
        // The callback field is already set here: field initializers run before the constructor
        // body that calls initialize.
        setCustomSelectionActionModeCallback(callback);
        // Blocks the long-press path into text selection.
        setLongClickable(false);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Null is passed on as is, so the background can be removed.
        super.setBackgroundDrawable(background == null ? null : new CustomBackgroundDrawable(background));
    }

    /**
     * The case labels must match the SyrabexFont strings; unknown names give Book.
     */
    public void setFont(SyrabexFont font) {
        Typeface gothamTypeface;
        // GOTHAM_HTF_BOOK gives "GothamHTF_Book" and the book resource; a null font throws
        // NullPointerException here.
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
        // Replaces the typeface chosen from the layout attribute.
        setTypeface(gothamTypeface, Typeface.NORMAL);
    }

    /**
     * Suppresses the text selection action mode for this field.
     */
    private ActionMode.Callback callback = new ActionMode.Callback() {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false aborts the action mode, so the selection toolbar never appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing to update, since the mode is refused at creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }

    };
}
