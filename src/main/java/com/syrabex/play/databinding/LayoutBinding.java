/*
 * Every layout binding class here sends its constructor through this base, which attaches the
 * binding to the root and stubs out the data-binding lifecycle.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the layout bindings that DataBinderMapperImpl creates: a binding holds its layout's root
 * (and the views that its subclass looks up); the layouts carry no binding expressions, so there is
 * nothing to execute, and a binding takes no variables unless its subclass declares a setter.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    protected LayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange is never fed real changes.
        super(bindingComponent, root, 0);
        // Clears the root's plain tag; setRootTag then stores this binding under the data-binding
        // tag id, where DataBindingUtil.getBinding finds it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
