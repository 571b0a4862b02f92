package com.syrabex.play.rest.requests;

/**
 * Request body of the mobile login, registration, link and merge calls; no caller fills it yet.
 */
public class LoginViaMobileRequest {
}
