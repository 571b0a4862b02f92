package com.syrabex.play.rest.requests;

/**
 * Request body of the LazyPay hash call; no caller fills it yet.
 */
public class LazyPayGenerateHashRequest {
}
