package com.ku6.modelspeak.entity;

/**
 * Answer of the send comment request (3501); data is only logged, so any JSON value is kept.
 */
public class SendCommentsEntity {
	private int status;
	private Object data;

	public int getStatus() {
		return status;
	}

	public Object getData() {
		return data;
	}
}
