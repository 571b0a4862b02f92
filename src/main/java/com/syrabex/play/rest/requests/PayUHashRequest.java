package com.syrabex.play.rest.requests;

/**
 * Request body of the PayU hash call; no caller fills it yet.
 */
public class PayUHashRequest {
}
