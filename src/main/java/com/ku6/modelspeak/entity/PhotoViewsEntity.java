/*
 * Uses the code, msg and body shape instead of status and data; body has no default and stays null
 * when absent.
 */
package com.ku6.modelspeak.entity;

/**
 * Answer of the photo album request (3008).
 */
public class PhotoViewsEntity {
	private int code;
	private String msg;
	private PhotoViewDataList body;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public PhotoViewDataList getBody() {
		return body;
	}
}
