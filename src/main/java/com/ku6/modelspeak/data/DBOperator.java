/*
 * Implements the operator interface by turning entities into ContentValues and passing them to one
 * DB instance opened in the constructor. Reads build parameterized selections from DBConfig column
 * names and copy cursor columns back into new entities. DB holds a single transaction from opening
 * until close(), so writes made here are committed only when close() runs. mDb is never cleared,
 * so after close() openDatabase will not open the database again.
 */
package com.ku6.modelspeak.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ku6.modelspeak.entity.DownLoadEntity;
import com.ku6.modelspeak.entity.LikeUnLikeEntity;
import com.ku6.modelspeak.entity.VideoEntity;

/**
 * 
 * 数据库操作的实现类
 * 
 */
public class DBOperator implements DBOperatorInterface {

	/**
	 * Set once by openDatabase and never reset, not even by close().
	 */
	private DB mDb;

	public DBOperator(Context mContext) {
		openDatabase(mContext);
	}

	/**
	 * Does nothing when a DB already exists, so a second call never opens a second connection.
	 */
	public void openDatabase(Context mContext) {
		if (mDb == null) {
			mDb = new DB(mContext);
		}
	}

	@Override
	public long saveVideo(VideoEntity videoEntity) {
		// Returns the new row id, or -1; nothing checks for an existing row with the same vid
		// first.
		long result = -1;
		if (mDb != null) {
			result = mDb.insert(DB.VIDEO_TABLE, getVideoValues(videoEntity));
		}
		return result;
	}

	@Override
	public long saveCookie(LikeUnLikeEntity likeUnLikeEntity) {
		long result = -1;
		if (mDb != null) {
			result = mDb.insert(DB.LIKEORUNLIKETIME, getCookieValues(likeUnLikeEntity));
		}
		return result;
	}

	@Override
	public long saveDownLoad(DownLoadEntity downLoadEntity) {
		// -1 when mDb is null or the insert fails.
		long result = -1;
		if (mDb != null) {
			result = mDb
					.insert(DB.DOWNLOAD_TABLE, getDownLoadValues(downLoadEntity));
		}
		return result;
	}

