/*
 * Exercises TryRefreshableView wrapping a TryPullToRefreshScrollView with a 1000 px child in a 400
 * px tall box. A long pull down calls the refresh listener once while mRefreshState is 0, further
 * pulls bring no callback until finishRefresh resets the state, and drags up to the end call the
 * bottom listener once per arrival. The scroll view is both added as a child and assigned to the
 * public sv field.
 */
package com.ku6.modelspeak.views.finalbitmap;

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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TryRefreshableViewTest {

	@Test
	public void pullDownRefreshesWhileIdleAndBottomFiresOnEachArrival() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final TryRefreshableView rv = new TryRefreshableView(activity, null);
		TryPullToRefreshScrollView sv = new TryPullToRefreshScrollView(activity, null);
		View content = new View(activity);
		content.setMinimumHeight(1000);
		sv.addView(content);
		rv.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
		rv.sv = sv;
		// 记下每次回调时的 mRefreshState：页面只在它为 0 时发起刷新
		final List<Integer> refreshStates = new ArrayList<Integer>();
		// A one-element array lets the anonymous listener increment a count held in a local.
		final int[] bottoms = new int[1];
		rv.setRefreshListener(new TryRefreshableView.RefreshListener() {
			@Override
			public void onDownRefresh() {
				refreshStates.add(rv.mRefreshState);
			}
		});
		rv.setOnBottomListener(new TryRefreshableView.OnBottomListener() {
			@Override
			public void onBottom() {
				bottoms[0]++;
			}
		});
		activity.setContentView(rv);
		idle();

		// A 100 px pull brings no callback; the 300 px pull below does.
		drag(rv, 100, 50, 100, 150);
		assertEquals(0, refreshStates.size());
		drag(rv, 100, 50, 100, 350);
		assertEquals(1, refreshStates.size());
		assertEquals(0, (int) refreshStates.get(0));
		// Once the refresh starts the state is 4, and the next pull in that state adds no
		// callback.
		assertEquals(4, rv.mRefreshState);
		drag(rv, 100, 50, 100, 350);
		assertEquals(1, refreshStates.size());
		// finishRefresh returns the state to 0, the only value in which the page starts a refresh.
		rv.finishRefresh();
		assertEquals(0, rv.mRefreshState);

		drag(rv, 100, 390, 100, 10);
		// Two upward drags of 380 px cover the 600 px range; the bottom is reported once on
		// arrival.
		drag(rv, 100, 390, 100, 10);
		assertEquals(1, bottoms[0]);
		// Already at the bottom, a further drag reports nothing.
		drag(rv, 100, 390, 100, 10);
		assertEquals(1, bottoms[0]);
		// Leaving the bottom and coming back counts as a new arrival, so the count goes to 2.
		drag(rv, 100, 10, 100, 100);
		drag(rv, 100, 390, 100, 10);
		assertEquals(2, bottoms[0]);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
