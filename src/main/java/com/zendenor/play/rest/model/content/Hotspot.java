/*
 * Hotspot entry read by Gson. It adds a link, a map of descriptions, a list of images and an order
 * number to what MMResponse carries. The order defaults to 0 when its key is absent.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Hotspot extends MMResponse implements Serializable {

  @Expose private HotspotLink link;
  @Expose private Map<String, String> descriptions;
  @Expose private List<HotspotImage> images;
  @Expose private int order;


  public Map<String, String> getDescriptions() {
    return descriptions;
  }

  public List<HotspotImage> getImages() {
    return images;
  }

  public HotspotLink getLink() {
    return link;
  }

  public int getOrder() {
    return order;
  }
}
