package com.ku6.modelspeak.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the photo album: its page number and its photos.
 */
public class PhotoViewDataList implements Serializable {
	private int page;
	private List<PhotoViewDataEntity> data;

	public int getPage() {
		return page;
	}

	public List<PhotoViewDataEntity> getData() {
		return data;
	}
}
