/*
 * Genre entry read by Gson, with a display name and a uid.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Genre implements Serializable{

  /**
   * Typed as Object, so the uid keeps whatever JSON type arrives. A default Gson yields a Double
   * for a number and a String for text.
   */
  @Expose @SerializedName("uid") private Object uid;
  @Expose @SerializedName("name") private String name;

  public String getName() {
    return name;
  }

  public Object getUid() {
    return uid;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setUid(Object uid) {
    this.uid = uid;
  }
}
