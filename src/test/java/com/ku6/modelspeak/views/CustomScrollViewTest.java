/*
 * Checks that CustomScrollView reports reaching the bottom only while its continue-scroll switch
 * is on, and that the switch turns itself off after one report, while reaching the top is reported
 * regardless. The 1000 px child in a 400 px tall view gives the view 600 px of scroll range. tops
 * and bottoms count listener calls across the whole test.
 */
package com.ku6.modelspeak.views;

import static com.ku6.modelspeak.StandInTest.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomScrollViewTest {
	private int tops;
	private int bottoms;

	@Test
	public void onBottomFiresOncePerSetContinueScroll() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomScrollView scrollView = new CustomScrollView(activity, null);
		View content = new View(activity);
		content.setMinimumHeight(1000);
		scrollView.addView(content);
		scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
			@Override
			public void onTop() {
				tops++;
			}

			@Override
			public void onBottom() {
				bottoms++;
			}
		});
		// The fixed 400 px height, under the 1000 px child, is what makes the content scrollable
		// at all.
		activity.setContentView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		idle();

		// 没打开开关时到底不回调
		drag(scrollView, 100, 390, 100, 10);
		// The second upward drag makes sure the bottom is reached; with the switch still off,
		// bottoms must stay 0.
		drag(scrollView, 100, 390, 100, 10);
		assertEquals(0, bottoms);

		scrollView.setContinueScroll(true);
		// A downward drag first moves the view off the bottom, so the following drags count as a
		// fresh arrival with the switch on.
		drag(scrollView, 100, 10, 100, 100);
		drag(scrollView, 100, 390, 100, 10);
		drag(scrollView, 100, 390, 100, 10);
		assertEquals(1, bottoms);
		// 回调后开关自动关上，离开底部再回来也不回调，直到再次 setContinueScroll(true)
		drag(scrollView, 100, 10, 100, 100);
		drag(scrollView, 100, 390, 100, 10);
		assertEquals(1, bottoms);
		scrollView.setContinueScroll(true);
		drag(scrollView, 100, 10, 100, 100);
		drag(scrollView, 100, 390, 100, 10);
		assertEquals(2, bottoms);

		// No top report has come from the bottom tests; two downward drags of 380 px each, 760 px
		// together against the 600 px range, bring the view back to the top.
		assertEquals(0, tops);
		drag(scrollView, 100, 10, 100, 390);
		drag(scrollView, 100, 10, 100, 390);
		assertEquals(1, tops);
	}

	private static void idle() {
		// Advances the main looper by a second so layout and posted work complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
