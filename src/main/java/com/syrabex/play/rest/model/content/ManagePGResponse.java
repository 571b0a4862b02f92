package com.syrabex.play.rest.model.content;

/**
 * Linked payment gateways of an account (GET|DELETE /manage-pg/...); callers read nothing from it.
 */
public class ManagePGResponse {
}
