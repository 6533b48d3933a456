/*
 * Holds a page header set through setters and a list of mixed ISocialEntity events. There is no
 * list setter: events are added to the list that getEntitylist returns, which is this object's own
 * list, so the additions stay.
 */
package com.ku6.modelspeak.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of social events (filled by SocialInfoHandler); entitylist starts empty.
 */
public class SocialInfoEntity {
	private int status;
	private int num;
	private int pageNo;
	private int pageSize;
	private List<ISocialEntity> entitylist = new ArrayList<ISocialEntity>();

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

	public List<ISocialEntity> getEntitylist() {
		return entitylist;
	}
}
