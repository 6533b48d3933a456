/*
 * Robolectric tests for the registration screen, opened through the register button on
 * ModelSpeakLogin. submit fills the mail, password and confirmation fields and taps the submit
 * button. The first test goes through each input check in turn, then a mail the server refuses,
 * then a new account that logs in and returns home. The second test checks that each field's clear
 * icon empties only its own field.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
public class RegisterTest extends StandInTest {
	/**
	 * Set by each test before the helpers below, which all read it.
	 */
	private Register register;

	private Register open() {
		ModelSpeakLogin page = Robolectric.buildActivity(ModelSpeakLogin.class).setup().get();
		page.findViewById(R.id.register_button).performClick();
		// Register is built from the intent that the login page's button started, as in the app.
		return Robolectric.buildActivity(Register.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	private EditText field(int id) {
		return (EditText) register.findViewById(id);
	}

	private void fill(String mail, String password, String confirmation) {
		field(R.id.register_edittext).setText(mail);
		field(R.id.register_pwd_edittext).setText(password);
		field(R.id.register_pwd_edittext_1).setText(confirmation);
	}

	private void submit(String mail, String password, String confirmation) {
		fill(mail, password, confirmation);
		register.findViewById(R.id.register_button1).performClick();
	}

	private static void waitForToast(final String text) throws Exception {
		waitFor(text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void registerChecksTheInputThenCreatesTheAccountAndLogsIn() throws Exception {
		register = open();
		// Local checks show their toast during the click, so it is read at once; the server's
		// answers below are awaited with waitForToast instead.
		submit("new@example.com", "abcdef", "");
		assertEquals("手机号 密码 确认密码不能为空", ShadowToast.getTextOfLatestToast());
		submit("new.example.com", "abcdef", "abcdef");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		submit("new@example.com", "abcde", "abcde");
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		submit("new@example.com", "abcdef", "abcdeg");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		submit("model@example.com", "abcdef", "abcdef");
		waitForToast("用户已存在");
		// A refused registration must not leave the user logged in.
		assertFalse(SharedPreference.isLogin(register));

		submit("new@example.com", "abcdef", "abcdef");
		waitFor("the login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return register.isFinishing();
			}
		});
		// In this run the saved nick is the part of the mail before @, and the screen finishes and
		// starts MainActivity.
		assertEquals("new", SharedPreference.getLoginUserInfo(register).getNick());
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void eachClearIconClearsItsOwnField() {
		register = open();
		int[] ids = {R.id.register_edittext, R.id.register_pwd_edittext, R.id.register_pwd_edittext_1};
		// Before each round all three fields are refilled, then only field i is cleared, so
		// exactly field i must be empty afterwards.
		for (int i = 0; i < ids.length; i++) {
			fill("a@example.com", "abcdef", "123456");
			CommonLoginTest.tapClearIcon(field(ids[i]));
			for (int j = 0; j < ids.length; j++) {
				assertEquals(i == j, field(ids[j]).getText().length() == 0);
			}
		}
	}
}
