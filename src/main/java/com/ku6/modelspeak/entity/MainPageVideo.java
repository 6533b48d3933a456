/*
 * Mutable, serializable record of one feed video, filled field by field through setters and read
 * through getters. Not every field has both. createtime, toptype and type can be set but not read
 * here. ratio has no setter, so an object built only through setters keeps ratio at 0.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * One video of the home feeds (filled by VideoHandler); passed to UserVideoPage as "videoentity".
 */
public class MainPageVideo implements Serializable {
	/**
	 * Fixed, so a serialized copy still reads back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private int collectNum;
	private int commentNum;
	private long createtime;
	private String icon;
	private int id;
	private String nick;
	private int uid;
	private String coverpic;
	private String title;
	private int toptype;
	private int type;
	private String vid;
	private int videotime;
	/**
	 * width and heighth are ints, so dividing one by the other in integer arithmetic truncates:
	 * 720 / 1280 gives 0, not 0.5625.
	 */
	private int width;
	private int heighth;
	/**
	 * An int, so it cannot hold a fractional value such as 0.5625.
	 */
	private int ratio;

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToptype(int toptype) {
		this.toptype = toptype;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public int getVideotime() {
		return videotime;
	}

	public void setVideotime(int videotime) {
		this.videotime = videotime;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeighth() {
		return heighth;
	}

	public void setHeighth(int heighth) {
		this.heighth = heighth;
	}

	public int getRatio() {
		return ratio;
	}
}
