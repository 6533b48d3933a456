/*
 * Serializable profile of one user for the user center: icons, identity, counts of videos, fans,
 * follows and collections, account type, wap settings and a timestamp string. Numeric fields are
 * primitive ints, so an unset value reads as 0 rather than null. ACCOUNT_* codes describe
 * loginplacement, and three String key constants sit at the end of the class. Each constant has a
 * static getter that just returns it, so reading the constant directly gives the same value.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class UserCenterUserInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bigIcon;// 用户头像大图标
	/**
	 * An int here, while SubVideoEntity keeps birthday as a String.
	 */
	private int birthday;// 用户生日
	/**
	 * collectNum, fansNum, followNum and videoNum are only stored; nothing here keeps them in step
	 * with any list of items.
	 */
	private int collectNum;// 用户收藏数量
	private int customstyle;// 自定义
	private String description;// 用户介绍
	private String email;// email
	private int fansNum;// 用户粉丝数量
	private int followNum;// 用户关注人数
	private int gender;// 性别
	private int id;// userid
	private int ku6id;// ku6id
	private int level;// 等级
	/**
	 * Defaults to 0, which equals ACCOUNT_USER, so a record whose account type was never set reads
	 * as a plain user account.
	 */
	private int loginplacement;// 当前账号类型，取值见 ACCOUNT_* 常量
	private String mediumIcon;// 用户头像中等图标
	private String nick;// 用户昵称
	private String smallIcon;// 用户头像小图标
	private String username;// 用户名
	private int videoNum;// 用户发布视频数量
	private int wapmobile;// 用户手机绑定参数
	private int wapstate;// wap权限
	/**
	 * Set once per instance at construction to the epoch milliseconds as decimal text; for
	 * example, 1000 ms after the epoch gives "1000". It is never refreshed, and setCurrenttime
	 * overwrites it.
	 */
	private String currenttime = String.valueOf(System.currentTimeMillis());// 当前时间

	/**
	 * Codes 0 to 5 for loginplacement; nothing here rejects other values.
	 */
	public static final int ACCOUNT_USER = 0;
	public static final int ACCOUNT_SINA = 1;
	public static final int ACCOUNT_QQ = 2;
	public static final int ACCOUNT_RENREN = 3;
	public static final int ACCOUNT_TWITTER = 4;
	public static final int ACCOUNT_REGISTLOGIN = 5;

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public int getCustomstyle() {
		return customstyle;
	}

	public void setCustomstyle(int customstyle) {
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

	public int getFansNum() {
		return fansNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKu6id() {
		return ku6id;
	}

	public void setKu6id(int ku6id) {
		this.ku6id = ku6id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLoginplacement() {
		return loginplacement;
	}

	public void setLoginplacement(int loginplacement) {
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

	public int getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}

	public int getWapmobile() {
		return wapmobile;
	}

	public void setWapmobile(int wapmobile) {
		this.wapmobile = wapmobile;
	}

	public int getWapstate() {
		return wapstate;
	}

	public void setWapstate(int wapstate) {
		this.wapstate = wapstate;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	/**
	 * Method bodies may refer to fields declared later, so returning a constant from further down
	 * is legal.
	 */
	public static String getUserid() {
		return USERID;
	}

	public static String getUserinfoentity() {
		return USERINFOENTITY;
	}

	public static String getUserinfoId() {
		return USERINFO_ID;
	}

	public static int getAccountUser() {
		return ACCOUNT_USER;
	}

	public static int getAccountSina() {
		return ACCOUNT_SINA;
	}

	public static int getAccountQq() {
		return ACCOUNT_QQ;
	}

	public static int getAccountRenren() {
		return ACCOUNT_RENREN;
	}

	public static int getAccountTwitter() {
		return ACCOUNT_TWITTER;
	}

	public static int getAccountRegistlogin() {
		return ACCOUNT_REGISTLOGIN;
	}

	/**
	 * String constants with no field behind them; code that matches on their text breaks if the
	 * values change.
	 */
	public static final String USERID = "userid";// 用户id
	public static final String USERINFOENTITY = "UserInfoEntity";// 用户个人信息
	public static final String USERINFO_ID = "UserInfoId";// 用户个人信息id
}
