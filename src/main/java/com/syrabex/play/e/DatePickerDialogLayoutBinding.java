package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/date_picker_dialog_layout.xml. */
public class DatePickerDialogLayoutBinding extends LayoutBinding {

    public DatePickerDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
