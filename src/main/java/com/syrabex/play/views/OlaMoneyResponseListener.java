/*
 * Serializes the signed bill back to JSON with Gson and hands it, together with the config's
 * proxyURL, to the payment fragment to open the Ola Money page.
 */
package com.syrabex.play.views;

import com.google.gson.Gson;
import com.syrabex.play.rest.model.content.OlaMoneyResponse;

/**
 * The Ola Money bill the backend signed: the Ola Money payment page is opened with it.
 */
class OlaMoneyResponseListener extends PaymentHashListener<OlaMoneyResponse> {

    OlaMoneyResponseListener(PaymentMethodFragment fragment) {
        super(fragment);
    }

    @Override
    public void onNext(OlaMoneyResponse response) {
        fragment.startOlaMoneyActivity(new Gson().toJson(response), fragment.appPreferences.getString("proxyURL"));
    }
}
