/*
 * Serializable message record: when it happened, who sent it (id, icon and nickname), a type code,
 * a comment id and its text, and a video id with a cover picture. All values are only stored;
 * nothing here checks or links them.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialization id from the class shape, and
 * it changes when fields are added or removed.
 */
public class MessageInfoEntity implements Serializable {
	/**
	 * Has no unit or epoch fixed here and defaults to 0 until setTime runs.
	 */
	private long time;
	/** 用户id */
	private int senderUid;
	/** 消息类型 */
	private int type;
	/** 评论id */
	private int vcid;
	/** 评论内容 */
	private String comment;
	private String senderIcon;
	private String senderNick;
	/**
	 * Video id is a String while the comment id vcid is an int, so the two are compared in
	 * different ways.
	 */
	private String vid;
	private String coverpic;
	
	/**
	 * A String constant tied to no field; its value differs from SubVideoEntity.VIDEOENTITY, so
	 * the two cannot be swapped.
	 */
	public static final String VIDEOENTITY = "messageEntity";

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getSenderUid() {
		return senderUid;
	}

	public void setSenderUid(int senderUid) {
		this.senderUid = senderUid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getVcid() {
		return vcid;
	}

	public void setVcid(int vcid) {
		this.vcid = vcid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSenderIcon() {
		return senderIcon;
	}

	public void setSenderIcon(String senderIcon) {
		this.senderIcon = senderIcon;
	}

	public String getSenderNick() {
		return senderNick;
	}

	public void setSenderNick(String senderNick) {
		this.senderNick = senderNick;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

}
