package com.syrabex.play.rest.requests;

/**
 * Request body of POST /accounts/mobile/verify; no caller fills it yet.
 */
public class GenerateOTPRequest {
}
