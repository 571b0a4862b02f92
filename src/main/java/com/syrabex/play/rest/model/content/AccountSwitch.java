package com.syrabex.play.rest.model.content;

/**
 * Response of switching the active profile (PUT /accounts/profiles/switch); callers read nothing from it.
 */
public class AccountSwitch {
}
