package com.syrabex.play.rest.model.content;

/**
 * Response of the XL hash call (POST /payment/xl/generatehash); callers read nothing from it.
 */
public class XLResponse {
}