	@Override
	public boolean isExistDownLoad(String downloadurl) {
		boolean isExist = false;
		if (mDb != null) {
			String[] whereArgs = new String[] { downloadurl };
			Cursor cursor = mDb.query(DB.DOWNLOAD_TABLE, null, DBConfig.DownloadColumns.URL + "=? ",
					whereArgs, null);
			int num = cursor.getCount();
			// True when at least one row has exactly this URL; for example, two saved rows give a
			// count of 2 and true.
			isExist = (num > 0) ? true : false;
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}
 /**
 * @param userid
 * @param videoid
 * @return LikeUnLikeEntity
 * @Description: (通过用户ID和视频ID，获取点踩表中的内容)
 */
	@Override
	public LikeUnLikeEntity getCookieEntityData(String userid,
			String videoid) {
		LikeUnLikeEntity cookieEntity = null;
		if (mDb != null) {
			String[] whereArgs = new String[] { userid, videoid };
			Cursor c = mDb.query(DB.LIKEORUNLIKETIME, null,
					DBConfig.likeOrUnlikeTime.USERID + "=? and " + DBConfig.likeOrUnlikeTime.VIDEOID
							+ "= ?", whereArgs, null);
			// Loops over every match but builds a fresh entity on each pass, so the last matching
			// row wins; no match leaves the result null.
			if (c != null && c.moveToFirst()) {
				do {
					cookieEntity = new LikeUnLikeEntity();
					cookieEntity.setUid(c.getString(c
							.getColumnIndex(DBConfig.likeOrUnlikeTime.USERID)));
					cookieEntity.setVid(c.getString(c
							.getColumnIndex(DBConfig.likeOrUnlikeTime.VIDEOID)));
					cookieEntity.setCookieTime(c.getString(c
							.getColumnIndex(DBConfig.likeOrUnlikeTime.TIME)));
					cookieEntity.setMsg(c.getString(c
							.getColumnIndex(DBConfig.likeOrUnlikeTime.STATEMSG)));
				} while (c.moveToNext());
			}
			if (c != null) {
				c.close();
			}

		}

		return cookieEntity;
	}
/**
 * 
 * @param vid
 * @return VideoEntity
 * @Description (获取视频表中的内容)
 */
	@Override
	public VideoEntity getVideoEntity(String vid) {
		VideoEntity videoEntity = null;
		if (mDb != null) {
			String[] whereArgs = new String[] { vid };
			Cursor c = mDb.query(DB.VIDEO_TABLE, null, DBConfig.VideoColumns._ID
					+ "= ?", whereArgs, null);
			// As with the cookie lookup, the last matching row wins and no match returns null.
			if (c != null && c.moveToFirst()) {
				do {
					videoEntity = new VideoEntity();
					// Taken from the argument rather than the cursor; the two are equal because
					// the query matches on this exact id.
					videoEntity.setVid(vid);
					videoEntity.setTitle(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.TITLE)));

					videoEntity.setDesc(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.DESCRIPTION)));

					videoEntity.setUserid(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.UID)));

					videoEntity.setNick(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.NICK)));

					videoEntity.setViewed(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.PLAYNUM)));

					videoEntity.setLiked(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.DINGNUM)));

					videoEntity.setDisliked(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.CAINUM)));

					videoEntity.setComments(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.COMMENTNUM)));

					videoEntity.setVideotime(c.getString(c
							.getColumnIndex(DBConfig.VideoColumns.DURATION)));
				} while (c.moveToNext());
			}
			if (c != null) {
				c.close();
			}

		}

		return videoEntity;
	}

	@Override
	public void deleteTable(String tableName) {
		// An empty name is ignored, while a null name throws on length().
		if (tableName.length() > 0 && mDb != null) {
			mDb.deleteAll(tableName);
		}
	}

	/**
	 * 删除点踩数据 tableName 删除哪个表 userid 哪个用户 videoId 哪个 视频
	 */

	@Override
	public void deleteCookieByUidAndVid(String tableName, String userid,
			String videoId) {
		// tableName comes from the caller, but the where clause always uses the like/unlike column
		// names, so it only works against that table.
		String where = DBConfig.likeOrUnlikeTime.USERID + " = ? and "
				+ DBConfig.likeOrUnlikeTime.VIDEOID + " = ?";
		String[] whereArgs = new String[] { userid, videoId };
		// DB.delete swallows any failure, and the removed-row count is discarded.
		mDb.delete(tableName, where, whereArgs);
	}
	
	@Override
	public void deleteDownloadByUrl(String tableName, String downloadUrl) {
		// Matches rows by exact URL; tableName has to be the download table for this column to
		// exist.
		String where = DBConfig.DownloadColumns.URL + " = ?";
		String[] whereArgs = new String[] { downloadUrl };
		mDb.delete(tableName, where, whereArgs);
	}
	
	
	@Override
	public void deleteVideoByVid(String tableName, String Vid) {
		// Uses the vid column, so tableName is expected to be the video table.
		String where = DBConfig.VideoColumns._ID + " = ?";
		String[] whereArgs = new String[] { Vid };
		mDb.delete(tableName, where, whereArgs);
	}
	
	
	@Override
	public void close() {
		// Commits the pending transaction and closes the database; later calls on this operator
		// will hit the closed database.
		if (mDb != null) {
			mDb.close();
		}
	}

	/**
	 * Maps the four like/unlike fields to their columns, the reverse of the reads in
	 * getCookieEntityData.
	 */
	public ContentValues getCookieValues(LikeUnLikeEntity likeUnlikeEntity) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DBConfig.likeOrUnlikeTime.USERID,
				likeUnlikeEntity.getUid());
		initialValues.put(DBConfig.likeOrUnlikeTime.VIDEOID,
				likeUnlikeEntity.getVid());
		initialValues.put(DBConfig.likeOrUnlikeTime.TIME,
				likeUnlikeEntity.getCookieTime());
		initialValues.put(DBConfig.likeOrUnlikeTime.STATEMSG,
				likeUnlikeEntity.getMsg());
		return initialValues;
	}

	/**
	 * Sets only URL and type; the id column is filled by SQLite's autoincrement.
	 */
	public ContentValues getDownLoadValues(DownLoadEntity downLoadEntity) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DBConfig.DownloadColumns.URL,
				downLoadEntity.getDownloadurl());
		initialValues.put(DBConfig.DownloadColumns.TYPE,
				downLoadEntity.getUpdateType());
		return initialValues;
	}

	/**
	 * Writes all ten video columns, matching the column-by-column reads in getVideoEntity; the uid
	 * column takes its value from getUserid.
	 */
	public ContentValues getVideoValues(VideoEntity videoEntity) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DBConfig.VideoColumns._ID, videoEntity.getVid());
		initialValues.put(DBConfig.VideoColumns.TITLE, videoEntity.getTitle());
		initialValues.put(DBConfig.VideoColumns.UID, videoEntity.getUserid());
		initialValues.put(DBConfig.VideoColumns.NICK, videoEntity.getNick());
		initialValues.put(DBConfig.VideoColumns.DESCRIPTION,
				videoEntity.getDesc());
		initialValues.put(DBConfig.VideoColumns.PLAYNUM,
				videoEntity.getViewed());
		initialValues
				.put(DBConfig.VideoColumns.DINGNUM, videoEntity.getLiked());
		initialValues.put(DBConfig.VideoColumns.CAINUM,
				videoEntity.getDisliked());
		initialValues.put(DBConfig.VideoColumns.COMMENTNUM,
				videoEntity.getComments());
		initialValues.put(DBConfig.VideoColumns.DURATION,
				videoEntity.getVideotime());
		return initialValues;
	}

}
