/*
 * Serializable result holding a result string, a currenttime string and a list of UserInfoEntity
 * records.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfosEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String currenttime;
	/**
	 * Typed as ArrayList rather than List, so setUserInfos accepts only ArrayList instances.
	 */
	private ArrayList<UserInfoEntity> userInfos;

	/**
	 * Creates an empty list so getUserInfos is non-null and can be appended to until setUserInfos
	 * replaces it.
	 */
	public UserInfosEntity() {
		userInfos = new ArrayList<UserInfoEntity>();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public ArrayList<UserInfoEntity> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(ArrayList<UserInfoEntity> userInfos) {
		this.userInfos = userInfos;
	}
}
