package com.syrabex.play.rest.requests;

/**
 * Request and response body of the JioMoney hash call; no caller fills or reads it yet.
 */
public class JioMoneyReqResp {
}
