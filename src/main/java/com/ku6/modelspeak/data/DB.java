/*
 * Wraps one writable SQLite database, opened through the nested helper, and starts a transaction
 * in the constructor that only close() marks successful and ends. Every query, insert, update and
 * delete made between construction and close() runs inside that single transaction, so the work
 * becomes durable only when close() is called. The helper creates three tables (like/unlike
 * records, download list and video), taking their column names from DBConfig. Most failures are
 * caught and printed, and the method returns -1, 0 or null instead.
 */
package com.ku6.modelspeak.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 
 * @ClassName: DB
 */

public class DB {

	private static final String DATABASE_NAME = "Ku6.db";

	/**
	 * Raising this number makes onUpgrade drop and recreate the tables, discarding their rows.
	 */
	private static final int DATABASE_VERSION = 5;

	public final static String UPLOADMAP_TABLE = "ku6_uploadmap";
	
	public final static String DOWNLOAD_TABLE = "ku6_downloadlist";

	public final static String LIKEORUNLIKETIME="likeOrUnlike_time";

	public final static String VIDEO_TABLE = "video";
	
	private SQLiteDatabase mSQLiteDatabase;


	public DB(Context context) {
		mSQLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
		// Left open until close(); changes made through this object stay uncommitted until close()
		// marks the transaction successful and ends it.
		mSQLiteDatabase.beginTransaction();// 开启事务
	}

	/**
	 * Returns null when tableName is empty or the query throws, so callers get a cursor only on
	 * success; a null or empty sortOrder means no ORDER BY.
	 */
	public Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		if (tableName.length() != 0) {
			String orderBy = null;
			if (TextUtils.isEmpty(sortOrder)) {
				orderBy = null;
			} else {
				orderBy = sortOrder;
			}
			try {
				 c = mSQLiteDatabase.query(
						 tableName, 
						 projection,//要查找的列
						 selection,//where
						 selectionArgs,//参数
						 null,//group by
						 null,//having
						 orderBy//order by
						 );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return c;
	}
	
	
	/**
	 * Returns the new row id, or -1 when tabName is empty or the insert fails.
	 */
	public long insert(String tabName,ContentValues initialValues) {
		long insertNum = -1;
		if (tabName.length() > 0) {
			insertNum = mSQLiteDatabase.insert(tabName, "", initialValues);
		}
		return insertNum;
	}
	
	/**
	 * Returns the number of rows removed, or 0 when the delete throws; the exception is dropped
	 * without a trace.
	 */
	public int delete(String tabName,String where, String[] whereArgs) {
		int rest = 0;
		try {
			rest = mSQLiteDatabase.delete(tabName, where, whereArgs);
		} catch (Exception e) {
			
		}
		return rest;
	}

	/**
	 * Acts as an upsert: when no row matches, the same values are inserted as a new row and 1 is
	 * reported. For example, an update that touches 0 rows followed by an insert that returns id 7
	 * gives 1; if the insert returns -1 the result stays 0.
	 */
	public int update(String tableName,ContentValues values, String where,String[] whereArgs) {
		int result = mSQLiteDatabase.update(tableName, values, where, whereArgs);
		long resultId = 0;
		if (result == 0) {//如果没有更新
			resultId = mSQLiteDatabase.insert(tableName, "", values);
		}
		if (resultId > 0) {
			result = 1;
		}
		return result;
	}
	
	/**
	 * Same as delete, except that a failure's stack trace is printed.
	 */
	public int deleteValue(String tabName,String where, String[] whereArgs) {
		int rest=0;		
    	try {
			 rest=mSQLiteDatabase.delete(tabName, where, whereArgs);
    	} catch (Exception e) {
    		e.printStackTrace();	
    	}
    	return rest;
    }
	
	/**
	 * 删除表内容
	 * */
	public void deleteAll(String tableName) {
		// A null where clause removes every row but keeps the table itself.
		try {
			mSQLiteDatabase.delete(tableName, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭数据库
	 * */
	public void close(){
		// Marking the transaction successful before ending it commits every change made since the
		// constructor; afterwards the database is closed and this object can't serve further
		// calls.
		try {
			mSQLiteDatabase.setTransactionSuccessful();
			mSQLiteDatabase.endTransaction();
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @ClassName: DatabaseHelper
	 * 
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The version passed here makes SQLiteOpenHelper call onCreate for a new file and
			// onUpgrade when the stored version is lower.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A failing CREATE is printed, not rethrown, so any table after it in this block is
			// not created.
			try {
				// This table has no key or unique constraint, so several rows for the same user
				// and video can coexist.
				db.execSQL("CREATE TABLE " + LIKEORUNLIKETIME + " ("
						+ DBConfig.likeOrUnlikeTime.USERID + "  TEXT,"
						+ DBConfig.likeOrUnlikeTime.VIDEOID + " TEXT,"
						+ DBConfig.likeOrUnlikeTime.STATEMSG + " TEXT,"
						+ DBConfig.likeOrUnlikeTime.TIME + " TEXT);");
				db.execSQL("CREATE TABLE " + DOWNLOAD_TABLE + " ("
						+ DBConfig.DownloadColumns._ID
						+ "  INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ DBConfig.DownloadColumns.URL + " TEXT,"
						+ DBConfig.DownloadColumns.TYPE + " INTEGER);");
				// The video id is plain TEXT with no key, so saving the same video twice stores
				// two rows.
				db.execSQL("CREATE TABLE " + VIDEO_TABLE + " ("
						+ DBConfig.VideoColumns._ID + "  TEXT,"
						+ DBConfig.VideoColumns.TITLE + " TEXT,"
						+ DBConfig.VideoColumns.DESCRIPTION + " TEXT,"
						+ DBConfig.VideoColumns.NICK + " TEXT,"
						+ DBConfig.VideoColumns.PLAYNUM + " TEXT,"
						+ DBConfig.VideoColumns.CAINUM + " TEXT,"
						+ DBConfig.VideoColumns.COMMENTNUM + " TEXT,"
						+ DBConfig.VideoColumns.DINGNUM + " TEXT,"
						+ DBConfig.VideoColumns.DURATION + " TEXT,"
						+ DBConfig.VideoColumns.UID + " TEXT);");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// oldVersion and newVersion are ignored; every upgrade drops all three tables and
			// recreates them empty.
			db.execSQL("DROP TABLE IF EXISTS " + LIKEORUNLIKETIME);
			db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + VIDEO_TABLE);
			onCreate(db);
		}
	}
}
