/*
 * Shows a dialog with a DatePicker cut down to month and year, and reports the choice through
 * DateSelectionListener when Done is tapped. onCreateView inflates the binding and drops the
 * title, onViewCreated restyles the inner pickers through platform ids and private fields, and
 * onResume sizes the window. The listener has to be set before Done is pressed, or the choice is
 * not passed on.
 */
package com.zendenor.play.altsubscription.payment.types.cards;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.syrabex.play.BaseApplication;
import com.zendenor.play.databinding.DatePickerDialogLayoutBinding;
import com.lanvevan.alt.R;

import java.lang.reflect.Field;

public class DatePickerDialogFragment extends DialogFragment {
    private DatePickerDialogLayoutBinding binding;

    private void setupPickers() {
        // Rules out dates before now, so earlier months and years can't be picked; the minimum
        // sits one second before the current time.
        binding.datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // These are the platform's internal ids for the spinner-mode picker's columns; the code
        // below assumes all three resolve and that month and year are NumberPickers.
        int day_id = getContext().getResources().getIdentifier("android:id/day", null, null);
        int month_id = getContext().getResources().getIdentifier("android:id/month", null, null);
        int year_id = getContext().getResources().getIdentifier("android:id/year", null, null);

        View dayPicker = binding.datePicker.findViewById(day_id);
        View monthPicker = binding.datePicker.findViewById(month_id);
        View yearPicker = binding.datePicker.findViewById(year_id);
        // only month and year are shown
        dayPicker.setVisibility(View.GONE);
        NumberPicker monthNumberPicker = (NumberPicker) monthPicker;
        setDividerDrawable(monthNumberPicker, ContextCompat.getDrawable(getContext(), R.drawable.payment_packdetails_bottom));
        NumberPicker yearNumberPicker = (NumberPicker) yearPicker;
        setDividerDrawable(yearNumberPicker, ContextCompat.getDrawable(getContext(), R.drawable.payment_packdetails_bottom));
        setPickerTextColor(yearNumberPicker, getResources().getColor(R.color.white));
        setPickerTextColor(monthNumberPicker, getResources().getColor(R.color.white));
        binding.doneButton.setOnClickListener(this::onDoneClicked);
    }

    private void onDoneClicked(View v) {
        // getMonth is zero-based, so the listener receives 0 for January and 11 for December.
        int month = binding.datePicker.getMonth();
        int year = binding.datePicker.getYear();
        String date = "month " + month + " year " + year;
        if (dateSelectionListener != null)
            dateSelectionListener.onDateSelected(month, year);
        // Allowing state loss lets Done close the dialog even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void setDividerDrawable(NumberPicker picker, Drawable drawable) {
        // Sets the private selection-divider drawable by reflection; if no field has that name, or
        // setting it fails, the picker keeps its default divider and the error is only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, drawable);
                } catch (IllegalArgumentException ignored) {
                    ignored.printStackTrace();
                } catch (Resources.NotFoundException ignored) {
                    ignored.printStackTrace();
                } catch (IllegalAccessException ignored) {
                    ignored.printStackTrace();
                }
                break;
            }
        }
    }

    public void setPickerTextColor(NumberPicker picker, int colorVal) {
        // From API 29 NumberPicker has setTextColor; earlier versions need the private wheel paint
        // and the EditText child, and only that older path also applies the font and the 14 sp
        // size.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(colorVal);
        } else {
            int count = picker.getChildCount();
            try {
                Field selectorField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorField.setAccessible(true);
                ((Paint) selectorField.get(picker)).setColor(colorVal);
                ((Paint) selectorField.get(picker)).setTypeface(ResourcesCompat.getFont(getContext(), R.font.gothamhtfbook));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < count; i++) {
                View child = picker.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(colorVal);
                    ((EditText) child).setTypeface(ResourcesCompat.getFont(getContext(), R.font.gothamhtfbook));
                    ((EditText) child).setTextSize(14);//textSize
                }
            }
            // Redraws so the changed paint shows at once.
            picker.invalidate();
        }
    }

    private DateSelectionListener dateSelectionListener;

    public void setDateSelectionListener(DateSelectionListener dateSelectionListener1) {
        dateSelectionListener = dateSelectionListener1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title has to be removed before the content view is attached; getDialog is null when
        // the fragment is not shown as a dialog.
        if(getDialog()!=null&&getDialog().getWindow()!=null)
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, R.layout.date_picker_dialog_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized once the dialog is shown: on an allowed device it takes a third of
        // the screen width, so 1080 px becomes 360, and otherwise the full width.
        if (getShowsDialog()) {
            final Window window = getDialog().getWindow();


            final WindowManager.LayoutParams layoutParams = window.getAttributes();

            int x = getResources().getDisplayMetrics().widthPixels;
            if (BaseApplication.getInstance().isDeviceAllowed())
                layoutParams.width = x / 3;
            else
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;


            window.setAttributes(layoutParams);

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the binding the pickers need is already set.
        setupPickers();
    }

    /**
     * Receives the zero-based month and the full year.
     */
    public interface DateSelectionListener {
        void onDateSelected(int month, int year);
    }
}
