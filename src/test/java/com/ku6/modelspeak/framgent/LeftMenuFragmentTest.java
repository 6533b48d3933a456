/*
 * Checks MainActivity's sliding left menu, first logged out and then logged in. Logged out, each
 * of the five entries opens the login screen, and the category entry only closes the menu. Logged
 * in, the menu shows the username and avatar, and each entry opens its own screen with no extras
 * and no data. ENTRIES and the screens array are matched by index, so both must keep the same
 * order.
 */
package com.ku6.modelspeak.framgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.activity.AddFriendListActivity;
import com.ku6.modelspeak.activity.LocalVideoActivity;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.activity.ModelSpeakLogin;
import com.ku6.modelspeak.activity.NoticeSwitchActivity;
import com.ku6.modelspeak.activity.SettingActivity;
import com.ku6.modelspeak.activity.UserInfoActivity;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest extends StandInTest {
	/**
	 * Index i here pairs with screens[i] below, so adding or moving an entry means updating both
	 * arrays.
	 */
	private static final int[] ENTRIES = { R.id.faceimageview, R.id.layout_envelope, R.id.layout_addfriend,
			R.id.layout_localvideos, R.id.layout_setting };

	@Test
	public void entriesNeedALoginThenOpenTheirScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("未登录(点击登录)", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
		for (int id : ENTRIES) {
			activity.findViewById(id).performClick();
			assertEquals(ModelSpeakLogin.class.getName(), started(activity).getComponent().getClassName());
		}
		// 分类 only closes the menu
		activity.showMenu();
		// Runs the main looper's pending work so the menu has finished opening before
		// isMenuShowing is read.
		settle();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		activity.findViewById(R.id.layout_category).performClick();
		settle();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		// The category entry starts nothing, so the next started intent is null.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		login("model@example.com", "123456");
		// A fresh activity is built after the login, so the menu is set up in the logged-in state.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("小美", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
		final ImageView avatar = (ImageView) activity.findViewById(R.id.faceimageview);
		waitFor("the avatar", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Drawable drawable = avatar.getDrawable();
				// A decoded bitmap 64 pixels wide means the avatar has been downloaded and set on
				// the ImageView.
				return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
			}
		});
		Class<?>[] screens = { UserInfoActivity.class, NoticeSwitchActivity.class, AddFriendListActivity.class,
				LocalVideoActivity.class, SettingActivity.class };
		for (int i = 0; i < ENTRIES.length; i++) {
			activity.findViewById(ENTRIES[i]).performClick();
			Intent intent = started(activity);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// no user id: one's own profile; no data: the notices tab
			assertEquals(null, intent.getExtras());
			assertEquals(null, intent.getData());
		}
	}

	private static Intent started(MainActivity activity) {
		// Returns null when nothing was started; otherwise the intent is consumed, so each call
		// sees only the next one.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void settle() {
		// Advances the main looper by one second, running the tasks due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
