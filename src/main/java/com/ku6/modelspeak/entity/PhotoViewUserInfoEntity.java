/*
 * Serializable author info for a photo post: a nickname and a sky id, both Strings that stay null
 * until set.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

public class PhotoViewUserInfoEntity implements  Serializable {
	
	private  String nickName;
	private  String skyId;
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSkyId() {
		return skyId;
	}
	public void setSkyId(String skyId) {
		this.skyId = skyId;
	}
	

}
