/*
 * Reuses the phone binding's lookups unchanged, so the sw600dp player layout has to keep the same
 * ids for all eleven controls.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/layout_alt_player_widget.xml: the same views as the phone layout. */
public class LayoutAltPlayerWidgetSw600dpBinding extends LayoutAltPlayerWidgetBinding {

    public LayoutAltPlayerWidgetSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
