/*
 * Robolectric tests for the notice and message screen, reached from the main screen's menu entry
 * or its message icon. openMain logs in and builds a MainActivity. open then taps a view on it,
 * takes the intent that the tap started and builds a NoticeSwitchActivity from that intent. The
 * screen keeps two fragments tagged "notice" and "message", each with an XListView whose adapter
 * is wrapped in a HeaderViewListAdapter, and list and adapter unwrap these so tests can count and
 * render rows. Paging is driven by vertical drags on a list and by the static NetConfig parameter
 * maps, which the tests set and read back.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.MessageListAdapter;
import com.ku6.modelspeak.adapter.NoticeListAdapter;
import com.ku6.modelspeak.entity.MessageInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class NoticeSwitchActivityTest extends StandInTest {
	/**
	 * Built fresh for each test by openMain, so every screen under test is started from this
	 * logged-in main screen.
	 */
	private MainActivity main;

	@Before
	public void openMain() throws Exception {
		// The NetConfig maps are static and outlive a test: two tests shrink pageSize to 1 and
		// paging moves pageNo, so each test is reset to page 1 with 20 rows first.
		NetConfig.Notice.param.put("pageNo", "1");
		NetConfig.Notice.param.put("pageSize", "20");
		NetConfig.Message.param.put("pageNo", "1");
		NetConfig.Message.param.put("pageSize", "20");
		login("model@example.com", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void noticeTabListsRefreshesAndPages() throws Exception {
		// With one notice per page, the two notices on the server fill two pages, so a pull-up can
		// add one row and a third pull can hit the end.
		NetConfig.Notice.param.put("pageSize", "1");
		NoticeSwitchActivity activity = open(R.id.layout_envelope).get();
		final XListView list = list(activity, "notice");
		final NoticeListAdapter adapter = (NoticeListAdapter) adapter(list);
		// Rows arrive after the screen is built, so the test waits for the count before rendering
		// row 0.
		waitFor("first page", () -> adapter.getCount() == 1);
		View row = adapter.getView(0, null, list);
		assertEquals("系统消息", text(row, R.id.iv_notice_author));
		assertEquals("1小时前", text(row, R.id.iv_notice_time));
		assertEquals("本周人气模特评选开始了", text(row, R.id.iv_notice_contact));

		// Dragging up from y 350 to 50 is the pull-up that asks for the next page; with pageSize 1
		// it adds exactly one row.
		drag(list, 100, 350, 100, 50);
		waitFor("second page", () -> adapter.getCount() == 2);
		assertEquals("2天前", text(adapter.getView(1, null, list), R.id.iv_notice_time));
		drag(list, 100, 350, 100, 50);
		// A third pull-up finds nothing more, so the screen shows the end toast and the list keeps
		// its two rows.
		waitFor("the end", () -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, adapter.getCount());

		// The downward drag is the pull-down refresh, which reloads page 1 only, so the list drops
		// back to one row holding the newest notice.
		drag(list, 100, 50, 100, 350);
		waitFor("refresh", () -> !list.isPullRefreshing());
		assertEquals(1, adapter.getCount());
		assertEquals("本周人气模特评选开始了", adapter.data.get(0).getText());
	}

	@Test
	public void messageIconListsCommentsAndRepliesThatOpenTheVideo() throws Exception {
		// 莉莉 replies to 小美 under 小美's video 4, which 安娜 commented on in the seed
		http("http://203.0.113.1/videocomment.htm?t=saveComment&uid=2&id=4&toUid=1&content="
				+ URLEncoder.encode("谢谢 100%+1", "UTF-8"), null, null);
		// The reply saved just above is newer than the seeded comment, so it is row 0 and shows
		// 刚刚, while the comment is row 1.
		NoticeSwitchActivity activity = open(R.id.iv_button_message).get();
		final XListView list = list(activity, "message");
		final MessageListAdapter adapter = (MessageListAdapter) adapter(list);
		waitFor("messages", () -> adapter.getCount() == 2);
		View reply = adapter.getView(0, null, list);
		assertEquals("莉莉", text(reply, R.id.iv_message_author));
		assertEquals("回复了你的留言:", text(reply, R.id.iv_message_abs));
		assertEquals("谢谢 100%+1", text(reply, R.id.iv_message_contact));
		assertEquals("刚刚", text(reply, R.id.iv_message_time));
		final View comment = adapter.getView(1, null, list);
		assertEquals("安娜", text(comment, R.id.iv_message_author));
		assertEquals("评论了你的作品:", text(comment, R.id.iv_message_abs));
		assertEquals("太好看了!", text(comment, R.id.iv_message_contact));
		assertEquals("3小时前", text(comment, R.id.iv_message_time));
		// The cover image is set after the row is built, so the test waits until the ImageView has
		// a drawable.
		waitFor("cover", () -> ((ImageView) comment.findViewById(R.id.iv_message_video)).getDrawable() != null);

		// Position 2 is the comment's adapter index 1 plus the list's one header, which
		// HeaderViewListAdapter counts first; the id passed is 1.
		list.performItemClick(comment, 2, 1);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserVideoPage.class.getName(), video.getComponent().getClassName());
		// The video page gets the clicked row's MessageInfoEntity under messageEntity, so its vid
		// must match the commented video's.
		assertEquals("52000004", ((MessageInfoEntity) video.getSerializableExtra("messageEntity")).getVid());
	}

	@Test
	public void switchingTabsAndTheChosenTabSurvivesRecreation() throws Exception {
		// the message icon's intent carries data: the screen opens on 消息, the user picks 公告
		ActivityController<NoticeSwitchActivity> controller = open(R.id.iv_button_message);
		final NoticeSwitchActivity activity = controller.get();
		// Without the extra reply there is only the seeded comment, so the message list settles at
		// one row.
		waitFor("messages", () -> adapter(list(activity, "message")).getCount() == 1);
		// The notice fragment may not exist until its tab is picked, so the wait checks it for
		// null before reading its list.
		activity.findViewById(R.id.iv_homepageselect_left).performClick();
		waitFor("notices", () -> fragment(activity, "notice") != null
				&& adapter(list(activity, "notice")).getCount() == 2);
		assertTrue(fragment(activity, "notice").isVisible());
		assertTrue(fragment(activity, "message").isHidden());

		// recreate rebuilds the activity from saved state, so the tab picked by the user must win
		// over the message tab the intent asks for, and fl_content must still hold just the two
		// fragment views.
		final NoticeSwitchActivity again = controller.recreate().get();
		waitFor("notices again", () -> adapter(list(again, "notice")).getCount() == 2);
		assertFalse(fragment(again, "notice").isHidden());
		assertTrue(fragment(again, "message").isHidden());
		assertEquals(2, ((ViewGroup) again.findViewById(R.id.fl_content)).getChildCount());
		// The tab markers follow the restored notice tab, not the message tab the intent would
		// choose.
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_homepage_selected_left).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_homepageselect_right).getVisibility());

		again.findViewById(R.id.iv_homepageselect_right).performClick();
		// The fragment switch is applied on the main looper, so it is idled before the hidden
		// states are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment(again, "message").isHidden());
		assertTrue(fragment(again, "notice").isHidden());
	}

	@Test
	public void messagesOpenedAgainStartAtTheFirstPage() throws Exception {
		// With one message per page, the saved reply and the seeded comment make two pages.
		NetConfig.Message.param.put("pageSize", "1");
		http("http://203.0.113.1/videocomment.htm?t=saveComment&uid=2&id=4&toUid=1&content=ok", null, null);
		XListView list = list(open(R.id.iv_button_message).get(), "message");
		final BaseAdapter first = adapter(list);
		waitFor("page 1", () -> first.getCount() == 1);
		drag(list, 100, 350, 100, 50);
		waitFor("page 2", () -> first.getCount() == 2);

		// Opening the screen again must start at page 1: NetConfig.Message.param is static and was
		// left at page 2, which would show the older comment instead of 莉莉's reply.
		final MessageListAdapter again = (MessageListAdapter) adapter(list(open(R.id.iv_button_message).get(), "message"));
		waitFor("page 1 again", () -> again.getCount() == 1);
		assertEquals("莉莉", again.data.get(0).getSenderNick());
	}

	@Test
	public void pullsEndWhenTheNetworkDrops() throws Exception {
		final NoticeSwitchActivity activity = open(R.id.iv_button_message).get();
		waitFor("messages", () -> adapter(list(activity, "message")).getCount() == 1);
		// The network drops only after page 1 has loaded, so both pulls below go out with no
		// network.
		dropNetwork();
		final XListView messages = list(activity, "message");
		// A pull-down with no network must still end, or the list would stay in its refreshing
		// state.
		drag(messages, 100, 50, 100, 350);
		waitFor("the messages' refresh ends", () -> !messages.isPullRefreshing());
		// a failed pull-up takes its page back
		drag(messages, 100, 350, 100, 50);
		// The pull-up raised pageNo to ask for page 2; after the failure it must be back at 1, or
		// the next pull would skip a page.
		waitFor("the messages' page back", () -> "1".equals(NetConfig.Message.param.get("pageNo")));
		activity.findViewById(R.id.iv_homepageselect_left).performClick();
		// Idled so the switch to the notice fragment is applied before its list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final XListView notices = list(activity, "notice");
		// The notice tab must end its pulls and restore its page in the same way, using
		// NetConfig.Notice.param.
		drag(notices, 100, 50, 100, 350);
		waitFor("the notices' refresh ends", () -> !notices.isPullRefreshing());
		drag(notices, 100, 350, 100, 50);
		waitFor("the notices' page back", () -> "1".equals(NetConfig.Notice.param.get("pageNo")));
	}

	/** Taps the menu entry or the message icon of the main screen and starts what it asks for. */
	private ActivityController<NoticeSwitchActivity> open(int id) {
		main.findViewById(id).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Checks the tap really started NoticeSwitchActivity, so a wrong target fails here and not
		// later during the build.
		assertEquals(NoticeSwitchActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the new activity through create, start and resume, so its fragments are
		// attached when the controller returns.
		return Robolectric.buildActivity(NoticeSwitchActivity.class, intent).setup();
	}

	private static Fragment fragment(NoticeSwitchActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static XListView list(NoticeSwitchActivity activity, String tag) {
		// A fragment has no view before it is created, so the assertion names the tag that is
		// missing instead of throwing a NullPointerException.
		View view = fragment(activity, tag).getView();
		assertNotNull(tag, view);
		return (XListView) view.findViewById(R.id.noticeListview);
	}

	private static BaseAdapter adapter(XListView list) {
		// XListView wraps the adapter it is given in a HeaderViewListAdapter, so the screen's own
		// adapter is taken out of that wrapper.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
