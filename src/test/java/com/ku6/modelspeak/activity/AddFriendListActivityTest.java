/*
 * Drives the add-friend list the way the app reaches it. Each test logs a seeded user in, taps the
 * menu entry on MainActivity, starts the AddFriendListActivity it asks for and waits for three
 * recommendations. The tests then check row binding, pull-down refresh and pull-up paging against
 * the server reached through http(). They also cover the search bar's open, clear and close steps
 * and following or unfollowing from a row. Paging state lives in the static NetConfig parameter
 * maps, so the setup writes page 1 into them before any page is requested.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.FriendListAdapter;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddFriendListActivityTest extends StandInTest {
	private AddFriendListActivity activity;
	private XListView list;
	private FriendListAdapter adapter;

	@Before
	public void openFromTheMenu() throws Exception {
		// pageNo and pageNum are the keys the two requests page by. Both are set to 1 so the first
		// load is page 1, whatever value the static maps held before.
		NetConfig.FriendRecommend.param.put("pageNo", "1");
		NetConfig.SearchFriend.param.put("pageNum", "1");
		login("model@example.com", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_addfriend).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AddFriendListActivity.class.getName(), intent.getComponent().getClassName());
		// The intent from the menu click is passed on, so the activity gets exactly the extras
		// MainActivity put in it.
		activity = Robolectric.buildActivity(AddFriendListActivity.class, intent).setup().get();
		list = (XListView) activity.findViewById(R.id.shout_xlistview);
		// The list hands out a HeaderViewListAdapter. The FriendListAdapter wrapped inside it is
		// the one that holds the rows' data.
		adapter = (FriendListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("recommendations", () -> adapter.getCount() == 3);
	}

	@Test
	public void recommendationsShowRefreshAndEnd() throws Exception {
		// getView with a null convertView inflates and binds a fresh row, so these assertions see
		// exactly what binding produces for position 0.
		View lily = adapter.getView(0, null, list);
		assertEquals("莉莉", ((TextView) lily.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("街拍达人", ((TextView) lily.findViewById(R.id.tv_shuoshuo)).getText().toString());
		assertEquals(View.VISIBLE, lily.findViewById(R.id.iv_followed).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.iv_unfollow).getVisibility());
		final ImageView avatar = (ImageView) lily.findViewById(R.id.civ_headicon);
		// ConstantState identifies the drawable's source. While it equals the placeholder's, the
		// avatar has not yet been replaced by a loaded image.
		final Object placeholder = activity.getResources().getDrawable(R.drawable.user_icon_defult).getConstantState();
		waitFor("avatar", () -> avatar.getDrawable().getConstantState() != placeholder);

		// 安娜 is followed elsewhere; pulling down shows it
		assertTrue(ask("t=follow&type=0&uid=1&follow=3").contains("\"status\":1"));
		// A drag from y 50 to 350 is a pull-down. The reverse, 350 to 50, is a pull-up.
		drag(list, 100, 50, 100, 350);
		waitFor("refresh", () -> !list.isPullRefreshing());
		// The count stays 3: the refresh replaces page 1 rather than appending to it.
		assertEquals(3, adapter.getCount());
		assertEquals("true", adapter.data.get(1).getFollow());

		// Two pull-ups in a row each must end on the last-page toast with pageNo back at 1.
		// Reaching the end leaves the counter where it was, so the second try behaves like the
		// first.
		for (int i = 0; i < 2; i++) {
			// Resetting the toasts makes the wait see this round's toast, not the one left by the
			// previous round.
			ShadowToast.reset();
			drag(list, 100, 350, 100, 50);
			waitFor("the end", () -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(3, adapter.getCount());
			assertEquals("1", NetConfig.FriendRecommend.param.get("pageNo"));
		}
		// the network drops: a pull-down ends and keeps the list; a pull-up's page is taken back
		dropNetwork();
		drag(list, 100, 50, 100, 350);
		waitFor("the failed refresh to end", () -> !list.isPullRefreshing());
		assertEquals(3, adapter.getCount());
		drag(list, 100, 350, 100, 50);
		// A wait rather than an assertion, because the counter returns to 1 only after the failed
		// request has finished.
		waitFor("the failed page taken back", () -> "1".equals(NetConfig.FriendRecommend.param.get("pageNo")));
	}

	@Test
	@Config(qualifiers = "w411dp-xxhdpi")
	public void theSearchIconStaysOnScreen() {
		View search = activity.findViewById(R.id.iv_searchfriend);
		search.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the icon's click has had a second to animate, its on-screen left edge, layout left
		// plus translation, must not be negative on this wider xxhdpi screen.
		assertTrue(search.getLeft() + search.getTranslationX() >= 0);
	}

	@Test
	public void aNewSearchStartsOnItsFirstPageAndOneWithoutHitsEmptiesTheList() throws Exception {
		for (int i = 1; i <= 20; i++) {
			// Twenty extra accounts whose usernames start with 莉. Together with the seeded match
			// that gives 21 hits: 20 on page 1 and one on page 2, as the waits below expect.
			ask("t=registerMD&password=a&nickName=a&userName=" + URLEncoder.encode("莉" + i + "@example.com", "UTF-8"));
		}
		search("莉");
		waitFor("page 1", () -> adapter.getCount() == 20);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		waitFor("page 2", () -> adapter.getCount() == 21);
		// A new search must go back to page 1 and replace the list, leaving one hit rather than
		// adding one to the 21.
		search("安");
		waitFor("安娜", () -> adapter.getCount() == 1 && "安娜".equals(adapter.data.get(0).getNick()));
		search("无此人");
		// A query with no hits must empty the list instead of keeping the previous search's
		// results.
		waitFor("an empty list", () -> adapter.getCount() == 0);
	}

	/** Types q into the search bar, opening it first, and taps the search icon. */
	private void search(String q) {
		View icon = activity.findViewById(R.id.iv_searchfriend);
		// The bar is opened only while it is GONE, because a click on the icon with the bar open
		// sends the search instead, as searchByNick shows.
		if (activity.findViewById(R.id.rl_searchcontent).getVisibility() == View.GONE) {
			icon.performClick();
		}
		EditText field = (EditText) activity.findViewById(R.id.edt_searchcontent);
		shadowOf(activity).setCurrentFocus(field);
		field.setText(q);
		icon.performClick();
	}

	@Test
	public void searchByNick() throws Exception {
		View bar = activity.findViewById(R.id.rl_searchcontent);
		View title = activity.findViewById(R.id.tv_topbar_title);
		View search = activity.findViewById(R.id.iv_searchfriend);
		View clear = activity.findViewById(R.id.iv_clearcontent);
		EditText field = (EditText) activity.findViewById(R.id.edt_searchcontent);
		search.performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, title.getVisibility());
		// the user taps into the field (Robolectric keeps the activity's focus apart)
		shadowOf(activity).setCurrentFocus(field);

		// With the bar open and the field empty, the same icon sends nothing and shows the
		// empty-query toast at once, with no wait needed.
		search.performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		field.setText("莉");
		search.performClick();
		assertEquals("搜索已发送", ShadowToast.getTextOfLatestToast());
		waitFor("search results", () -> adapter.getCount() == 1);
		assertEquals("莉莉", adapter.data.get(0).getNick());
		// a pull-down reloads page 1 in place; a pull-up then pages on and finds the end
		drag(list, 100, 50, 100, 350);
		waitFor("refresh", () -> !list.isPullRefreshing());
		// One hit before and after the pull-down, so the reload replaced page 1 instead of
		// appending it.
		assertEquals(1, adapter.getCount());
		drag(list, 100, 350, 100, 50);
		waitFor("the end", () -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, adapter.getCount());

		// Clearing takes two steps. With text in the field, the icon empties it and keeps the bar
		// open; on an empty field it closes the bar and brings the title back.
		clear.performClick();
		assertEquals("", field.getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		clear.performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.VISIBLE, title.getVisibility());
	}

	@Test
	public void followUnfollowAndOpenProfile() throws Exception {
		View anna = adapter.getView(1, null, list);
		final View unfollowed = anna.findViewById(R.id.iv_unfollow);
		final View followed = anna.findViewById(R.id.iv_followed);
		// The icons swap synchronously on the click, before any server answer; the server's state
		// is checked separately by the wait below.
		unfollowed.performClick();
		assertEquals(View.VISIBLE, followed.getVisibility());
		assertEquals(View.GONE, unfollowed.getVisibility());
		// The same query with type=2 is read as the follow state. It should contain true after
		// this follow and false after the unfollow below.
		waitFor("follow on the server", () -> ask("t=follow&type=2&uid=1&follow=3").contains("\"true\""));
		// the row bound again, as when scrolled off and back, shows the same
		waitFor("the followed icon after binding the row again",
				() -> adapter.getView(1, null, list).findViewById(R.id.iv_followed).getVisibility() == View.VISIBLE);

		followed.performClick();
		// Server state and the row's icons are polled together, so the wait passes only once both
		// show the unfollow.
		waitFor("unfollow on the server", () -> ask("t=follow&type=2&uid=1&follow=3").contains("\"false\"")
				&& unfollowed.getVisibility() == View.VISIBLE && followed.getVisibility() == View.GONE);

		anna.findViewById(R.id.civ_headicon).performClick();
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// The avatar click passes the row's user id as a serializable extra. 3 is the same user as
		// in the follow queries above.
		assertEquals(3, profile.getSerializableExtra("UserInfoId"));
	}

	/** Asks the stand-in's user centre, through the proxy setting as the app does. */
	private static String ask(String query) throws Exception {
		return http("http://203.0.113.1/usercenter.htm?" + query, null, null);
	}
}
