/*
 * Wraps the views of the row_payment_option_promo layout, plus a PaymentProviders variable, for
 * Android data binding. The constructor keeps the nine view references that a concrete subclass
 * passes in. The static inflate and bind methods create or attach an instance for that layout
 * through ViewDataBinding. Overloads without a binding component pass DataBindingUtil's default
 * component on to the deprecated overloads that take one.
 */
package com.zendenor.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrabex.play.altsubscription.model.PaymentProviders;
import com.lanvevan.alt.R;

/**
 * DataBinding class for row_payment_option_promo.xml
 */
public abstract class RowPaymentOptionPromoBinding extends ViewDataBinding {

    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final FrameLayout promoContainer;
    @NonNull
    public final ImageView paymentIcon;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView tvPaymentLink;

    /**
     * getPaymentProviders returns this field as it is, so it only reflects a value that an
     * implementation of setPaymentProviders assigns here.
     */
    protected PaymentProviders paymentProviders;

    protected RowPaymentOptionPromoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           View root,
                                           AppCompatImageView iconImage,
                                           FrameLayout promoContainer,
                                           ImageView paymentIcon,
                                           AppCompatTextView titleText,
                                           AppCompatTextView subtitleText,
                                           AppCompatTextView priceText,
                                           AppCompatTextView actionText,
                                           AppCompatTextView tvPaymentLink) {
        // The view fields are final, so each is assigned exactly once, after the base class has
        // been set up with the binding component and the root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.iconImage = iconImage;
        this.promoContainer = promoContainer;
        this.paymentIcon = paymentIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionText = actionText;
        this.tvPaymentLink = tvPaymentLink;
    }

    /**
     * Abstract, so the concrete binding decides how the value reaches the views; null is accepted.
     */
    public abstract void setPaymentProviders(@Nullable PaymentProviders paymentProviders);

    @Nullable
    public PaymentProviders getPaymentProviders() {
        return paymentProviders;
    }

    @NonNull
    public static RowPaymentOptionPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the layout is inflated with no parent and not
        // attached, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowPaymentOptionPromoBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Only adds the default binding component before delegating to the four-argument overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowPaymentOptionPromoBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent,
                                                       @Nullable Object bindingComponent) {
        // Inflates R.layout.row_payment_option_promo and adds it to parent only when
        // attachToParent is true; with a null parent the root gets no layout params from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_payment_option_promo, parent, attachToParent, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static RowPaymentOptionPromoBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object bindingComponent) {
        // The parent is fixed to null and attachToParent to false, so the returned root view is
        // detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_payment_option_promo, null, false, bindingComponent);
    }

    @NonNull
    public static RowPaymentOptionPromoBinding bind(@NonNull View view) {
        // For a view that already exists, which must have been inflated from this same layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowPaymentOptionPromoBinding bind(@NonNull View view,
                                                    @Nullable Object bindingComponent) {
        // ViewDataBinding.bind looks up the binding by layout id and returns the base type, so the
        // cast relies on the view coming from row_payment_option_promo.
        return (RowPaymentOptionPromoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.row_payment_option_promo);
    }
}
