/*
 * Response that holds a list of SectionList entries plus the common MMResponse fields; the
 * constructor starts lists empty, so getLists returns non-null until setLists or parsed JSON
 * replaces it.
 */
package com.syrabex.play.rest.model.content;

import com.zendenor.play.rest.model.content.SectionList;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Response holder of sections.
 * 
 */
public class Section extends MMResponse {

	@Expose
	private List<SectionList> lists;

	public Section() {
		lists = new ArrayList<SectionList>();
	}

	public List<SectionList> getLists() {
		return lists;
	}

	public void setLists(List<SectionList> lists) {
		this.lists = lists;
	}
}
