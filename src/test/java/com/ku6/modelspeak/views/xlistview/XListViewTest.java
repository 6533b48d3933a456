/*
 * Checks XListView refresh and load-more. setUp enables both and shows three items filling the
 * activity, so the list is at its top and its end at once. A pull past the header calls onRefresh
 * and keeps isPullRefreshing true until stopRefresh. A pull up or a tap on the footer calls
 * onLoadMore once until stopLoadMore, and disabling pull-load stops pull ups from loading.
 */
package com.ku6.modelspeak.views.xlistview;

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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity, null);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		idle();
	}

	@Test
	public void pullPastHeaderRefreshesUntilStopRefresh() {
		// 拉得不够（40px / 1.8 < 头部 60px）只回弹
		drag(list, 100, 100, 100, 140);
		assertEquals(0, refreshes);
		assertFalse(list.isPullRefreshing());

		// A 300 px drag gives 300 / 1.8 ≈ 167 px of header, past its 60 px height, so this
		// refreshes.
		drag(list, 100, 50, 100, 350);
		assertEquals(1, refreshes);
		assertTrue(list.isPullRefreshing());

		// 刷新中再拉不会再次回调
		drag(list, 100, 50, 100, 350);
		assertEquals(1, refreshes);

		// stopRefresh clears the refreshing state, so the next long pull calls onRefresh again.
		list.stopRefresh();
		assertFalse(list.isPullRefreshing());
		drag(list, 100, 50, 100, 350);
		assertEquals(2, refreshes);
	}

	@Test
	public void footerLoadsMoreOncePerStopLoadMore() {
		// On this short list the upward drag loads more and does not count as a refresh.
		drag(list, 100, 350, 100, 50);
		assertEquals(1, loads);
		assertEquals(0, refreshes);

		// 加载中点尾部不会再回调；stopLoadMore 之后点尾部再加载一次
		View footer = list.getChildAt(list.getChildCount() - 1);
		// The tap lands mid-footer while a load is still running, so no second callback arrives.
		tap(list, footer.getTop() + footer.getHeight() / 2);
		assertEquals(1, loads);
		list.stopLoadMore();
		// Idling after stopLoadMore lets the footer settle before it is tapped again.
		idle();
		tap(list, footer.getTop() + footer.getHeight() / 2);
		assertEquals(2, loads);

		list.stopLoadMore();
		// With pull-load disabled, the same upward drag leaves loads at 2.
		list.setPullLoadEnable(false);
		drag(list, 100, 350, 100, 50);
		assertEquals(2, loads);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Sends DOWN and UP at x 100 and the given y, sharing one down time, 50 ms apart, then idles
	 * so any posted click handling runs.
	 */
	static void tap(View view, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
		idle();
	}
}
