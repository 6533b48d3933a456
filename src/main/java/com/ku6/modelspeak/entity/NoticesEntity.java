/*
 * Maps status beside data.list of notices; neither level has a default, so each stays null when
 * absent.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the system notice request (4000).
 */
public class NoticesEntity {
	private int status;
	private Data data;

	public int getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<NoteEntity> list;

		public List<NoteEntity> getList() {
			return list;
		}
	}
}
