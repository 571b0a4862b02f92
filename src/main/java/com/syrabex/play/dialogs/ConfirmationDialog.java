/*
 * A plain Dialog without a title bar whose layout is inflated in the constructor, so setContent
 * can find its views any time after construction. Call setContent before show. Each call sets
 * every text and listener again, so a second call replaces what the first one set.
 */
package com.syrabex.play.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.utils.LocalizedStrings;

/**
 * Asks the user to confirm a choice (a payment method that says what it will do): a title, a
 * description, an optional link to read more, and confirm or cancel.
 */
public class ConfirmationDialog extends Dialog {

    public ConfirmationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation);
    }

    /** Fills the dialog; the confirm button closes it and then runs onConfirm. */
    public void setContent(String title, String description, String linkTitle, final String linkUrl, final View.OnClickListener onConfirm) {
        ((TextView) findViewById(R.id.confirmation_title)).setText(title);
        ((TextView) findViewById(R.id.confirmation_description)).setText(description);
        TextView link = findViewById(R.id.confirmation_link);
        // The link hides when either its title or its URL is null or empty, so a visible link
        // always has a target.
        link.setVisibility(TextUtils.isEmpty(linkTitle) || TextUtils.isEmpty(linkUrl) ? View.GONE : View.VISIBLE);
        link.setText(linkTitle);
        link.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))));
        TextView confirm = findViewById(R.id.confirmation_confirm);
        // Button labels come from LocalizedStrings by key, not from Android resources.
        confirm.setText(LocalizedStrings.get("buttonConfirmMultiple"));
        confirm.setOnClickListener(v -> {
            // Dismissing first closes the dialog even if onConfirm opens another screen. onConfirm
            // receives the confirm button as its view.
            dismiss();
            onConfirm.onClick(v);
        });
        TextView cancel = findViewById(R.id.confirmation_cancel);
        cancel.setText(LocalizedStrings.get("buttonCancelMultiple"));
        cancel.setOnClickListener(v -> dismiss());
    }
}
