package com.syrabex.play.rest.requests;

/**
 * Request body of POST /accounts/profiles; no caller fills it yet.
 */
public class CreateProfile {
}
