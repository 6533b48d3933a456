/*
 * Feeds hand-written JSON directly to handler classes through their getEntity methods. The tests
 * check which fields each handler copies into its entity and how it treats empty, partial or
 * malformed input. No Parse instance is involved. Every handler is built fresh except
 * UserLoginHandler, whose instance is reused to show what getEntity returns for an empty string.
 */
package com.ku6.modelspeak.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ku6.modelspeak.entity.CollectionSocialEntity;
import com.ku6.modelspeak.entity.CommentSocialEntity;
import com.ku6.modelspeak.entity.EnjoySocialEntity;
import com.ku6.modelspeak.entity.FavoriteEntity;
import com.ku6.modelspeak.entity.FollowSocialEntity;
import com.ku6.modelspeak.entity.ISocialEntity;
import com.ku6.modelspeak.entity.SocialInfoEntity;
import com.ku6.modelspeak.entity.SubVideoDataEntity;
import com.ku6.modelspeak.entity.SubVideoEntity;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.entity.UserInfosEntity;
import com.ku6.modelspeak.entity.VersionEntity;
import com.ku6.modelspeak.parse.handler.FavoriteEntityHandler;
import com.ku6.modelspeak.parse.handler.Ku6PhoneLoginHandler;
import com.ku6.modelspeak.parse.handler.SocialInfoHandler;
import com.ku6.modelspeak.parse.handler.SubVideoHandler;
import com.ku6.modelspeak.parse.handler.UserInfosHandler;
import com.ku6.modelspeak.parse.handler.UserLoginHandler;
import com.ku6.modelspeak.parse.handler.VersionHandler;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The handlers that no action id in Parse routes to. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

	@Test
	public void userHandlers() throws JSONException {
		UserLoginHandler login = new UserLoginHandler();
		// The inner data object's msgText wins over the top-level one, while time is read from the
		// top level into currenttime. ku6id fills uid.
		UserInfoEntity user = (UserInfoEntity) login.getEntity("{\"result\":\"ok\",\"msgText\":\"top\",\"time\":\"99\","
				+ "\"data\":{\"msg\":\"m\",\"msgText\":\"inner\",\"ku6id\":7,\"nick\":\"n\",\"gender\":\"1\",\"icon\":\"i\",\"followers\":\"3\"}}");
		assertEquals("inner", user.getMsgText());
		assertEquals("99", user.getCurrenttime());
		assertEquals(7, user.getUid());
		assertEquals("n", user.getNick());
		assertEquals("3", user.getFollowers());
		// An empty string returns the same instance filled by the previous call.
		assertSame(user, login.getEntity(""));
		try {
			// A response without data throws JSONException rather than returning a partly filled
			// entity.
			login.getEntity("{\"result\":\"ok\"}");
			fail("data is required");
		} catch (JSONException expected) {
		}

		// Each element of the data array becomes one user, kept in order; time is again read from
		// the top level.
		UserInfosEntity infos = new UserInfosHandler().getEntity("{\"result\":\"1\",\"time\":\"5\","
				+ "\"data\":[{\"ku6id\":1,\"nick\":\"a\"},{\"ku6id\":2,\"nick\":\"b\",\"uploads\":\"4\"}]}");
		assertEquals("5", infos.getCurrenttime());
		assertEquals(2, infos.getUserInfos().size());
		assertEquals("a", infos.getUserInfos().get(0).getNick());
		assertEquals("4", infos.getUserInfos().get(1).getUploads());

		// The phone-login handler copies errmsg into msgText.
		UserInfoEntity phone = (UserInfoEntity) new Ku6PhoneLoginHandler().getEntity("{\"code\":\"401\",\"errmsg\":\"验证码错误\"}");
		assertEquals("验证码错误", phone.getMsgText());
		try {
			// Malformed text is not caught: the JSONException reaches the caller.
			new Ku6PhoneLoginHandler().getEntity("not json");
			fail("malformed JSON propagates");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void versionAndFavorite() throws JSONException {
		// upgradeLevel "2" maps to VersionEntity.UPGRADELEVEL_CRITICAL, and build fills the
		// version build field.
		VersionEntity version = new VersionHandler().getEntity("{\"data\":{\"downloadUrl\":\"http://d/app.apk\","
				+ "\"versionName\":\"1.2\",\"upgradeLevel\":\"2\",\"build\":\"12\",\"log\":\"修复\"}}");
		assertEquals("http://d/app.apk", version.getDownloadurl());
		assertEquals("1.2", version.getVersionName());
		assertEquals(VersionEntity.UPGRADELEVEL_CRITICAL, version.getUpgradeLevel());
		assertEquals("12", version.getVersionBulid());
		assertEquals("修复", version.getLog());
		// An object without data leaves the download URL null instead of throwing.
		assertNull(new VersionHandler().getEntity("{}").getDownloadurl());

		FavoriteEntity favorite = (FavoriteEntity) new FavoriteEntityHandler().getEntity("{\"status\":1,\"data\":\"true\"}");
		assertEquals(1, favorite.getStatus());
		assertEquals("true", favorite.getData());
		// A non-numeric status makes this handler return null instead of throwing.
		assertNull(new FavoriteEntityHandler().getEntity("{\"status\":\"x\"}"));
	}

	@Test
	public void subVideoList() throws JSONException {
		// The second element lacks ku6id and smallIcon but still becomes an entry.
		SubVideoDataEntity videos = (SubVideoDataEntity) new SubVideoHandler().getEntity("{\"status\":1,\"data\":{\"num\":2,"
				+ "\"list\":[{\"id\":\"1\",\"ku6id\":\"11\",\"nick\":\"a\",\"smallIcon\":\"s\"},{\"id\":\"2\",\"nick\":\"b\"}]}}");
		assertEquals(2, videos.getVideoList().size());
		SubVideoEntity first = videos.getVideoList().get(0);
		assertEquals("11", first.getKu6id());
		assertEquals("s", first.getSmallIcon());
		assertEquals("b", videos.getVideoList().get(1).getNick());
		// data without a list gives an empty, non-null video list.
		assertTrue(((SubVideoDataEntity) new SubVideoHandler().getEntity("{\"status\":1,\"data\":{}}")).getVideoList().isEmpty());
	}

	@Test
	public void socialEntryTypes() throws JSONException {
		// Each element's type picks its entity class: 1 enjoy, 2 collection, 3 comment, 4 follow.
		// The casts below fail if that mapping changes.
		SocialInfoEntity social = (SocialInfoEntity) new SocialInfoHandler().getEntity("{\"status\":1,\"data\":{\"list\":["
				+ "{\"type\":1,\"uid\":1,\"title\":\"liked\",\"time\":100},"
				+ "{\"type\":2,\"uid\":2,\"coverpic\":\"c2\"},"
				+ "{\"type\":3,\"uid\":3,\"nick\":\"n3\"},"
				+ "{\"type\":4,\"uid\":4,\"followNick\":\"f4\",\"followIcon\":\"fi\"}]}}");
		List<ISocialEntity> list = social.getEntitylist();
		assertEquals(4, list.size());
		assertEquals("liked", ((EnjoySocialEntity) list.get(0)).getTitle());
		assertEquals(100L, ((EnjoySocialEntity) list.get(0)).getTime());
		assertEquals("c2", ((CollectionSocialEntity) list.get(1)).getCoverpic());
		assertEquals("n3", ((CommentSocialEntity) list.get(2)).getNick());
		assertEquals("f4", ((FollowSocialEntity) list.get(3)).getFollowNick());
		// Every element also keeps its type and uid, which in this sample both run from 1 to 4.
		for (int i = 0; i < 4; i++) {
			assertEquals(i + 1, list.get(i).getType());
			assertEquals(i + 1, list.get(i).getUid());
		}
	}
}
