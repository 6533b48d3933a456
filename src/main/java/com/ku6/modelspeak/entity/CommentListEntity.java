/*
 * Read-only comment record; the commenter appears both as the number author and as authorName with
 * icon.
 */
package com.ku6.modelspeak.entity;

/**
 * One comment of a video; content is URL-encoded UTF-8, times are in milliseconds.
 */
public class CommentListEntity {
	private int id;
	private String vid;
	private String icon;
	private String authorName;
	private int author;
	private String content;
	/**
	 * Both times are long because millisecond values overflow int: 2^31-1 ms is less than 25 days.
	 */
	private long createTime;
	private long updateTime;

	public int getId() {
		return id;
	}

	public String getVid() {
		return vid;
	}

	public String getIcon() {
		return icon;
	}

	public String getAuthorName() {
		return authorName;
	}

	public int getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
