// Stand-in for Braintree's InvalidArgumentException: a Braintree session could not be made from the given token.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
