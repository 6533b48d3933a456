/*
 * Covers the QQ login on ModelSpeakLogin and its failure paths. fromMenuAvatar yields the intent
 * the menu avatar sends when nobody is logged in. qqLogin runs one QQ login from that intent,
 * waits for the page to finish and returns the stored user's id. The first login must register a
 * new account; a second one, after the stored user is cleared, gets the same id back with a 用户已存在
 * toast. A dropped network leaves the page open with an error toast, and having no connectivity
 * shows a dialog instead of opening anything.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ModelSpeakLoginTest extends StandInTest {

	/** The login page as the menu's avatar opens it when nobody is logged in. */
	private static Intent fromMenuAvatar() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.faceimageview).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ModelSpeakLogin.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int qqLogin(Intent intent) throws Exception {
		final ModelSpeakLogin page = Robolectric.buildActivity(ModelSpeakLogin.class, intent).setup().get();
		page.findViewById(R.id.iv_qq_text).performClick();
		waitFor("QQ login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.isFinishing();
			}
		});
		// The loading overlay must be hidden again once the login has finished.
		assertEquals(View.GONE, page.findViewById(R.id.fl_loginning).getVisibility());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPreference.isLogin(page) && Constants.isQQLogin);
		return SharedPreference.getLoginUserInfo(page).getId();
	}

	@Test
	public void qqLoginRegistersANewUserThenLogsTheKnownOneIn() throws Exception {
		// Constants.isQQLogin is static and qqLogin asserts it is true afterwards. Setting it
		// false first makes that assertion prove this login set it.
		Constants.isQQLogin = false;
		Intent intent = fromMenuAvatar();
		int id = qqLogin(intent);
		// Ids up to 4 are taken as seeded users, so a larger id means a new account was created.
		assertTrue("a new account, not a seeded one", id > 4);
		// Clearing the stored user makes the second login run the whole flow again instead of
		// starting from a logged-in state.
		SharedPreference.clearLoginUserInfo(RuntimeEnvironment.getApplication());
		assertEquals(id, qqLogin(intent));
		assertTrue(ShadowToast.showedToast("用户已存在"));
	}

	@Test
	public void aFailedQqLoginLetsTheUserTryAgain() throws Exception {
		final ModelSpeakLogin page = Robolectric.buildActivity(ModelSpeakLogin.class).setup().get();
		dropNetwork();
		page.findViewById(R.id.iv_qq_text).performClick();
		// The failure is read from the toast; afterwards the overlay must be hidden and the page
		// still open.
		waitFor("the failure", () -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, page.findViewById(R.id.fl_loginning).getVisibility());
		assertFalse(page.isFinishing());
	}

	@Test
	public void noNetworkAsksForTheSettings() {
		ModelSpeakLogin page = Robolectric.buildActivity(ModelSpeakLogin.class).setup().get();
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		page.findViewById(R.id.login_button).performClick();
		assertEquals("网络不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Null means nothing was started while the dialog was shown.
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
