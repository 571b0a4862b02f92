package com.syrabex.play.rest.requests;

/**
 * Request body of the Oxigen hash call; no caller fills it yet.
 */
public class OxigenRequest {
}
