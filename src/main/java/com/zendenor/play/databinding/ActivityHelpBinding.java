/*
 * Binds the help screen's toolbar to the title held by the view model's ToolbarTitleHelper.
 * setViewModel subscribes to that observable title, and each change sets titleChanged and asks for
 * a rebind. executeBindings then clears the flag and copies the current title into the toolbar.
 * hasPendingBindings reports the flag, so a change made before the rebind runs still counts as
 * pending.
 */
package com.zendenor.play.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;
import com.zendenor.play.help.HelpActivityViewModel;

/** Binding of layout/activity_help.xml: the help screen's toolbar, showing the view model's title. */
public class ActivityHelpBinding extends LayoutBinding {

    public final Toolbar toolbar;

    private HelpActivityViewModel viewModel;
    private ObservableField<String> title;
    private boolean titleChanged;

    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
    }

    public HelpActivityViewModel getViewModel() {
        return viewModel;
    }

    /** The title is shown on the next frame after each change, as a layout binding does. */
    public void setViewModel(HelpActivityViewModel viewModel) {
        this.viewModel = viewModel;
        // The view model's toolbarTitleHelper must be set before this call, because after
        // HelpActivityViewModel.release it is null.
        title = viewModel.getToolbarTitleHelper().getTitle();
        title.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                titleChanged = true;
                requestRebind();
            }
        });
        // The binding is marked pending even without a change, so the title already in the field
        // is shown once the view model is set.
        titleChanged = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return titleChanged;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the title is read. A change arriving during this call
        // therefore marks a new pending rebind instead of being lost.
        titleChanged = false;
        toolbar.setTitle(title.get());
    }
}
