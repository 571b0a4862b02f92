/*
 * A chainable message dialog. The constructor inflates the layout and keeps the message view, the
 * main button and the second-action text. Each setter writes into one of these and returns the
 * dialog, so calls can be strung together before show(). The second action starts hidden and only
 * becomes visible when setNegativeText receives non-empty text, and its underline depends on which
 * setter supplied that text.
 */
package com.syrabex.play.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvevan.alt.R;

/**
 * The app's message dialog: a message, a main button (index 0) and a second action shown as an
 * underlined text link (index 1). The second action appears once it is given a text.
 */
public class PlayDialog extends Dialog {

    private final TextView messageText;
    private final Button positiveButton;
    private final TextView negativeText;

    public PlayDialog(Context context) {
        // Delegates with cancelable true, so the dialog can be cancelled unless the two-argument
        // form says otherwise.
        this(context, true);
    }

    public PlayDialog(Context context, boolean cancelable) {
        super(context);
        // The title feature must be dropped before setContentView, because the window refuses
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play);
        setCancelable(cancelable);
        messageText = findViewById(R.id.play_dialog_message);
        positiveButton = findViewById(R.id.play_dialog_positive_button);
        negativeText = findViewById(R.id.play_dialog_negative_text);
        // Hidden until a non-empty second-action text arrives through setNegativeText.
        negativeText.setVisibility(View.GONE);
    }

    public PlayDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public PlayDialog setPositiveButtonText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public PlayDialog setNegativeButtonText(String text) {
        setNegativeText(text, true);
        return this;
    }

    public PlayDialog setNegativeTextWithoutUnderline(String text) {
        setNegativeText(text, false);
        return this;
    }

    public PlayDialog setPositiveButtonClick(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public PlayDialog setNegativeButtonClick(View.OnClickListener listener) {
        negativeText.setOnClickListener(listener);
        return this;
    }

    /** Shows or hides button 0 (main) or 1 (second action) with a View visibility constant. */
    public void setButtonVisibility(int index, int visibility) {
        (index == 0 ? positiveButton : negativeText).setVisibility(visibility);
    }

    private void setNegativeText(String text, boolean underline) {
        negativeText.setText(text);
        int flags = negativeText.getPaintFlags();
        // Sets or clears only the underline bit and keeps the other paint flags, so calling the
        // plain setter after the underlined one removes the underline.
        negativeText.setPaintFlags(underline ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        // Empty or null text leaves visibility untouched, so a second action that is already shown
        // stays shown.
        if (!TextUtils.isEmpty(text)) {
            negativeText.setVisibility(View.VISIBLE);
        }
    }
}
