/*
 * Implements the promo payment row's binding by hand. The constructor finds the row's views and
 * passes them to RowPaymentOptionPromoBinding, and setPaymentProviders writes texts straight into
 * four of those views at once. Because nothing is deferred, executeBindings and invalidateAll do
 * nothing, hasPendingBindings is always false and no observable field is watched.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;
import com.syrabex.play.altsubscription.model.PaymentProviders;

/**
 * The row_payment_option_promo binding the data-binding compiler would generate: the row shows its
 * payment provider's title, description, link text and confirmation link title.
 */
public class RowPaymentOptionPromoBindingImpl extends RowPaymentOptionPromoBinding {

    public RowPaymentOptionPromoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root,
                (AppCompatImageView) root.findViewById(R.id.iconImage),
                (FrameLayout) root.findViewById(R.id.promoContainer),
                (ImageView) root.findViewById(R.id.paymentIcon),
                (AppCompatTextView) root.findViewById(R.id.titleText),
                (AppCompatTextView) root.findViewById(R.id.subtitleText),
                (AppCompatTextView) root.findViewById(R.id.priceText),
                (AppCompatTextView) root.findViewById(R.id.actionText),
                (AppCompatTextView) root.findViewById(R.id.tvPaymentLink));
        // Clears the tag the layout left on the root and stores this binding there instead, so the
        // root view can be mapped back to it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setPaymentProviders(@Nullable PaymentProviders paymentProviders) {
        this.paymentProviders = paymentProviders;
        titleText.setText(paymentProviders == null ? null : paymentProviders.getTitle());
        subtitleText.setText(paymentProviders == null ? null : paymentProviders.getConfirmation_desc());
        actionText.setText(paymentProviders == null ? null : paymentProviders.getLink_text());
        tvPaymentLink.setText(paymentProviders == null ? null : paymentProviders.getConfirmation_link_title());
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
