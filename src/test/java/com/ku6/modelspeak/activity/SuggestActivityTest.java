/*
 * Robolectric test of the feedback screen reached from settings: a text that is too short is
 * refused on the device, and a valid one reaches the server with the user's id and contact, after
 * which a confirmation dialog closes the screen.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest extends StandInTest {

	@Test
	public void feedbackReachesTheServerWithItsContact() throws Exception {
		// The logged-in user's id is kept to check it against the id the server receives.
		int id = login("model@example.com", "123456").getId();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.layout_feedback).performClick();
		SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		EditText text = (EditText) suggest.findViewById(R.id.suggest_edittext);
		EditText contact = (EditText) suggest.findViewById(R.id.suggest_contact_edittext);

		text.setText("太慢了");
		suggest.findViewById(R.id.suggest_button).performClick();
		// 太慢了 has three characters, below the five the screen requires, so it is refused with no
		// request.
		assertEquals("最少输入五个汉字", ShadowToast.getTextOfLatestToast());

		text.setText("视频加载太慢了");
		contact.setText("qq 12345");
		suggest.findViewById(R.id.suggest_button).performClick();
		waitFor("the answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// server.suggestions keeps each submission as strings in the order id, text, contact;
		// index 0 is the only one sent here.
		String[] got = server.suggestions().get(0);
		// the screen encodes both texts before they go into the form
		assertArrayEquals(new String[] {"" + id, "视频加载太慢了", "qq 12345"},
				new String[] {got[0], URLDecoder.decode(got[1], "UTF-8"), URLDecoder.decode(got[2], "UTF-8")});
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的问题已提交。", shadowOf(done).getMessage());
		// Pressing the positive button and idling the looper lets the screen finish.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(suggest.isFinishing());
	}
}
