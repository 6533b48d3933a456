package com.ku6.modelspeak.entity;

/**
 * One system notice; createTime is milliseconds as a string.
 */
public class NoteEntity {
	private String createTime;
	private String text;
	private String nick;

	public String getCreateTime() {
		return createTime;
	}

	public String getText() {
		return text;
	}

	public String getNick() {
		return nick;
	}
}
