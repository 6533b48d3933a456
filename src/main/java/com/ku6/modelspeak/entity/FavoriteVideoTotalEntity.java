/*
 * Maps the answer as data.list; neither level has a default, so each stays null when the answer
 * omits it.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the collection request (3304).
 */
public class FavoriteVideoTotalEntity {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<FavoriteVideoEntity> list;

		public List<FavoriteVideoEntity> getList() {
			return list;
		}
	}
}
