/*
 * Round trips through the local database operator from DBFactory. A saved video survives a close
 * and a reopen and is then removed by vid. A like time is found only by its uid and vid pair. A
 * download entry exists only between its save and its removal by URL.
 */
package com.ku6.modelspeak.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ku6.modelspeak.entity.DownLoadEntity;
import com.ku6.modelspeak.entity.LikeUnLikeEntity;
import com.ku6.modelspeak.entity.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBOperatorTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void videoIsKeptAfterCloseAndDeletedByVid() {
		VideoEntity video = new VideoEntity();
		video.setVid("v1");
		video.setTitle("标题");
		video.setDesc("desc");
		video.setUserid("42");
		video.setNick("nick");
		video.setViewed("10");
		video.setLiked("3");
		video.setDisliked("1");
		video.setComments("2");
		video.setVideotime("61");
		DBOperatorInterface db = DBFactory.NewDbOperator(context);
		// A positive return from saveVideo is taken as the stored row.
		assertTrue(db.saveVideo(video) > 0);
		db.close();

		// A second operator opened after close must read the row back, which shows it was written
		// to the database, not just held in memory.
		db = DBFactory.NewDbOperator(context);
		VideoEntity read = db.getVideoEntity("v1");
		assertEquals("v1", read.getVid());
		assertEquals("标题", read.getTitle());
		assertEquals("desc", read.getDesc());
		assertEquals("42", read.getUserid());
		assertEquals("nick", read.getNick());
		assertEquals("10", read.getViewed());
		assertEquals("3", read.getLiked());
		assertEquals("1", read.getDisliked());
		assertEquals("2", read.getComments());
		assertEquals("61", read.getVideotime());
		// An unknown vid returns null, not an empty entity.
		assertNull(db.getVideoEntity("other"));
		// The delete calls name their table explicitly.
		db.deleteVideoByVid(DB.VIDEO_TABLE, "v1");
		assertNull(db.getVideoEntity("v1"));
		db.close();
	}

	@Test
	public void likeUnlikeTimeAndDownloadList() {
		DBOperatorInterface db = DBFactory.NewDbOperator(context);
		LikeUnLikeEntity like = new LikeUnLikeEntity();
		like.setUid("7");
		like.setVid("v2");
		// The time is stored as text and must come back unchanged.
		like.setCookieTime("1400000000000");
		like.setMsg("ding");
		assertTrue(db.saveCookie(like) > 0);
		LikeUnLikeEntity read = db.getCookieEntityData("7", "v2");
		assertEquals("1400000000000", read.getCookieTime());
		assertEquals("ding", read.getMsg());
		// The lookup needs both keys: the same vid with another uid finds nothing.
		assertNull(db.getCookieEntityData("8", "v2"));
		db.deleteCookieByUidAndVid(DB.LIKEORUNLIKETIME, "7", "v2");
		assertNull(db.getCookieEntityData("7", "v2"));

		DownLoadEntity download = new DownLoadEntity();
		download.setDownloadurl("http://d/app.apk");
		download.setUpdateType(DownLoadEntity.DOWNLOAD_DUANKU);
		// The URL is checked as absent before saving, so the true result below comes from this
		// save.
		assertFalse(db.isExistDownLoad("http://d/app.apk"));
		assertTrue(db.saveDownLoad(download) > 0);
		assertTrue(db.isExistDownLoad("http://d/app.apk"));
		db.deleteDownloadByUrl(DB.DOWNLOAD_TABLE, "http://d/app.apk");
		assertFalse(db.isExistDownLoad("http://d/app.apk"));
		db.close();
	}
}
