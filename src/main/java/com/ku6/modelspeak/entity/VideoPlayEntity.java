/*
 * Holds status beside a nested Data describing one video's size, title and author. Data has
 * getters only; its int fields read as 0 when absent and its strings as null, and data itself is
 * null when the answer lacks it.
 */
package com.ku6.modelspeak.entity;

/**
 * Answer of the video info request (3010).
 */
public class VideoPlayEntity {
	private int status;
	private Data data;

	public int getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private int width;
		private int heighth;
		private int id;
		private String icon;
		private String nick;
		private String title;
		private int uid;

		public int getWidth() {
			return width;
		}

		public int getHeighth() {
			return heighth;
		}

		public int getId() {
			return id;
		}

		public String getIcon() {
			return icon;
		}

		public String getNick() {
			return nick;
		}

		public String getTitle() {
			return title;
		}

		public int getUid() {
			return uid;
		}
	}
}
