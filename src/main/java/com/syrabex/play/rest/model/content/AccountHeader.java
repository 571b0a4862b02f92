package com.syrabex.play.rest.model.content;

/**
 * A header row of the account menu config; callers read nothing from it.
 */
public class AccountHeader {
}
