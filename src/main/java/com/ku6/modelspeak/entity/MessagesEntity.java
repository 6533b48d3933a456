/*
 * Maps status beside data.list of messages; neither data nor list has a default, so each stays
 * null when absent.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the message request (4001).
 */
public class MessagesEntity {
	private int status;
	private Data data;

	public int getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<MessageInfoEntity> list;

		public List<MessageInfoEntity> getList() {
			return list;
		}
	}
}
