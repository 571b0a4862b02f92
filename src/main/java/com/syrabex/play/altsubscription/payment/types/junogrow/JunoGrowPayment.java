package com.syrabex.play.altsubscription.payment.types.junogrow;

/**
 * Body and response of POST payment/junogrow/generatehash; callers read nothing from it.
 */
public class JunoGrowPayment {
}
