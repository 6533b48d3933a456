package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * Answer of the banner request (3002); passed to UserVideoPage as "Banner1" / "Banner2".
 */
public class BannerInfosEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private BannerInfoEntity data;

	public int getStatus() {
		return status;
	}

	public BannerInfoEntity getData() {
		return data;
	}
}
