/*
 * Tests SlidingMenu gestures with synthetic touch events on a bare Activity. The content and menu
 * are plain buttons whose listeners count clicks, so each check can tell which view, if any,
 * received a tap.
 */
package com.ku6.modelspeak.FUN.slidingmenu;

import static com.ku6.modelspeak.StandInTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {
	private int contentClicks;
	private int menuClicks;

	@Test
	public void edgeDragOpensAndTapOnContentCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Button content = new Button(activity);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentClicks++;
			}
		});
		activity.setContentView(content);
		Button menu = new Button(activity);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuClicks++;
			}
		});
		SlidingMenu slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMenu(menu);
		slidingMenu.attachToActivity(activity);
		// Runs pending main-looper work before the menu's width is read.
		idle();
		int width = slidingMenu.getWidth();

		// 从内容中间横拖不打开，从左边缘拖过一半打开
		drag(slidingMenu, width / 2, 200, width - 5, 200);
		assertFalse(slidingMenu.isMenuShowing());
		drag(slidingMenu, 5, 200, width - 5, 200);
		assertTrue(slidingMenu.isMenuShowing());

		// 打开时点露出的菜单交给菜单；点内容只关闭菜单，不点到内容
		tap(slidingMenu, 20);
		// Tapping near the left edge while open lands on the exposed menu and leaves it open.
		assertEquals(1, menuClicks);
		assertTrue(slidingMenu.isMenuShowing());
		int clicks = contentClicks;
		tap(slidingMenu, width - 10);
		assertFalse(slidingMenu.isMenuShowing());
		assertEquals(clicks, contentClicks);
		// Once the menu is closed, the same tap reaches the content.
		tap(slidingMenu, width - 10);
		assertEquals(clicks + 1, contentClicks);

		slidingMenu.toggle();
		// Lets the toggle's opening settle before checking.
		idle();
		assertTrue(slidingMenu.isMenuShowing());
		// 拖回不到一半松手，菜单仍打开；向左拖过一半关闭
		drag(slidingMenu, width - 10, 200, width - 60, 200);
		assertTrue(slidingMenu.isMenuShowing());
		drag(slidingMenu, width - 10, 200, 20, 200);
		assertFalse(slidingMenu.isMenuShowing());
	}

	private static void idle() {
		// Advances the main looper by a second so that scrolls and animations finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * A DOWN and an UP at the same point 50 ms apart with no MOVE, at y = 200 like the drags, so
	 * it reads as a tap.
	 */
	private static void tap(View view, float x) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 200, 0));
		idle();
	}
}
