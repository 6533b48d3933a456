package com.ku6.modelspeak.entity;

import java.util.List;

/**
 * Answer of the avatar upload: where the three sizes of the picture are served.
 */
public class UserHeadersEntityData {
	private int status;
	private List<UserHeader> data;

	public int getStatus() {
		return status;
	}

	public List<UserHeader> getData() {
		return data;
	}

	public static class UserHeader {
		private String domain;
		private String smallImage;
		private String mImage;
		private String image;

		public String getDomain() {
			return domain;
		}

		public String getSmallImage() {
			return smallImage;
		}

		public String getmImage() {
			return mImage;
		}

		public String getImage() {
			return image;
		}
	}
}
