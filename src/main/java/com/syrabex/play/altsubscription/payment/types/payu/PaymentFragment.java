package com.syrabex.play.altsubscription.payment.types.payu;

import androidx.fragment.app.Fragment;

/**
 * The PayU custom browser's layer over the payment page (its bank helpers hook into the page
 * through it); it has no view of its own. Arguments: "merchantid".
 */
public class PaymentFragment extends Fragment {
}
