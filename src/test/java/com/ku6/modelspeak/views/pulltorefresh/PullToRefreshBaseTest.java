/*
 * Checks PullToRefreshStaggeredGridView callbacks per mode. In BOTH, a long enough pull down calls
 * onPullDownToRefresh once per refresh and a pull up calls onPullUpToRefresh. In PULL_FROM_START,
 * a pull up is ignored and setRefreshing(true) reports a pull down. setUp builds a fresh activity,
 * a four-item grid and the counting listener before each test, so downs and ups start at zero each
 * time.
 */
package com.ku6.modelspeak.views.pulltorefresh;

import static com.ku6.modelspeak.StandInTest.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {
	private PullToRefreshStaggeredGridView refreshView;
	private int downs;
	private int ups;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		refreshView = new PullToRefreshStaggeredGridView(activity, null);
		refreshView.getRefreshableView().setAdapter(
				new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c", "d" }));
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> view) {
				downs++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> view) {
				ups++;
			}
		});
		// Filling the activity gives the grid a real size; with four short items it sits at its
		// start and end at once.
		activity.setContentView(refreshView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		idle();
	}

	@Test
	public void pullDownAndUpRefreshInModeBoth() {
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		// 拉得不够（60px / 2 < 头部 60px）不刷新
		drag(refreshView, 100, 100, 100, 160);
		assertEquals(0, downs);

		// A 300 px drag moves the header about 150 px, past its 60 px height, so this pull
		// refreshes.
		drag(refreshView, 100, 50, 100, 350);
		assertEquals(1, downs);
		// 刷新中的再一次下拉不回调
		drag(refreshView, 100, 50, 100, 350);
		assertEquals(1, downs);
		// Completing and then idling lets the header return before the next pull; without it the
		// pull up would start from the refreshing state.
		refreshView.onRefreshComplete();
		idle();

		// The grid is already at its end, so this pull up is reported while downs stays at 1.
		drag(refreshView, 100, 350, 100, 50);
		assertEquals(1, ups);
		assertEquals(1, downs);
	}

	@Test
	public void pullFromStartIgnoresPullUpAndSetRefreshingCallsPullDown() {
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Nothing is reported in this mode even though the grid is at its end.
		drag(refreshView, 100, 350, 100, 50);
		assertEquals(0, ups);

		// setRefreshing(true) counts as a pull down, so downs becomes 1 without any drag.
		refreshView.setRefreshing(true);
		assertEquals(1, downs);
		refreshView.onRefreshComplete();
		idle();
		// After completion a real pull down still works, bringing downs to 2.
		drag(refreshView, 100, 50, 100, 350);
		assertEquals(2, downs);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
