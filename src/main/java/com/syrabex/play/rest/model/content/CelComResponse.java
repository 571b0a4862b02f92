package com.syrabex.play.rest.model.content;

/**
 * Response of the CelCom hash call (POST /payment/celcom/generatehash); callers read nothing from it.
 */
public class CelComResponse {
}
