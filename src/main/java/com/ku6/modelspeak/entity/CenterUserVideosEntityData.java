/*
 * Maps the answer as data.list; neither level has a default, so each stays null when the answer
 * lacks it.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the user video request (3305).
 */
public class CenterUserVideosEntityData {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<CenterUserVideo> list;

		public List<CenterUserVideo> getList() {
			return list;
		}
	}
}
