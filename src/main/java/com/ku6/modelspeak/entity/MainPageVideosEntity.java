package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * One page of home feed videos (filled by VideoHandler); list stays null when the answer has none.
 */
public class MainPageVideosEntity {
	private int status;
	private int num;
	private int pageNo;
	private int pageSize;
	private List<MainPageVideo> list;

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

	public List<MainPageVideo> getList() {
		return list;
	}

	public void setList(List<MainPageVideo> list) {
		this.list = list;
	}
}
