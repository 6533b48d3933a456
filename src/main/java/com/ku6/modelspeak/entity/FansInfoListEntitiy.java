/*
 * Serializable profile record for one user in a fan list: icons at three sizes, identity and
 * account fields, a level and a follow flag. Every field is a boxed type, so a value that was
 * never set stays null instead of 0 or false. A caller that unboxes a getter such as getId or
 * getIfFollow into a primitive throws NullPointerException when that field is unset. The class
 * only stores values; it neither checks nor converts them.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class FansInfoListEntitiy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bigIcon;
	/**
	 * Held as an Integer rather than a date, so any parsing or formatting is left to callers.
	 */
	private Integer birthday;
	private Integer customstyle;
	private String description;
	private String email;
	private Integer gender;
	private Integer id;
	/**
	 * Has three states: true, false, or null when no follow status was set.
	 */
	private Boolean ifFollow;
	/**
	 * Stored apart from id; nothing here links the two or checks that they agree.
	 */
	private Integer ku6id;
	private Integer level;
	private Integer loginplacement;
	private String mediumIcon;
	private String nick;
	private String smallIcon;
	private String username;
	private Integer wapmobile;
	private Integer wapstate;

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public Integer getBirthday() {
		return birthday;
	}

	public void setBirthday(Integer birthday) {
		this.birthday = birthday;
	}

	public Integer getCustomstyle() {
		return customstyle;
	}

	public void setCustomstyle(Integer customstyle) {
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

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKu6id() {
		return ku6id;
	}

	public void setKu6id(Integer ku6id) {
		this.ku6id = ku6id;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getLoginplacement() {
		return loginplacement;
	}

	public void setLoginplacement(Integer loginplacement) {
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

	public Integer getWapmobile() {
		return wapmobile;
	}

	public void setWapmobile(Integer wapmobile) {
		this.wapmobile = wapmobile;
	}

	public Integer getWapstate() {
		return wapstate;
	}

	public void setWapstate(Integer wapstate) {
		this.wapstate = wapstate;
	}

	/**
	 * Returns the Boolean object as stored; using it directly in an if test unboxes it and throws
	 * when it is null.
	 */
	public Boolean getIfFollow() {
		return ifFollow;
	}

	public void setIfFollow(Boolean ifFollow) {
		this.ifFollow = ifFollow;
	}
}
