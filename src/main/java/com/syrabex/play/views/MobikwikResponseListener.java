/*
 * Copies the merchant id, merchant name and checksum from the backend's typed answer into the
 * request map. It then opens the MobiKwik screen by class name with the completed map.
 */
package com.syrabex.play.views;

import com.syrabex.play.rest.model.content.MobikwikResponse;

import java.util.HashMap;

/**
 * The MobiKwik request the backend signed: its checksum joins the request, which the MobiKwik
 * wallet screen (MobikwikActivity, the payment provider's own step) posts to MobiKwik.
 */
class MobikwikResponseListener extends PaymentHashListener<MobikwikResponse> {

    static final String MOBIKWIK_SCREEN = "com.syrabex.play.views.MobikwikActivity";

    /**
     * This is the caller's map, and it is filled in place.
     */
    private final HashMap<String, String> params;

    MobikwikResponseListener(PaymentMethodFragment fragment, HashMap<String, String> params) {
        super(fragment);
        this.params = params;
    }

    @Override
    public void onNext(MobikwikResponse response) {
        // These three keys overwrite any values the caller had already put in the map under the
        // same names.
        params.put("mid", response.getMid());
        params.put("merchantname", response.getMerchantname());
        params.put("checksum", response.getChecksum());
        startWalletScreen(MOBIKWIK_SCREEN, params);
    }
}
