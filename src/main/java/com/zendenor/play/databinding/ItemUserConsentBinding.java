/*
 * Extends the consent row binding with its check box as a public field, found by id on the same
 * root once the parent binding is built. Nothing is bound to the box here.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.ItemUserConsentLayoutBinding;

/** Binding of layout/item_user_consent_layout.xml: one consent's check box. */
public class ItemUserConsentBinding extends ItemUserConsentLayoutBinding {

    public final CheckBox checkBox;

    public ItemUserConsentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        checkBox = root.findViewById(R.id.checkBox);
    }
}
