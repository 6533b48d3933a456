/*
 * Robolectric tests drive the profile edit screen, UserInfoEditActivity, opened from one's own
 * profile through 编辑资料. One test saves the nickname, description and gender, and one uploads a new
 * avatar before saving. Each save is checked three ways: the login user stored in
 * SharedPreference, the server's getUsers answer for user 1, and the profile after comeBack runs
 * it through a stop and resume. The conditions and ownProfile come from UserInfoActivityTest.
 */
package com.ku6.modelspeak.activity;

import static com.ku6.modelspeak.activity.UserInfoActivityTest.ownProfile;
import static com.ku6.modelspeak.activity.UserInfoActivityTest.shows;
import static com.ku6.modelspeak.activity.UserInfoActivityTest.text;
import static com.ku6.modelspeak.activity.UserInfoActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest extends StandInTest {

	@Test
	public void editSavesNickDescriptionAndGender() throws Exception {
		login("model@example.com", "123456");
		ActivityController<UserInfoActivity> profile = ownProfile();
		UserInfoEditActivity edit = openEdit(profile.get(), "小美");
		EditText nick = (EditText) edit.findViewById(R.id.et_nick_name);
		assertEquals("小美", nick.getText().toString());

		// A nickname of only a space is refused as empty, and the screen stays open.
		nick.setText(" ");
		edit.findViewById(R.id.tv_complete).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		nick.setText("小美美");
		((EditText) edit.findViewById(R.id.et_desc)).setText("新的简介");
		edit.findViewById(R.id.layout_sex).performClick();
		// Choosing 男 in the gender dialog fills the gender field with 男.
		click(ShadowDialog.getLatestDialog(), "男");
		assertEquals("男", ((TextView) edit.findViewById(R.id.et_sex)).getText().toString());
		edit.findViewById(R.id.tv_complete).performClick();
		waitFor("the save", toast("修改成功"));
		assertTrue(edit.isFinishing());

		UserInfoEntity stored = SharedPreference.getLoginUserInfo(RuntimeEnvironment.getApplication());
		assertEquals("小美美", stored.getNick());
		assertEquals("新的简介", stored.getDescription());
		assertEquals("男", stored.getGender());
		String user = http("http://203.0.113.10/usercenter.htm?t=getUsers&id=1", null, null);
		// The server stores 男 as gender 1, while the stored entity keeps the text 男.
		assertTrue(user, user.contains("\"nick\":\"小美美\"") && user.contains("\"description\":\"新的简介\"") && user.contains("\"gender\":1"));

		// Running the profile through restart makes it load again, so it shows the edited nickname
		// and introduction.
		comeBack(profile);
		waitFor("the new nick", text(profile.get(), R.id.tv_nickname, "小美美"));
		assertEquals("新的简介", ((TextView) profile.get().findViewById(R.id.tv_userintroduction)).getText().toString());

		// a second edit that leaves the gender alone keeps 男
		final UserInfoEditActivity again = openEdit(profile.get(), "小美美");
		((EditText) again.findViewById(R.id.et_desc)).setText("又一个简介");
		again.findViewById(R.id.tv_complete).performClick();
		// Finishing alone marks the second save as done; the server's answer must still hold
		// gender 1.
		waitFor("the second save", () -> again.isFinishing());
		user = http("http://203.0.113.10/usercenter.htm?t=getUsers&id=1", null, null);
		assertTrue(user, user.contains("\"description\":\"又一个简介\"") && user.contains("\"gender\":1"));
	}

	@Test
	public void avatarIsUploadedAndSavedWithTheProfile() throws Exception {
		login("model@example.com", "123456");
		ActivityController<UserInfoActivity> profile = ownProfile();
		// the old avatar (64 px) is shown before a new one is picked, so its late arrival cannot cover the new one
		waitFor("the old avatar", shows(profile.get(), R.id.iv_userinfo_head_content, 64));
		UserInfoEditActivity edit = openEdit(profile.get(), "小美");
		waitFor("the old avatar on the edit screen", shows(edit, R.id.iv_header, 64));

		edit.findViewById(R.id.iv_header).performClick();
		ShadowActivity.IntentForResult select = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(SelectUserHeadActivity.class.getName(), select.intent.getComponent().getClassName());
		// The chooser is built from the edit screen's request and at once starts a GET_CONTENT
		// picker.
		SelectUserHeadActivity chooser = Robolectric.buildActivity(SelectUserHeadActivity.class, select.intent).setup().get();
		Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A PNG from the server's image folder is copied into the cache directory so that the
		// picker can return it as a file Uri.
		Files.copy(Paths.get("stubs/server/img/cover4.png"), picture.toPath());
		shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(chooser.isFinishing());
		// The chooser finishes with RESULT_OK as soon as it gets a picture.
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

		// Handing the chooser's result intent back to the edit screen starts the avatar upload,
		// announced by a toast.
		shadowOf(edit).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		waitFor("the upload's first words", toast("更新头像中..."));
		waitFor("the new avatar (96 px)", shows(edit, R.id.iv_header, 96));
		edit.findViewById(R.id.tv_complete).performClick();
		waitFor("the save", toast("修改成功"));

		String icon = SharedPreference.getLoginUserInfo(RuntimeEnvironment.getApplication()).getIcon();
		// The saved icon must be the uploaded avatar's small-image URL, in the form the pattern
		// checks.
		assertTrue(icon, icon.matches("http://img1\\.images\\.example/avatar/\\d+_s\\.png"));
		String user = http("http://203.0.113.10/usercenter.htm?t=getUsers&id=1", null, null);
		// the gender that was never touched on this screen stays 女 (2)
		assertTrue(user, user.contains("\"smallIcon\":\"" + icon + "\"") && user.contains("\"gender\":2"));
		comeBack(profile);
		waitFor("the new avatar on the profile", shows(profile.get(), R.id.iv_userinfo_head_content, 96));
	}

	/** Taps 编辑资料 once the profile shows nick and opens the screen it starts. */
	private static UserInfoEditActivity openEdit(UserInfoActivity profile, String nick) throws Exception {
		// Waiting for the nickname makes sure the profile has loaded before its edit button is
		// tapped.
		waitFor("the profile", text(profile, R.id.tv_nickname, nick));
		profile.findViewById(R.id.btn_editUserInfo).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(UserInfoEditActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
	}

	private static void comeBack(ActivityController<UserInfoActivity> profile) {
		// Runs the profile through pause, stop, restart and resume, as when returning to it from
		// the edit screen.
		profile.pause().stop().restart().start().resume();
	}
}
