/*
 * Response of an OTP generation call, holding only a status string in a public field.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class GenerateOTPResponse {
    @Expose
    public String status;
}
