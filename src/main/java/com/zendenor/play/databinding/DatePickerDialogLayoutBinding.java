/*
 * Holds the date picker and done button of the dialog's layout, each found by id once in the
 * constructor, and passes the same root to the parent LayoutBinding. No values are bound here, so
 * callers set up and read the picker themselves.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;

/** Binding of layout/date_picker_dialog_layout.xml: the month and year picker and its done button. */
public class DatePickerDialogLayoutBinding extends LayoutBinding {

    public final DatePicker datePicker;
    public final Button doneButton;

    public DatePickerDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        datePicker = root.findViewById(R.id.datePicker);
        doneButton = root.findViewById(R.id.doneButton);
    }
}
