/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/registered_user_info_consent_dialog.xml. */
public class RegisteredUserInfoConsentDialogBinding extends LayoutBinding {

    public RegisteredUserInfoConsentDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
