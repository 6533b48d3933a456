/*
 * Serializable user profile record with the same field names as FansInfoListEntitiy, but every
 * value is typed as String. Numbers, gender and state codes therefore arrive as text, and callers
 * must parse them before any numeric use. It has no follow flag. Every field starts null and is
 * read and written only through plain getters and setters.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class SubVideoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bigIcon;
	/**
	 * birthday, gender, id, ku6id and level are Strings here, so comparing them with the Integer
	 * fields of FansInfoListEntitiy needs Integer.parseInt, which throws NumberFormatException on
	 * non-numeric or null text.
	 */
	private String birthday;
	private String customstyle;
	private String description;
	private String email;
	private String gender;
	private String id;
	private String ku6id;
	private String level;
	private String loginplacement;
	private String mediumIcon;
	private String nick;
	private String smallIcon;
	private String username;
	private String wapmobile;
	private String wapstate;

	public String getBigIcon() {
		return bigIcon;
	}
	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCustomstyle() {
		return customstyle;
	}
	public void setCustomstyle(String customstyle) {
		this.customstyle = customstyle;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getKu6id() {
		return ku6id;
	}
	public void setKu6id(String ku6id) {
		this.ku6id = ku6id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLoginplacement() {
		return loginplacement;
	}
	public void setLoginplacement(String loginplacement) {
		this.loginplacement = loginplacement;
	}
	public String getMediumIcon() {
		return mediumIcon;
	}
	public void setMediumIcon(String mediumIcon) {
		this.mediumIcon = mediumIcon;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getSmallIcon() {
		return smallIcon;
	}
	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getWapmobile() {
		return wapmobile;
	}
	public void setWapmobile(String wapmobile) {
		this.wapmobile = wapmobile;
	}
	public String getWapstate() {
		return wapstate;
	}
	public void setWapstate(String wapstate) {
		this.wapstate = wapstate;
	}
	/**
	 * A String constant, not part of the record's data; its value differs from
	 * MessageInfoEntity.VIDEOENTITY.
	 */
	public static final String VIDEOENTITY = "videoentity";
}
