/*
 * Holds one external service identity read by Gson: a service name, a secret, an external product
 * id and an in-app secret. The last two come from snake_case keys. None of the fields carries
 * @Expose.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalIdentity implements Serializable {

  public String getExternalProductId() {
    return externalProductId;
  }

  public String getInAppSecret() {
    return inAppSecret;
  }

  public String getSecret() {
    return secret;
  }

  public String getService() {
    return service;
  }

  /**
   * Prints all four fields, both secret values included, in the form ExternalIdentity{service='…',
   * secret='…', …}.
   */
  @Override public String toString() {
    return "ExternalIdentity{"
        + "service='"
        + service
        + '\''
        + ", secret='"
        + secret
        + '\''
        + ", externalProductId='"
        + externalProductId
        + '\''
        + ", inAppSecret='"
        + inAppSecret
        + '\''
        + '}';
  }

  private String service;
  private String secret;
  @SerializedName("external_product_id")
  private String externalProductId;
  @SerializedName("in_app_secret")
  private String inAppSecret;
}
