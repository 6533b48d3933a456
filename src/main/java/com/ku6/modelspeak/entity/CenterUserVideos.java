/*
 * Serializable page of CenterUserVideo items with a separate count. The count is never derived
 * from the list, so callers must keep contentSize in step with pageContent themselves.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CenterUserVideos implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CenterUserVideo> pageContent;
	private Integer contentSize;

	/**
	 * Starts with an empty list so getPageContent is non-null until setPageContent replaces it,
	 * possibly with null.
	 */
	public CenterUserVideos() {
		pageContent = new ArrayList<CenterUserVideo>();
	}

	public List<CenterUserVideo> getPageContent() {
		return pageContent;
	}

	public void setPageContent(List<CenterUserVideo> pageContent) {
		this.pageContent = pageContent;
	}

	public Integer getContentSize() {
		return contentSize;
	}

	public void setContentSize(Integer contentSize) {
		this.contentSize = contentSize;
	}

}
