package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the user info request (3310).
 */
public class UserCenterUserInfoDataEntity {
	private List<UserCenterUserInfoEntity> data;

	public List<UserCenterUserInfoEntity> getData() {
		return data;
	}
}
