/*
 * Drives an AlertWindow inside a Robolectric activity, finds the buttons it shows by walking the
 * decor view, clicks each one and checks which listener each label reaches. The listeners append
 * their names to the shared clicked list in firing order. labelled pairs the i-th visible button's
 * text with the i-th recorded name, so the order of the tree walk and the order of the clicks must
 * match. The second half relabels the alert after showing it again and expects a button with empty
 * text to drop out of the visible set.
 */
package com.ku6.modelspeak.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertWindowTest {
	/**
	 * Appended to by the listeners as they fire and cleared before the second round, so index i
	 * always belongs to the i-th clicked button of the current round.
	 */
	private final List<String> clicked = new ArrayList<String>();

	@Test
	public void buttonsMapToListenersAndEmptyLabelsHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AlertWindow alert = new AlertWindow(activity);
		alert.setOnOneListener(record("one"));
		alert.setOnMidListener(record("mid"));
		alert.setOnTwoListener(record("two"));
		alert.setOnCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add("close");
				// The close listener dismisses the alert itself, and the
				// assertFalse(alert.isShowing()) check below depends on that.
				alert.dismiss();
			}
		});
		alert.showAlert();
		// Runs pending main-looper work so the shown window has its views attached before the tree
		// is searched.
		shadowOf(Looper.getMainLooper()).idle();

		// 上传菜单：拍摄 = one，本地视频 = mid，上传图片 = two，取消 = close
		List<Button> buttons = visibleButtons(alert.getWindow().getDecorView());
		assertEquals(4, buttons.size());
		for (Button button : buttons) {
			button.performClick();
		}
		// Needs exactly one callback per button, in click order; one extra or missing callback
		// shifts every later pair.
		assertEquals("[拍摄:one, 本地视频:mid, 上传图片:two, 取消:close]", labelled(buttons).toString());
		assertFalse(alert.isShowing());

		// 在 showAlert 之后改文字：空文字的按钮不显示
		alert.showAlert();
		// With "男", "女", "" and "关闭", the expected result loses the button wired to two, leaving
		// three visible buttons bound to one, mid and close.
		alert.setButtonContent("选择性别", "男", "女", "", "关闭");
		shadowOf(Looper.getMainLooper()).idle();
		List<Button> sex = visibleButtons(alert.getWindow().getDecorView());
		clicked.clear();
		for (Button button : sex) {
			button.performClick();
		}
		assertEquals("[男:one, 女:mid, 关闭:close]", labelled(sex).toString());
	}

	private View.OnClickListener record(final String name) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked.add(name);
			}
		};
	}

	private List<String> labelled(List<Button> buttons) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < buttons.size(); i++) {
			// clicked.get(i) throws if fewer callbacks than buttons were recorded.
			result.add(buttons.get(i).getText() + ":" + clicked.get(i));
		}
		return result;
	}

	/**
	 * Depth-first in child index order, so a hidden group drops all its descendants even when they
	 * are themselves VISIBLE.
	 */
	private static List<Button> visibleButtons(View view) {
		List<Button> result = new ArrayList<Button>();
		if (view.getVisibility() != View.VISIBLE) {
			return result;
		}
		if (view instanceof Button) {
			result.add((Button) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				result.addAll(visibleButtons(group.getChildAt(i)));
			}
		}
		return result;
	}
}
