/*
 * Wraps one href value, as held in the _links map of MMResponse.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Link implements Serializable {
  @Expose
  private String href;

  public String getHref() {
    // String.replace removes each literal occurrence of this sequence, with no regex matching; a
    // null href throws NullPointerException.
    String url = "/ ^//";
    return href.replace(url, "");
  }

  public void setHref(String href) {
    this.href = href;
  }
}
