/*
 * Serialises the backend's signed response to JSON, flattens it into a query string and appends it
 * to a base URL read from app preferences.
 */
package com.syrabex.play.views;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.syrabex.play.rest.model.content.AirtelResponse;

/**
 * The Airtel Money request the backend signed: Airtel Money's page (the config's airtel_base_url)
 * opens in the browser with it; Airtel returns to the backend, whose payment-status push tells
 * the app.
 */
class AirtelResponseListener extends PaymentHashListener<AirtelResponse> {

    AirtelResponseListener(PaymentMethodFragment fragment) {
        super(fragment);
    }

    @Override
    public void onNext(AirtelResponse response) {
        String query = fragment.jsonToQueryString(new Gson().toJson(response));
        Uri page = Uri.parse(fragment.appPreferences.getString("airtel_base_url") + "?" + query);
        // Started as a plain view intent, so whichever browser or app handles the URL opens it and
        // nothing comes back to this listener.
        fragment.activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
