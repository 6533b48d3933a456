/*
 * Holds the column-name constants, grouped by table, that DB uses to build its tables and that
 * DBOperator uses in selections and content values.
 */
package com.ku6.modelspeak.data;

import android.provider.BaseColumns;

/**
 * 数据库字段
 * 
 * 
 */
public class DBConfig {

	/**
	 * Inherits the BaseColumns _ID and _COUNT names, but DB's table for this group defines only
	 * the four columns below.
	 */
	public static final class likeOrUnlikeTime implements BaseColumns {
		public static final String USERID = "userid";
		public static final String VIDEOID = "videoid";
		public static final String TIME = "time";
		public static final String STATEMSG = "statemsg";
	}

	public static final class DownloadColumns {
		/**
		 * The column is named id rather than BaseColumns' _id; DB makes it an autoincrement
		 * primary key.
		 */
		public static final String _ID = "id";
		public static final String URL = "url";
		public static final String TYPE = "type";
	}

	public static final class VideoColumns  {
		/**
		 * The video id column that DBOperator's video lookup and delete match against.
		 */
		public static final String _ID = "vid";
		public static final String TITLE = "title";
		public static final String DESCRIPTION = "description";
		public static final String NICK = "nick";
		public static final String PLAYNUM = "playNum";
		public static final String CAINUM = "caiNum";
		public static final String COMMENTNUM = "commentNum";
		public static final String DINGNUM = "dingNum";
		public static final String DURATION = "duration";
		public static final String UID = "uid";
	}

}
