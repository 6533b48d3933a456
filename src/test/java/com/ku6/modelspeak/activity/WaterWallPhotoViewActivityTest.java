/*
 * Robolectric tests for the waterfall photo wall. Each card goes into whichever of two columns is
 * shorter at that moment, a scroll to the bottom appends the next page, and a pull-down at the top
 * replaces every card with page 1 again. A second test opens the wall and the album with no user
 * given and expects the logged-in user's photos in both. Photo seeding, opening, dragging and
 * idling come from PhotoViewActivityTest's static helpers.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.finalbitmap.TryRefreshableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WaterWallPhotoViewActivityTest extends StandInTest {

	@Test
	public void wallFillsTheShorterColumnPagesAtTheBottomAndReloadsOnPullDown() throws Exception {
		login("model@example.com", "123456");
		// 21 photos are added to the two already seeded, 23 in all, so page 1 holds 20 and page 2
		// the other 3.
		PhotoViewActivityTest.addPhotos(21, "cover3.png", "banner1.png", "cover1.png", "avatar1.png", "cover4.png");
		WaterWallPhotoViewActivity activity = PhotoViewActivityTest.open(WaterWallPhotoViewActivity.class, 1);
		ViewGroup columns = (ViewGroup) activity.findViewById(R.id.waterfall_container);
		waitFor("page 1", cards(columns, 20));
		assertShorterColumnFilled(columns);

		// scrolling to the bottom appends page 2: every photo once, the seed's two included
		PhotoViewActivityTest.dragUntil(activity.findViewById(R.id.waterfall_scroll), 400, 20, cards(columns, 23));
		assertShorterColumnFilled(columns);
		Set<String> titles = titles(columns);
		// All 23 titles are distinct, so the count shows no photo was added twice.
		assertEquals(23, titles.size());
		assertTrue(titles.contains("草地") && titles.contains("午后"));

		// pulling down at the top fetches page 1 again in place of all the cards, once a load-more that the
		// last drags may have sent is answered (it shares the page map the pull-down resets)
		waitFor("the last load-more's answer", () -> "2".equals(NetConfig.PhotoView.param.get("pageNo")));
		TryRefreshableView rv = (TryRefreshableView) activity.findViewById(R.id.trymyRV);
		// The pull-down only counts from the top, so the inner scroll view is reset first.
		rv.sv.scrollTo(0, 0);
		PhotoViewActivityTest.dragUntil(rv, 50, 350, cards(columns, 20));
		PhotoViewActivityTest.idle();
		assertEquals(0, rv.mRefreshState);
		// Twenty distinct titles, with no page 2 cards left, show that the cards were replaced,
		// not appended.
		assertEquals(20, titles(columns).size());
		assertShorterColumnFilled(columns);
	}

	@Test
	public void withoutAUserTheWallAndTheAlbumShowTheLoggedInUsersPhotos() throws Exception {
		login("model@example.com", "123456");
		// No user extra is given, so the wall falls back to the logged-in user. That user's two
		// photos are expected.
		WaterWallPhotoViewActivity wall = Robolectric.setupActivity(WaterWallPhotoViewActivity.class);
		waitFor("the wall", cards((ViewGroup) wall.findViewById(R.id.waterfall_container), 2));
		final StaggeredGridView album = PhotoViewActivityTest.grid(Robolectric.setupActivity(PhotoViewActivity.class));
		waitFor("the album", () -> {
			// The album's adapter fills from posted work, so each poll first idles.
			PhotoViewActivityTest.idle();
			return album.getAdapter().getCount() == 2;
		});
	}

	/** Each card went into the column that was shorter then, so the columns differ by at most one card. */
	private static void assertShorterColumnFilled(ViewGroup columns) {
		// Summed card heights and the tallest single card are measured per column. Placing each
		// card in the shorter column keeps the gap at most the tallest card. For example, columns
		// of 300 and 200 with a tallest card of 150 differ by 100, which passes.
		int[] height = new int[2];
		int tallest = 0;
		for (int c = 0; c < 2; c++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(c);
			for (int i = 0; i < column.getChildCount(); i++) {
				height[c] += column.getChildAt(i).getMeasuredHeight();
				tallest = Math.max(tallest, column.getChildAt(i).getMeasuredHeight());
			}
		}
		assertTrue(height[0] > 0 && height[1] > 0 && Math.abs(height[0] - height[1]) <= tallest);
	}

	private static Set<String> titles(ViewGroup columns) {
		// The set removes duplicate titles, so its size equals the card count only when every
		// title is unique.
		Set<String> titles = new HashSet<String>();
		for (int c = 0; c < 2; c++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(c);
			for (int i = 0; i < column.getChildCount(); i++) {
				titles.add(((TextView) column.getChildAt(i).findViewById(R.id.news_title)).getText().toString());
			}
		}
		return titles;
	}

	private static Callable<Boolean> cards(final ViewGroup columns, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Pending work is idled before counting, so the check sees cards added by answers
				// just handled.
				PhotoViewActivityTest.idle();
				return ((ViewGroup) columns.getChildAt(0)).getChildCount() + ((ViewGroup) columns.getChildAt(1)).getChildCount() == n;
			}
		};
	}
}
