/*
 * Resolves the message text and its single button from the root once, after the LayoutBinding
 * constructor runs, and exposes both as final fields.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/alt_basic_dialog_layout.xml: a message and its button. */
public class AltBasicDialogLayoutBinding extends LayoutBinding {

    public final TextView messageText;
    public final Button dialogButton;

    public AltBasicDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // An id missing from this root leaves the matching field null.
        messageText = root.findViewById(R.id.message_text);
        dialogButton = root.findViewById(R.id.dialog_button);
    }
}
