/*
 * Being a HashMap, it is serialized as its entries; putAll copies them, so later changes to
 * parameters do not reach the request.
 */
package com.syrabex.play.rest.requests;

import java.util.HashMap;
import java.util.Map;

/**
 * CelCom payment parameters, sent as one flat JSON object of the given keys. A null map gives an
 * empty body.
 */
public class CelComRequest extends HashMap<String, String> {

    public CelComRequest(Map<String, String> parameters) {
        if (parameters != null) {
            putAll(parameters);
        }
    }
}
