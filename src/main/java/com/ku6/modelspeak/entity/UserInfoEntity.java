/*
 * Mutable user record. Most fields have a getter and a setter, but result, resultcode and token
 * have setters only, so nothing here reads them back. Counts such as followings, followers and
 * uploads are kept as strings, so any arithmetic on them needs parsing first.
 */
package com.ku6.modelspeak.entity;

/**
 * The logged-in user (or one user of an answer). Filled by the parse handlers and by
 * SharedPreference, not by Gson. String fields start as "".
 */
public class UserInfoEntity {
	private int id;// 登录id
	private int uid;// ku6id
	/**
	 * String fields start as "" so callers can use length() or equals on a fresh object without a
	 * null check; a setter given null still stores null.
	 */
	private String nick = "";
	private String icon = "";
	private String description = "";
	private String gender = "";
	private String birthday = "";
	private String channelviewed = "";
	/**
	 * Integer.parseInt accepts "12" but throws NumberFormatException on the "" default, so a count
	 * read before it is set must be checked first.
	 */
	private String followings = "";
	private String followers = "";
	private String uploads = "";
	private String currenttime = "";
	private String data = "";
	private String msgText = "";
	/**
	 * status and the two ids are primitive ints, so they start at 0, which a reader cannot tell
	 * apart from a real 0.
	 */
	private int status;
	private String result = "";
	private String resultcode = "";
	private String token = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getChannelviewed() {
		return channelviewed;
	}

	public void setChannelviewed(String channelviewed) {
		this.channelviewed = channelviewed;
	}

	public String getFollowings() {
		return followings;
	}

	public void setFollowings(String followings) {
		this.followings = followings;
	}

	public String getFollowers() {
		return followers;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}

	public String getUploads() {
		return uploads;
	}

	public void setUploads(String uploads) {
		this.uploads = uploads;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	/**
	 * Like setResult and setResultcode, this has no matching getter in the class.
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
