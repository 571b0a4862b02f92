/*
 * Connects the fields of a PaymentMethodFragment to views in its inflated layout, and wires the
 * payment group back icon to showPaymentOptionsHome. bind runs when ButterKnife.bind is called
 * from onCreateView. unbind clears the same twelve fields when ButterKnife.unbind is called from
 * onDestroyView, so the fragment must not read them after that.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevan.alt.R;

public class PaymentMethodFragment$$ViewBinder<T extends PaymentMethodFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Optional lookups pass a null description and may yield null, and castView then stores
		// that null. This is why the fragment null-checks the fields bound this way, such as
		// howWouldYouLikeToPayLabel and the two feature lists.
		view = finder.findOptionalView(source, R.id.selected_plan, null);
		target.selectedPlanLayout = finder.castView(view, R.id.selected_plan, "field 'selectedPlanLayout'");
		// Required lookups fail with the quoted field description when the id is absent from the
		// layout, so every view bound this way is non-null once bind returns.
		view = finder.findRequiredView(source, R.id.voucherLayout, "field 'voucherLayout'");
		target.voucherLayout = finder.castView(view, R.id.voucherLayout, "field 'voucherLayout'");
		view = finder.findRequiredView(source, R.id.voucher_code, "field 'voucherCode'");
		target.voucherCode = finder.castView(view, R.id.voucher_code, "field 'voucherCode'");
		view = finder.findRequiredView(source, R.id.submit_button, "field 'voucherSubmit'");
		target.voucherSubmit = finder.castView(view, R.id.submit_button, "field 'voucherSubmit'");
		view = finder.findRequiredView(source, R.id.voucherCodeInfo, "field 'voucherCodeInfo'");
		target.voucherCodeInfo = finder.castView(view, R.id.voucherCodeInfo, "field 'voucherCodeInfo'");
		view = finder.findOptionalView(source, R.id.howWouldYouLikeToPayLabel, null);
		target.howWouldYouLikeToPayLabel = finder.castView(view, R.id.howWouldYouLikeToPayLabel, "field 'howWouldYouLikeToPayLabel'");
		view = finder.findOptionalView(source, R.id.premium_features_list_view, null);
		target.premiumFeatureListView = finder.castView(view, R.id.premium_features_list_view, "field 'premiumFeatureListView'");
		// Both feature lists are optional, so either may be null depending on the inflated layout;
		// the fragment checks each one before setting an adapter.
		view = finder.findOptionalView(source, R.id.premium_features_list_view_tablet, null);
		target.premiumFeatureListViewTablet = finder.castView(view, R.id.premium_features_list_view_tablet, "field 'premiumFeatureListViewTablet'");
		view = finder.findRequiredView(source, R.id.payment_options_list, "field 'paymentOptionsList'");
		target.paymentOptionsList = finder.castView(view, R.id.payment_options_list, "field 'paymentOptionsList'");
		view = finder.findRequiredView(source, R.id.selected_payment_option_layout, "field 'selectedPaymentOptionLayout'");
		target.selectedPaymentOptionLayout = finder.castView(view, R.id.selected_payment_option_layout, "field 'selectedPaymentOptionLayout'");
		view = finder.findRequiredView(source, R.id.voucher_layout, "field 'voucherMainLayout'");
		target.voucherMainLayout = finder.castView(view, R.id.voucher_layout, "field 'voucherMainLayout'");
		view = finder.findRequiredView(source, R.id.selected_payment_group_title, "field 'selectedPaymentGroupTitle'");
		target.selectedPaymentGroupTitle = finder.castView(view, R.id.selected_payment_group_title, "field 'selectedPaymentGroupTitle'");
		// The back icon is looked up only to attach a listener and is not stored in a field. The
		// debouncing listener ignores clicks that arrive in quick succession, so one tap does not
		// run showPaymentOptionsHome twice.
		view = finder.findRequiredView(source, R.id.payment_group_back_icon, "method 'showPaymentOptionsHome'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.showPaymentOptionsHome();
				}
			});
	}

	/**
	 * Clears exactly the fields set in bind and leaves the click listener on the back icon in
	 * place.
	 */
	@Override
	public void unbind(T target) {
		target.selectedPlanLayout = null;
		target.voucherLayout = null;
		target.voucherCode = null;
		target.voucherSubmit = null;
		target.voucherCodeInfo = null;
		target.howWouldYouLikeToPayLabel = null;
		target.premiumFeatureListView = null;
		target.premiumFeatureListViewTablet = null;
		target.paymentOptionsList = null;
		target.selectedPaymentOptionLayout = null;
		target.voucherMainLayout = null;
		target.selectedPaymentGroupTitle = null;
	}
}
