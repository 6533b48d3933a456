/*
 * Checks Parse.parseData, which takes a numeric action id and the response text and returns the
 * object that id selects. The tests group ids by how their answers are handled: user answers,
 * video lists, ids mapped onto nested data classes, ids sharing the generic Entity, the plain-text
 * upload server answer, ids that hand the text back unchanged, and inputs that yield null. Casting
 * a result shows which type an id produces; a wrong cast fails with ClassCastException.
 */
package com.ku6.modelspeak.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.entity.CommentsEntity;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.FriendInfosEntity;
import com.ku6.modelspeak.entity.FriendRecommendsEntity;
import com.ku6.modelspeak.entity.GetUploadServerEntity;
import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.entity.MainPageVideosEntityData;
import com.ku6.modelspeak.entity.MessagesEntity;
import com.ku6.modelspeak.entity.NoticesEntity;
import com.ku6.modelspeak.entity.PhotoViewsEntity;
import com.ku6.modelspeak.entity.SendCommentsEntity;
import com.ku6.modelspeak.entity.StatisticDataEntity;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.entity.VideoPlayEntity;
import com.ku6.modelspeak.entity.VideoRelsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseTest {
	private final Parse parse = new Parse();

	@Test
	public void loginAndAccountIds() {
		String ok = "{\"status\":1,\"data\":{\"id\":5,\"ku6id\":9001,\"nick\":\"小美\",\"icon\":\"s;m;b\",\"description\":\"hi\"}}";
		// Ids 1000 and 1003 turn a status-1 answer into the same UserInfoEntity fields. icon keeps
		// its semicolon-separated text as one string.
		for (int id : new int[] { 1000, 1003 }) {
			UserInfoEntity user = (UserInfoEntity) parse.parseData(id, ok);
			assertEquals(1, user.getStatus());
			assertEquals(5, user.getId());
			assertEquals(9001, user.getUid());
			assertEquals("小美", user.getNick());
			assertEquals("s;m;b", user.getIcon());
			assertEquals("hi", user.getDescription());
		}
		// A refusal puts a string under data: status 0 comes through and id stays at its default
		// of 0.
		UserInfoEntity refused = (UserInfoEntity) parse.parseData(1000, "{\"status\":0,\"data\":\"密码错误\"}");
		assertEquals(0, refused.getStatus());
		assertEquals(0, refused.getId());

		// For 1001, 1100 and 1101, a string under data is kept unchanged in getData.
		for (int id : new int[] { 1001, 1100, 1101 }) {
			UserInfoEntity answer = (UserInfoEntity) parse.parseData(id, "{\"status\":1,\"data\":\"10110\"}");
			assertEquals(1, answer.getStatus());
			assertEquals("10110", answer.getData());
		}
	}

	@Test
	public void videoListIds() {
		// The first item fills every field; the second has only vid, showing that missing fields
		// are accepted.
		String json = "{\"status\":1,\"data\":{\"num\":2,\"pageNo\":1,\"pageSize\":20,\"list\":["
				+ "{\"collectNum\":3,\"commentNum\":4,\"createtime\":1400000000000,\"icon\":\"i\",\"id\":7,\"nick\":\"n\",\"uid\":8,"
				+ "\"coverpic\":\"c.jpg\",\"title\":\"t\",\"toptype\":0,\"type\":1,\"vid\":\"v1\",\"videotime\":30,\"width\":320,\"heighth\":480},"
				+ "{\"vid\":\"v2\"}]}}";
		// Ids 3000 and 3003 share the same list parsing, checked on the same text.
		for (int id : new int[] { 3000, 3003 }) {
			MainPageVideosEntityData data = (MainPageVideosEntityData) parse.parseData(id, json);
			MainPageVideo first = data.getMainPageVideosEntity().getList().get(0);
			assertEquals(2, data.getMainPageVideosEntity().getList().size());
			assertEquals("v1", first.getVid());
			assertEquals(3, first.getCollectNum());
			assertEquals(8, first.getUid());
			assertEquals("c.jpg", first.getCoverpic());
			assertEquals(320, first.getWidth());
			assertEquals(480, first.getHeighth());
			assertEquals("v2", data.getMainPageVideosEntity().getList().get(1).getVid());
		}
	}

	@Test
	public void gsonIds() {
		VideoRelsEntity rel = (VideoRelsEntity) parse.parseData(3001,
				"{\"status\":1,\"data\":{\"collect\":true,\"enjoy\":false,\"follow\":true,\"collectNum\":2,\"enjoyNum\":0,\"commentNum\":5}}");
		// The booleans and counts come from the nested data object.
		assertTrue(rel.getData().isCollect() && rel.getData().isFollow());
		assertEquals(5, rel.getData().getCommentNum());

		// banner1 is an array while banner2 is a single object, so their getters return different
		// shapes.
		BannerInfosEntity banners = (BannerInfosEntity) parse.parseData(3002,
				"{\"status\":1,\"data\":{\"banner1\":[{\"picurl\":\"p1\",\"append\":{\"vid\":\"v\",\"uid\":3}}],\"banner2\":{\"picurl\":\"p2\"}}}");
		assertEquals("v", banners.getData().getBanner1().get(0).getAppend().getVid());
		assertEquals("p2", banners.getData().getBanner2().getPicurl());

		// This answer uses code, msg and body instead of status and data.
		PhotoViewsEntity photos = (PhotoViewsEntity) parse.parseData(3008,
				"{\"code\":200,\"msg\":\"ok\",\"body\":{\"page\":2,\"data\":[{\"id\":\"p9\",\"createTime\":\"1\"}]}}");
		assertEquals(2, photos.getBody().getPage());
		assertEquals("p9", photos.getBody().getData().get(0).getId());

		// Id 3009 reads code and id 7000 reads data from similarly short answers.
		assertEquals(200, ((Entity) parse.parseData(3009, "{\"code\":200,\"msg\":\"已删除\"}")).getCode());
		assertEquals("已删除", ((Entity) parse.parseData(7000, "{\"status\":1,\"data\":\"已删除\"}")).getData());

		VideoPlayEntity play = (VideoPlayEntity) parse.parseData(3010,
				"{\"status\":1,\"data\":{\"id\":4,\"uid\":6,\"title\":\"t\",\"width\":640,\"heighth\":360}}");
		assertEquals(360, play.getData().getHeighth());

		String user = "{\"uid\":12,\"nick\":\"a\",\"description\":\"d\",\"icon\":\"i\",\"follow\":\"true\"}";
		// The same user object is read under data.list for 3200 and under a top-level list for
		// 3201. follow stays a string.
		assertEquals(12, ((FriendRecommendsEntity) parse.parseData(3200, "{\"status\":1,\"data\":{\"list\":[" + user + "]}}"))
				.getData().getList().get(0).getUid());
		assertEquals("true", ((FriendInfosEntity) parse.parseData(3201, "{\"list\":[" + user + "]}")).getList().get(0).getFollow());

		// Comment content is left percent-encoded, and createTime is kept as a long in
		// milliseconds.
		CommentsEntity comments = (CommentsEntity) parse.parseData(3500,
				"{\"status\":1,\"data\":{\"list\":[{\"id\":1,\"vid\":\"v\",\"author\":3,\"content\":\"%E5%A5%BD\",\"createTime\":1400000000000}]}}");
		assertEquals("%E5%A5%BD", comments.getData().getList().get(0).getContent());
		assertEquals(1400000000000L, comments.getData().getList().get(0).getCreateTime());
		assertEquals(1, ((SendCommentsEntity) parse.parseData(3501, "{\"status\":1,\"data\":\"ok\"}")).getStatus());

		NoticesEntity notices = (NoticesEntity) parse.parseData(4000,
				"{\"status\":1,\"data\":{\"list\":[{\"nick\":\"n\",\"text\":\"公告\",\"createTime\":\"1400000000000\"}]}}");
		assertEquals("公告", notices.getData().getList().get(0).getText());
		MessagesEntity messages = (MessagesEntity) parse.parseData(4001,
				"{\"status\":1,\"data\":{\"list\":[{\"time\":5,\"senderUid\":2,\"type\":2,\"senderNick\":\"s\"}]}}");
		assertEquals(2, messages.getData().getList().get(0).getType());

		// Id 18 accepts status as a string and copies msg.
		StatisticDataEntity statistic = (StatisticDataEntity) parse.parseData(18, "{\"status\":\"1\",\"msg\":\"ok\"}");
		assertEquals("ok", statistic.getMsg());
	}

	@Test
	public void entityHandlerIds() {
		// These nine ids share the generic Entity, which copies status and data unchanged.
		for (int id : new int[] { 3100, 3101, 3300, 3301, 3400, 3401, 5000, 6000, 20002 }) {
			Entity entity = (Entity) parse.parseData(id, "{\"status\":1,\"data\":\"done\"}");
			assertEquals(1, entity.getStatus());
			assertEquals("done", entity.getData());
		}
	}

	@Test
	public void uploadServerTextUnknownIdsAndErrors() {
		GetUploadServerEntity server = (GetUploadServerEntity) parse.parseData(2000, "v123;s456;127.0.0.1:8080");
		assertEquals("v123", server.getVid());
		assertEquals("s456", server.getSid());
		assertEquals("http://127.0.0.1:8080", server.getIP());

		String raw = "{\"status\":1,\"data\":{\"list\":[]}}";
		// Ids 3302 and 3305 return the very string passed in, so assertSame holds.
		assertSame(raw, parse.parseData(3302, raw));
		assertSame(raw, parse.parseData(3305, raw));

		// For each of these ids, text that is not JSON gives null rather than an exception; the
		// message names the failing id.
		for (int id : new int[] { 1000, 1001, 3000, 3001, 3010, 3101, 3200, 3500, 4000 }) {
			assertNull("id " + id, parse.parseData(id, "<html>not json"));
		}
		// For 3500, status 0 gives null even when a list is present, and a missing status also
		// gives null.
		assertNull(parse.parseData(3500, "{\"status\":0,\"data\":{\"list\":[{\"id\":1}]}}"));
		assertNull(parse.parseData(3500, "{\"data\":{\"list\":[]}}"));
	}
}
