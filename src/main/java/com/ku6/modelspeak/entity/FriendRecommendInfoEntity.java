/*
 * follow is kept as text, so callers compare strings such as "true" instead of testing a boolean;
 * setFollow is the only setter, so only the follow state can change after parsing.
 */
package com.ku6.modelspeak.entity;

/**
 * One recommended or found user; follow is "true" or "false".
 */
public class FriendRecommendInfoEntity {
	private int uid;
	private String nick;
	private String description;
	private String icon;
	private String follow;

	public int getUid() {
		return uid;
	}

	public String getNick() {
		return nick;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}
}
