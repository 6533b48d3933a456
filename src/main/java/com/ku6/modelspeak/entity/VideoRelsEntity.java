package com.ku6.modelspeak.entity;

/**
 * Answer of the video relation request (3001).
 */
public class VideoRelsEntity {
	private int status;
	private VideoRelEntity data;

	public int getStatus() {
		return status;
	}

	public VideoRelEntity getData() {
		return data;
	}
}
