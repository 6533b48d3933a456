/*
 * Read-only event in the ISocialEntity family: getUid and getType override the base type. icon and
 * nick belong to the event's own user, and followIcon and followNick to the other party.
 */
package com.ku6.modelspeak.entity;

/**
 * A follow event (type 4): who followed whom; time is in milliseconds.
 */
public class FollowSocialEntity extends ISocialEntity {
	private int uid;
	private int type;
	private String icon;
	private long time;
	private String nick;
	private String followIcon;
	private String followNick;

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public int getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public long getTime() {
		return time;
	}

	public String getNick() {
		return nick;
	}

	public String getFollowIcon() {
		return followIcon;
	}

	public String getFollowNick() {
		return followNick;
	}
}
