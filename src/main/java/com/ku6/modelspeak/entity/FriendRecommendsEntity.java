/*
 * Maps the answer as data.list of users; neither level has a default, so each stays null when
 * absent.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the friend recommendation request (3200).
 */
public class FriendRecommendsEntity {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<FriendRecommendInfoEntity> list;

		public List<FriendRecommendInfoEntity> getList() {
			return list;
		}
	}
}
