/*
 * Page header set through setters, plus a list of SubVideoEntity. With no list setter, entries are
 * added to the list getVideoList returns, which is this object's own list.
 */
package com.ku6.modelspeak.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of subscribed users (filled by SubVideoHandler); videoList starts empty.
 */
public class SubVideoDataEntity {
	private int status;
	private int num;
	private int pageNo;
	private int pageSize;
	private List<SubVideoEntity> videoList = new ArrayList<SubVideoEntity>();

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<SubVideoEntity> getVideoList() {
		return videoList;
	}
}
