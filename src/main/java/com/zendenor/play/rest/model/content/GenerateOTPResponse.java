/*
 * Status and reason strings returned by a one-time-password generation request.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

public class GenerateOTPResponse {
  @Expose public String status;
  @Expose public String reason;
}
