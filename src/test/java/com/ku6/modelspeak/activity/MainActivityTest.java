/*
 * Launches MainActivity and waits until the home grid's feed adapter has data and the banner pager
 * has an adapter. It then checks the seeded feed: eight items, the first with vid 52000001, and a
 * single banner page.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import com.etsy.android.grid.HeaderViewListAdapter;
import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.HomePageGridViewAdapter;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

	@Test
	public void launchShowsTheSeededFeedAndBanner() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final StaggeredGridView grid = ((PullToRefreshStaggeredGridView) activity.findViewById(R.id.sv_comment))
				.getRefreshableView();
		final ViewPager banner = (ViewPager) activity.findViewById(R.id.vp);
		waitFor("feed and banner", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return feed(grid).data.size() > 0 && banner.getAdapter() != null;
			}
		});
		HomePageGridViewAdapter feed = feed(grid);
		assertEquals(8, feed.data.size());
		assertEquals("52000001", feed.data.get(0).getVid());
		assertEquals(1, banner.getAdapter().getCount());
	}

	/**
	 * The grid may hand back the feed adapter wrapped in the staggered grid's own
	 * HeaderViewListAdapter. Unwrapping only in that case lets the cast to HomePageGridViewAdapter
	 * work either way.
	 */
	private static HomePageGridViewAdapter feed(StaggeredGridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return (HomePageGridViewAdapter) adapter;
	}
}
