package com.ku6.modelspeak.entity;

/**
 * A social event of type 3; time is in milliseconds.
 */
public class CommentSocialEntity extends ISocialEntity {
	private int uid;
	private int type;
	private String icon;
	private String coverpic;
	private long time;
	private String nick;
	private String title;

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

	public String getCoverpic() {
		return coverpic;
	}

	public long getTime() {
		return time;
	}

	public String getNick() {
		return nick;
	}

	public String getTitle() {
		return title;
	}
}
