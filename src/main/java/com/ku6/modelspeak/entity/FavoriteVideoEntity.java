/*
 * Read-only serializable record of one collected video. Unlike CenterUserVideo, its Integer fields
 * have no defaults, so id, uid and videotime stay null when absent, and unboxing such a getter
 * into an int throws NullPointerException.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * One video a user collected; passed to UserVideoPage as "UserCollectInfoFromCenter".
 */
public class FavoriteVideoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String vid;
	private Integer id;
	private Integer uid;
	private Integer videotime;
	private String icon;
	private String coverpic;
	/**
	 * The two counts are primitive ints, so an absent value reads as 0, not null.
	 */
	private int collectNum;
	private int commentNum;
	private String nick;

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}

	public Integer getId() {
		return id;
	}

	public Integer getUid() {
		return uid;
	}

	public Integer getVideotime() {
		return videotime;
	}

	public String getIcon() {
		return icon;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getNick() {
		return nick;
	}
}
