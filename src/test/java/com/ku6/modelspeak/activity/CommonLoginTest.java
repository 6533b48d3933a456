/*
 * Exercises the account login page CommonLogin, reached from ModelSpeakLogin's login button. It
 * must reject empty fields at once and stay usable after a wrong password. With the right password
 * it stores the user, starts MainActivity and finishes with result 200, and that result in turn
 * finishes the page that opened it. Further tests check that the exit icon closes the page without
 * a network and that each field's clear icon empties only its own field. tapClearIcon is
 * package-visible so other tests can send the same tap.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommonLoginTest extends StandInTest {

	/** A tap on the centre of the field's clear icon. */
	static void tapClearIcon(EditText edit) {
		// Idling the main looper first lets pending work run, so the field's width and its
		// drawable bounds are read after layout.
		shadowOf(Looper.getMainLooper()).idle();
		// x is the centre of the right compound drawable, which is index 2 of left, top, right,
		// bottom. For example, a field 300 px wide with 20 px right padding and a 40 px icon gives
		// x = 300 - 20 - 20 = 260. Only ACTION_UP is sent, at y 5, so the field must act on the up
		// event alone.
		float x = edit.getWidth() - edit.getPaddingRight() - edit.getCompoundDrawables()[2].getBounds().width() / 2f;
		long now = SystemClock.uptimeMillis();
		edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void accountLogin() throws Exception {
		ModelSpeakLogin page = Robolectric.buildActivity(ModelSpeakLogin.class).setup().get();
		page.findViewById(R.id.login_button).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		final CommonLogin login = Robolectric.buildActivity(CommonLogin.class, intent).setup().get();
		EditText account = (EditText) login.findViewById(R.id.login_user_edittext);
		EditText password = (EditText) login.findViewById(R.id.login_pwd_edittext);

		// Both fields are empty here, and the check runs before any request, so the toast can be
		// asserted without waiting.
		login.findViewById(R.id.login_button1).performClick();
		assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());

		account.setText("model@example.com");
		password.setText("654321");
		login.findViewById(R.id.login_button1).performClick();
		waitFor("the refusal", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A refused login must leave nobody stored as logged in and the page still open.
		assertTrue(!SharedPreference.isLogin(login) && !login.isFinishing());
		// the button takes taps again
		assertTrue(login.findViewById(R.id.login_button1).isClickable());

		password.setText("123456");
		login.findViewById(R.id.login_button1).performClick();
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals("小美", SharedPreference.getLoginUserInfo(login).getNick());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// 200 is also the code fed to the opener below. Receiving it must make ModelSpeakLogin
		// finish.
		assertEquals(200, shadowOf(login).getResultCode());
		shadowOf(page).receiveResult(intent, 200, null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void exitClosesThePageOffline() {
		CommonLogin login = Robolectric.buildActivity(CommonLogin.class).setup().get();
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login.findViewById(R.id.iv_exit).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void eachClearIconClearsItsOwnField() {
		CommonLogin login = Robolectric.buildActivity(CommonLogin.class).setup().get();
		EditText account = (EditText) login.findViewById(R.id.login_user_edittext);
		EditText password = (EditText) login.findViewById(R.id.login_pwd_edittext);
		account.setText("model@example.com");
		password.setText("123456");
		tapClearIcon(password);
		// Joining both texts with a pipe lets one assertion show which field was emptied and which
		// was kept.
		assertEquals("model@example.com|", account.getText() + "|" + password.getText());
		password.setText("123456");
		tapClearIcon(account);
		assertEquals("|123456", account.getText() + "|" + password.getText());
	}
}
