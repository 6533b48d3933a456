/*
 * Robolectric tests for the settings screen, logged in as the model. One test checks the cache
 * size row, that tapping it deletes the cache file and the database, and that it opens the about
 * and feedback screens. The other confirms logout in its dialog and checks that the user ends up
 * logged out on a main screen whose avatar leads to the login page.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends StandInTest {

	@Test
	public void rowsShowTheCacheClearItAndOpenAboutAndFeedback() throws Exception {
		login("model@example.com", "123456");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// the folder it sizes, /data/data/<package>/databases, is missing on the host: 0B (the layout says 0KB)
		assertEquals("0B", ((TextView) settings.findViewById(R.id.iv_total)).getText().toString());

		// One file in the cache folder and one in the databases folder, which the cache row is
		// expected to delete together.
		File cached = new File(settings.getCacheDir(), "img.png");
		File database = settings.getDatabasePath("modelspeak.db");
		// The databases folder is missing on the host, so it is made first, or createNewFile would
		// fail.
		database.getParentFile().mkdirs();
		// Both files must exist before the tap, so the check that they are gone afterwards means
		// something.
		assertTrue(cached.createNewFile() && database.createNewFile());
		settings.findViewById(R.id.layout_rank).performClick();
		assertFalse(cached.exists() || database.exists());

		settings.findViewById(R.id.layout_about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("版本:1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		settings.findViewById(R.id.layout_feedback).performClick();
		assertEquals(SuggestActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutAsksThenReturnsHomeLoggedOut() throws Exception {
		login("model@example.com", "123456");
		// Constants.isQQLogin is static; setting it here makes logout prove it clears the QQ flag
		// too.
		Constants.isQQLogin = true;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.bt_login_out).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要登出吗？", shadowOf(ask).getMessage());
		// Still logged in while the dialog is open, so only the positive button logs the user out.
		assertTrue(SharedPreference.isLogin(settings));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled so work the logout posts to the main looper has run before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(SharedPreference.isLogin(settings) || Constants.isQQLogin);
		assertTrue(settings.isFinishing());
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// home again, the menu's avatar leads to the login page
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		main.findViewById(R.id.faceimageview).performClick();
		assertEquals(ModelSpeakLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
