/*
 * Link for a hotspot, read by Gson as a type string and a URI string.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotspotLink implements Serializable {

  @Expose private String type;
  @Expose private String uri;

  public String getType() {
    return type;
  }

  public String getUri() {
    return uri;
  }
}
