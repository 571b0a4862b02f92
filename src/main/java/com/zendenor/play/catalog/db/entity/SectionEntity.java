/*
 * Holds a section with its titles, links, visibility and list count, plus the lists Gson reads
 * into the private lists field, which callers reach through getSectionList. updatedAt has no
 * @Expose and is set only through setUpdatedAt.
 */
package com.zendenor.play.catalog.db.entity;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class SectionEntity {

  @Expose
  public int id;

  @Expose
  public Map<String, String> titles;

  @Expose
  public Map<String, Map<String, String>> _links;

  @Expose
  public String visible;

  @Expose
  public String external_id;

  @Expose
  public int list_count;

  @Expose
  private List<ListEntity> lists;

  private long updatedAt;

  public List<ListEntity> getSectionList() {
        return lists;
  }

  public long getUpdatedAt() {
        return updatedAt;
    }

  public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
