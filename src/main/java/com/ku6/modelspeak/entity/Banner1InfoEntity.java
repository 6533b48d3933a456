/*
 * Serializable record of one banner1 entry with a nested Append that holds the video id, the title
 * and the author's uid, nick and icon; every field is read-only through getters.
 */
package com.ku6.modelspeak.entity;

import java.io.Serializable;

/**
 * One banner1 entry: its picture and the video it opens.
 */
public class Banner1InfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String picurl;
	private Append append;

	public String getPicurl() {
		return picurl;
	}

	public Append getAppend() {
		return append;
	}

	/**
	 * Append must be Serializable too, because serializing the outer object also writes this
	 * field.
	 */
	public static class Append implements Serializable {
		private static final long serialVersionUID = 1L;
		private String vid;
		private String title;
		private int uid;
		private String nick;
		private String icon;
		private int id;

		public String getVid() {
			return vid;
		}

		public String getTitle() {
			return title;
		}

		public int getUid() {
			return uid;
		}

		public String getNick() {
			return nick;
		}

		public String getIcon() {
			return icon;
		}

		public int getId() {
			return id;
		}
	}
}
