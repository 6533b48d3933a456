/*
 * Mutable row with every column held as a String, uid and cookieTime included, so any conversion
 * to numbers happens where the row is read or stored; all four fields start null.
 */
package com.ku6.modelspeak.entity;

/**
 * One row of the like/unlike time table (DBOperator).
 */
public class LikeUnLikeEntity {
	private String uid;
	private String vid;
	private String cookieTime;
	private String msg;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCookieTime() {
		return cookieTime;
	}

	public void setCookieTime(String cookieTime) {
		this.cookieTime = cookieTime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
