package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the user search (3201): the list is at the top level.
 */
public class FriendInfosEntity {
	private List<FriendRecommendInfoEntity> list;

	public List<FriendRecommendInfoEntity> getList() {
		return list;
	}
}
