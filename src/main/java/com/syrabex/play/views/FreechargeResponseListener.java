/*
 * Receives the backend's signing answer as an untyped object and reads its checksum through Gson.
 * It adds the checksum to the request map and then opens the Freecharge screen by its class name.
 */
package com.syrabex.play.views;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * The Freecharge request the backend signed: its checksum joins the request, which the Freecharge
 * checkout screen (FreechargeActivity, the payment provider's own step) pays with.
 */
class FreechargeResponseListener extends PaymentHashListener<Object> {

    static final String FREECHARGE_SCREEN = "com.syrabex.play.views.FreechargeActivity";

    /**
     * The caller's map is filled in place, since the checksum is added to it before it is sent.
     */
    private final HashMap<String, String> params;

    FreechargeResponseListener(PaymentMethodFragment fragment, HashMap<String, String> params) {
        super(fragment);
        this.params = params;
    }

    @Override
    public void onNext(Object response) {
        // The answer has no model class, so it is turned into a JSON tree, and a missing checksum
        // becomes an empty string instead of null.
        JsonElement checksum = new Gson().toJsonTree(response).getAsJsonObject().get("checksum");
        params.put("checksum", checksum == null ? "" : checksum.getAsString());
        startWalletScreen(FREECHARGE_SCREEN, params);
    }
}
