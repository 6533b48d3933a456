/*
 * Exercises network requests through StandInTest's request, login and http helpers. It covers
 * registration followed by login and a wrong password, the home feed's first and empty second
 * page, a path whose answer yields null, and an uploaded picture that fails to decode. request
 * takes a Parse action id, a URL and a parameter map and returns the parsed result, so each cast
 * must match the type Parse gives that id.
 */
package com.ku6.modelspeak.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.MainPageVideosEntity;
import com.ku6.modelspeak.entity.MainPageVideosEntityData;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.util.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NetServerTaskTest extends StandInTest {

	@Test
	public void registerThenLoginSavesTheSessionAndAWrongPasswordFails() throws Exception {
		// The lowercased result of Tools.md5 is sent as both the password and the nickname.
		String md5 = Tools.md5("secret1").toLowerCase();
		// Copying NetConfig's shared static map keeps the puts below from changing it for other
		// requests.
		Map<String, String> register = new HashMap<String, String>(NetConfig.CommonRegister.param);
		register.put("userName", "new@example.com");
		register.put("password", md5);
		register.put("nickName", md5);
		UserInfoEntity created = (UserInfoEntity) request(1101, NetConfig.CommonRegister.URL, register);
		assertEquals(1, created.getStatus());
		// A successful registration answers status 1 with data "200".
		assertEquals("200", created.getData());

		UserInfoEntity user = login("new@example.com", "secret1");
		assertEquals(1, user.getStatus());
		// Login stores the session cookie, which SharedPreference then returns containing
		// MSSESSION=.
		assertTrue(SharedPreference.GetCookies(RuntimeEnvironment.getApplication()).contains("MSSESSION="));

		// A wrong password still parses into an entity; only its status is 0.
		assertEquals(0, login("new@example.com", "wrong12").getStatus());
	}

	@Test
	public void homeFeedPagesAndAnUnparsableAnswerGivesNull() throws Exception {
		Map<String, String> param = new HashMap<String, String>(NetConfig.HomePageVideoList.param);
		MainPageVideosEntity page1 = ((MainPageVideosEntityData) request(3000, NetConfig.HomePageVideoList.URL, param))
				.getMainPageVideosEntity();
		assertEquals(8, page1.getList().size());
		assertEquals("52000001", page1.getList().get(0).getVid());
		// Asking for page 2 beyond the 8 seeded videos gives an empty list, not null.
		param.put("pageNo", "2");
		MainPageVideosEntity page2 = ((MainPageVideosEntityData) request(3000, NetConfig.HomePageVideoList.URL, param))
				.getMainPageVideosEntity();
		assertTrue(page2.getList().isEmpty());

		// the stand-in answers an unknown path with a 404: what reaches Parse does not parse
		assertNull(request(3500, "http://203.0.113.73/nothing.htm", new HashMap<String, String>()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureThatDoesNotDecodeReachesTheCallbackAsNull() throws Exception {
		// a picture uploaded from a damaged file: the loader gives up on it instead of fetching it forever
		login("model@example.com", "123456");
		String answer = http("http://media.example/dynamic/uploadImg.do", "application/octet-stream", "no picture".getBytes());
		// The answer's body field is itself a JSON string and is parsed a second time to read the
		// path under sizes.
		String path = new JSONObject(new JSONObject(answer).getString("body")).getJSONObject("sizes").getString("220x800");
		// A one-element array lets the anonymous callback write a result. It stays null until the
		// callback runs, then holds whether the drawable was null.
		final Object[] loaded = new Object[1];
		AsyncImageLoader.getInstance().loadDrawable("http://media.example/" + path, null, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag) {
				loaded[0] = imageDrawable == null;
			}
		});
		waitFor("the callback", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return loaded[0] != null;
			}
		});
		// TRUE means the callback ran and received a null drawable.
		assertEquals(Boolean.TRUE, loaded[0]);
	}
}
