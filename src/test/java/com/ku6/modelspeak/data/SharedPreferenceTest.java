/*
 * Checks the login record kept by SharedPreference, using one Robolectric application context for
 * every call. The steps run in order: a save with the login flag off, a full save with a cookie
 * that is then read back, a partial profile edit, and finally clearing. Each step reads what the
 * step before it wrote, so reordering them changes what the assertions see.
 */
package com.ku6.modelspeak.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ku6.modelspeak.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {
	/**
	 * Every SharedPreference call below gets this same application context, so each write is
	 * visible to the reads that follow.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loginIsSavedReadEditedAndCleared() {
		UserInfoEntity user = new UserInfoEntity();
		user.setId(5);
		user.setUid(9001);
		user.setNick("小美");
		user.setIcon("http://i/m.jpg");
		user.setDescription("hi");
		user.setGender("1");

		// With the second argument false, isLogin stays false; saveLoginUserInfo with a null user
		// then reports failure rather than storing anything.
		SharedPreference.setLogin(context, false, true, user);
		assertFalse(SharedPreference.isLogin(context));
		assertFalse(SharedPreference.saveLoginUserInfo(context, true, null));

		SharedPreference.setLogin(context, true, true, user);
		SharedPreference.SaveCookies(context, "sid=abc");
		assertTrue(SharedPreference.isLogin(context));
		assertTrue(SharedPreference.isAutoLogin(context));
		UserInfoEntity read = SharedPreference.getLoginUserInfo(context);
		assertEquals(5, read.getId());
		assertEquals(9001, read.getUid());
		assertEquals("小美", read.getNick());
		assertEquals("http://i/m.jpg", read.getIcon());
		assertEquals("hi", read.getDescription());
		assertEquals("1", read.getGender());

		// The edit replaces icon, nick, description and gender, but the stored id 5 must survive
		// it.
		SharedPreference.saveLoginUserInfoBeforeEdit(context, "http://i/new.jpg", "新名字", "new", "0");
		read = SharedPreference.getLoginUserInfo(context);
		assertEquals("新名字", read.getNick());
		assertEquals("http://i/new.jpg", read.getIcon());
		assertEquals(5, read.getId());

		// Clearing drops the login flag and the cookie string, and reading afterwards yields
		// defaults: id 0 and an empty nick rather than null.
		SharedPreference.clearLoginUserInfo(context);
		assertFalse(SharedPreference.isLogin(context));
		assertEquals("", SharedPreference.GetCookies(context));
		read = SharedPreference.getLoginUserInfo(context);
		assertEquals(0, read.getId());
		assertEquals("", read.getNick());
	}
}
