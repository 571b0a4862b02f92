/*
 * Declares no view fields, and its constructor passes both the binding component and the root
 * straight to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_otp_verification_layout.xml. */
public class DialogOtpVerificationLayoutBinding extends LayoutBinding {

    public DialogOtpVerificationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
