/*
 * Maps the answer as data.list of comments; neither level has a default, so each stays null when
 * absent.
 */
package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the comment list request (3500).
 */
public class CommentsEntity {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<CommentListEntity> list;

		public List<CommentListEntity> getList() {
			return list;
		}
	}
}
