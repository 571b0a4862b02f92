/*
 * Paging settings for an episode list as Gson reads them. It holds labels for the recent and
 * all-episodes sections, a prefix, an order string, a page size, and an initial load count with
 * its starting point. Getters and setters expose each value, and toString joins a subset for
 * logging.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeList {

  @Expose @SerializedName("initialLoadFrom") String initialLoadFrom;
  @Expose @SerializedName("recentLabel") String recentLabel;
  @Expose @SerializedName("allEpisodesLabel") String allEpisodesLabel;
  @Expose @SerializedName("prefix") String prefix;
  @Expose @SerializedName("order") String order;
  /**
   * Both ints default to 0 when their keys are absent.
   */
  @Expose @SerializedName("pageSize") int pageSize;
  @Expose @SerializedName("initialLoad") int initialLoad;



  public String getAllEpisodesLabel() {
    return allEpisodesLabel;
  }

  /**
   * Boxes the int field, so the result is never null even though the return type is Integer.
   */
  public Integer getInitialLoad() {
    return initialLoad;
  }

  public String getInitialLoadFrom() {
    return initialLoadFrom;
  }

  public String getOrder() {
    return order;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getRecentLabel() {
    return recentLabel;
  }

  public void setAllEpisodesLabel(String allEpisodesLabel) {
    this.allEpisodesLabel = allEpisodesLabel;
  }

  /**
   * Unboxing a null argument here throws NullPointerException; the int overload further down takes
   * primitives directly.
   */
  public void setInitialLoad(Integer initialLoad) {
    this.initialLoad = initialLoad;
  }

  public void setInitialLoadFrom(String initialLoadFrom) {
    this.initialLoadFrom = initialLoadFrom;
  }

  public void setOrder(String order) {
    this.order = order;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setRecentLabel(String recentLabel) {
    this.recentLabel = recentLabel;
  }

  /**
   * Joins five fields with spaces after a leading space and leaves out both labels. For example,
   * with only initialLoad 10 and pageSize 20 set, it returns " 10 null 20 null null".
   */
  @Override public String toString() {
    return " "+
        initialLoad
        + " "
        + initialLoadFrom
        + " "
        + pageSize
        + " "
        + order
        + " "
        +prefix;
  }

  public void setInitialLoad(int initialLoad) {
    this.initialLoad = initialLoad;
  }


}
