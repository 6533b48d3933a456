/*
 * One shape serves both requests, with status beside data.list; data and list have no defaults, so
 * each stays null when the answer omits it.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the follows / fans requests (3302, 3303).
 */
public class FansInfoEntity {
	private int status;
	private Data data;

	public int getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<FansInfoListEntitiy> list;

		public List<FansInfoListEntitiy> getList() {
			return list;
		}
	}
}
