/*
 * Robolectric tests for the video page. Each test reaches the page the way a user would: it builds
 * the source screen (home grid, banners, a profile grid, the collections, the notice messages),
 * taps it, takes the Intent that tap started and opens the page with that Intent. The tests check
 * playback and player size, orientation changes driven by back presses and accelerometer readings,
 * follow and collect state kept by the server across reopened pages, comment paging with late
 * avatars, replies arriving as messages, sharing, and the login redirect. Waiting depends on the
 * app sending its requests one after another on AsyncTask's serial executor. settle queues a
 * marker task behind those requests, and hold parks that executor inside the server's lock so that
 * answers pause.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.CommentListAdapter;
import com.ku6.modelspeak.adapter.MessageListAdapter;
import com.ku6.modelspeak.entity.MessageInfoEntity;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CustomScrollView;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;
import com.ku6.modelspeak.views.XListViewInScorllView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class UserVideoPageTest extends StandInTest {

	@Test
	public void playsTheVideoFromTheHomeGrid() throws Exception {
		// setup() runs the whole create, start and resume sequence. The controller is kept for the
		// configuration changes and the pause later in the test. Position 1 is the first video,
		// because position 0 is the grid's header.
		ActivityController<UserVideoPage> controller = Robolectric.buildActivity(UserVideoPage.class, fromHome(1)).setup();
		final UserVideoPage page = controller.get();
		// The nickname appears only after the video info answer has been handled, so the text
		// checks that follow need no further wait.
		waitFor("the video info", () -> "莉莉".equals(text(page, R.id.tv_nick)));
		assertEquals("海边的夏天", text(page, R.id.tv_abstract));
		VideoView video = (VideoView) page.findViewById(R.id.surface_view);
		// Only the prefix is compared, because the rate parameter after it can vary.
		assertTrue(video.getVideoURI().toString().startsWith("http://v.videohost.example/fetchwebm/52000001.m3u8?rate="));
		// Playback starts by itself once the info is loaded, with no tap on the player.
		assertTrue(video.isPlaying());
		// 640×960 (3010): the player is as wide as the screen and 1.5 times as tall
		waitFor("the player size", () -> page.mWidth * 3 / 2 == page.findViewById(R.id.centerLayout).getLayoutParams().height);
		// the author's avatar (64 px) replaces the default one (48 px)
		waitFor("the avatar", () -> ((ImageView) page.findViewById(R.id.iv_photo)).getDrawable().getIntrinsicWidth() == 64);
		// the player is taller than the screen: dragging the page up brings the author row and the buttons,
		// and the comment bar stays on screen
		CustomScrollView scroll = (CustomScrollView) page.findViewById(R.id.sv_scrollview);
		drag(scroll, 100, 300, 100, 50);
		drag(scroll, 100, 300, 100, 50);
		// getGlobalVisibleRect returns true only while some part of the view is on screen, so each
		// of these four views must be at least partly visible after the drags.
		for (int id : new int[] {R.id.iv_follow, R.id.ll_collect, R.id.ll_share, R.id.textcomment}) {
			assertTrue(page.findViewById(id).getGlobalVisibleRect(new Rect()));
		}

		// The current configuration is copied so that only the orientation differs when the
		// controller delivers the change.
		Configuration land = new Configuration(page.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(land);
		// In landscape the back press leaves the full-screen player instead of closing the page.
		// It requests portrait and clears the full-screen window flag. The mask tests only that
		// one flag bit.
		page.onBackPressed();
		assertFalse(page.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The portrait configuration is derived from the landscape copy, so the two differ only in
		// orientation.
		Configuration port = new Configuration(land);
		port.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(port);
		// turning the phone: held sideways after the back press it stays in portrait; held upright, then
		// sideways, it turns to landscape, and upright again back to portrait
		tilt(page, 0);
		// tilt(page, 0) is a sideways reading, with all 9.8 on x. It must not turn the page right
		// after a back press.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		tilt(page, 9.8f);
		tilt(page, 0);
		// An upright reading followed by a sideways one is taken as a real turn of the phone, so
		// landscape is requested.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
		controller.configurationChange(land);
		tilt(page, 9.8f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		controller.configurationChange(port);
		// In portrait a back press really finishes the page, and the pause that follows must stop
		// the VideoView.
		page.onBackPressed();
		controller.pause();
		assertTrue(page.isFinishing());
		assertFalse(video.isPlaying());
	}

	@Test
	public void relationStateComesFromTheServer() throws Exception {
		// Follow and collect flags belong to a user, so a session is needed before the relation
		// request means anything.
		login("model@example.com", "123456");
		// Both intents come from one home screen, banner 1 first and banner 2 second.
		Intent[] banners = fromBanners();
		// banner 2: 安娜's 城市夜色, collected by 小美, who does not follow 安娜
		final UserVideoPage second = open(banners[1]);
		waitFor("the relation", () -> "1".equals(text(second, R.id.tv_love_text)));
		assertTrue(second.findViewById(R.id.iv_enjoy).isSelected());
		assertFalse(second.findViewById(R.id.iv_follow).isSelected());
		// The comment count is read right after the wait, because it arrives with the same
		// relation answer.
		assertEquals("0", text(second, R.id.tv_comment_text));
		// banner 1: 莉莉's 海边的夏天 with one comment, not collected, 莉莉 followed
		final UserVideoPage first = open(banners[0]);
		waitFor("the relation", () -> "1".equals(text(first, R.id.tv_comment_text)));
		assertTrue(first.findViewById(R.id.iv_follow).isSelected());
		assertFalse(first.findViewById(R.id.iv_enjoy).isSelected());
		assertEquals("0", text(first, R.id.tv_love_text));
	}

	@Test
	public void followAndUnfollowTheAuthorHold() throws Exception {
		login("model@example.com", "123456");
		// The intent is built once and reused, so each open below shows the same video. Its follow
		// state is then read afresh from the server.
		Intent intent = fromProfile(3);
		UserVideoPage page = open(intent);
		// settle waits until the relation request of this newly opened page is answered, so
		// isSelected reflects the server.
		settle();
		assertFalse(page.findViewById(R.id.iv_follow).isSelected());
		page.findViewById(R.id.iv_follow).performClick();
		// The toast confirms the server took the follow. Only then does reopening the page read
		// the new state.
		waitFor("the follow", toast("关注成功"));

		page = open(intent);
		settle();
		assertTrue(page.findViewById(R.id.iv_follow).isSelected());
		page.findViewById(R.id.iv_follow).performClick();
		waitFor("the unfollow", toast("取消关注成功"));

		page = open(intent);
		settle();
		assertFalse(page.findViewById(R.id.iv_follow).isSelected());

		// one's own video offers no follow button
		assertEquals(View.INVISIBLE, open(fromProfile(1)).findViewById(R.id.iv_follow).getVisibility());
	}

	/**
	 * INVISIBLE, not GONE, keeps the button's space in the row while hiding it.
	 */
	@Test
	public void collectAndUncollectHoldAndShowInTheCollections() throws Exception {
		login("model@example.com", "123456");
		Intent intent = fromCollections();
		UserVideoPage page = open(intent);
		settle();
		assertTrue(page.findViewById(R.id.iv_enjoy).isSelected());
		assertEquals("1", text(page, R.id.tv_love_text));
		// The collect counter changes at once on the click, before the server's answer. The toast
		// below confirms the request itself.
		page.findViewById(R.id.ll_collect).performClick();
		assertEquals("0", text(page, R.id.tv_love_text));
		waitFor("the uncollect", toast("取消收藏成功"));
		// collections() builds a new profile screen and loads it, so the empty list comes from the
		// server, not from this page.
		assertEquals(0, collections().getAdapter().getCount());

		page = open(intent);
		settle();
		assertFalse(page.findViewById(R.id.iv_enjoy).isSelected());
		assertEquals("0", text(page, R.id.tv_love_text));
		page.findViewById(R.id.ll_collect).performClick();
		assertEquals("1", text(page, R.id.tv_love_text));
		waitFor("the collect", toast("收藏成功"));

		// fromCollections is called again here because the video is back in the collections, and a
		// new tap is needed to reach it.
		page = open(fromCollections());
		settle();
		assertTrue(page.findViewById(R.id.iv_enjoy).isSelected());
		assertEquals("1", text(page, R.id.tv_love_text));
	}

	@Test
	public void commentsShowWithAvatarsAndPageToTheEnd() throws Exception {
		Intent intent = fromHome(1);
		// 小美, author of the oldest comment on 海边的夏天, gets an avatar address nothing loaded yet
		String icon = "http://pic.example/img/avatar1.png?v=" + System.nanoTime();
		http("http://203.0.113.10/usercenter.htm?t=updateUser&id=1&icon=" + URLEncoder.encode(icon, "UTF-8"), null, null);
		// Eleven new comments plus the one already on the video make twelve. That gives a first
		// page of ten rows and a second page of two.
		for (int i = 1; i <= 11; i++) {
			http("http://203.0.113.10/videocomment.htm?t=saveComment&uid=3&id=1&content="
					+ URLEncoder.encode("第" + i + "条 1+1", "UTF-8"), null, null);
		}
		UserVideoPage page = open(intent);
		final XListViewInScorllView list = (XListViewInScorllView) page.findViewById(R.id.list_comment);
		final CommentListAdapter comments = (CommentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("the first page", () -> comments.getCount() == 10);
		// frame lets the list lay out its rows, so getChildAt returns row views. The index is
		// shifted past the list's header views.
		frame();
		View first = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("安娜", ((TextView) first.findViewById(R.id.comment_item_author)).getText().toString());
		// the eleven were sent within the same moment, so which of them comes first is open
		assertTrue(((TextView) first.findViewById(R.id.comment_item_content)).getText().toString().matches("第\\d+条 1\\+1"));
		// The first page lists the newest comments first, and one just sent is labelled as just
		// now.
		assertEquals("刚刚", ((TextView) first.findViewById(R.id.comment_item_time)).getText().toString());

		CustomScrollView scroll = (CustomScrollView) page.findViewById(R.id.sv_scrollview);
		// Scrolling by the full height of the scroll view's child reaches the bottom, which makes
		// the list ask for the next page.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		// once the second page is answered the stand-in answers nothing until released, so its rows
		// show before 小美's avatar arrives
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		// The executor is serial, so hold starts only after the second-page request task has
		// ended. It then keeps both the executor and the server's lock until release is counted
		// down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> hold(held, release));
		await(held);
		final ImageView avatar;
		// The finally block releases the hold even when an assertion fails, so later requests are
		// not left blocked.
		try {
			waitFor("the second page", () -> comments.getCount() == 12);
			frame();
			// Header views plus 11 gives the twelfth and last row, which is the oldest comment.
			View last = list.getChildAt(list.getHeaderViewsCount() + 11);
			assertEquals("小美", ((TextView) last.findViewById(R.id.comment_item_author)).getText().toString());
			assertEquals("期待下一期", ((TextView) last.findViewById(R.id.comment_item_content)).getText().toString());
			assertEquals("20分钟前", ((TextView) last.findViewById(R.id.comment_item_time)).getText().toString());
			avatar = (ImageView) last.findViewById(R.id.iv_concern);
			// The row already shows the default 48 px avatar, because the server cannot answer the
			// avatar request while held.
			assertEquals(48, avatar.getDrawable().getIntrinsicWidth());
		} finally {
			release.countDown();
		}
		// the avatar (64 px, the default is 48) reaches her row
		waitFor("the commenter's avatar", () -> avatar.getDrawable().getIntrinsicWidth() == 64);

		// A third load-more finds no rows left. The page reports the end with a toast, and the
		// count stays at 12.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		waitFor("the end", toast("已到最后一页"));
		assertEquals(12, comments.getCount());
	}

	@Test
	public void sendACommentAndReplyToACommenter() throws Exception {
		login("model@example.com", "123456");
		// 安娜's comment on 小美's 棚拍花絮 left 小美 a message
		final UserVideoPage page = open(fromMessages());
		final XListViewInScorllView list = (XListViewInScorllView) page.findViewById(R.id.list_comment);
		final CommentListAdapter comments = (CommentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("the comments", () -> comments.getCount() == 1);
		assertEquals("棚拍花絮", text(page, R.id.tv_abstract));
		assertEquals("1", text(page, R.id.tv_comment_text));
		EditText input = (EditText) page.findViewById(R.id.textcomment);

		// No wait is used here, because an empty comment is refused with a toast before any
		// request is sent.
		page.findViewById(R.id.sendcomment).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		input.setText("谢谢大家");
		page.findViewById(R.id.sendcomment).performClick();
		// The new comment is put at index 0, newest first. Content comes back URL-encoded, so it
		// is decoded before comparing.
		waitFor("the new comment", () -> comments.getCount() == 2 && "谢谢大家".equals(decode(comments.data.get(0).getContent())));
		assertEquals("2", text(page, R.id.tv_comment_text));

		// Header count plus 1 is the second row. It is the earlier comment, now pushed down by the
		// new one.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals("回复给：安娜", input.getHint().toString());
		input.setText("你也来拍");
		page.findViewById(R.id.sendcomment).performClick();
		waitFor("the reply", () -> comments.getCount() == 3);
		assertEquals("3", text(page, R.id.tv_comment_text));
		// Once the reply is sent, the input returns to its plain hint, so the next comment is no
		// longer a reply.
		assertEquals("说些什么...", input.getHint().toString());

		// the reply reaches 安娜 as a message (type 2) from 小美
		login("anna@example.com", "123456");
		MessageInfoEntity reply = messages().data.get(0);
		assertEquals("小美", reply.getSenderNick());
		assertEquals(2, reply.getType());
		assertEquals("你也来拍", decode(reply.getComment()));
	}

	@Test
	public void shareOpensTheBoardWithTitleAndLink() throws Exception {
		login("model@example.com", "123456");
		UserVideoPage page = open(fromHome(1));
		page.findViewById(R.id.ll_share).performClick();
		// The chooser wraps the SEND intent in EXTRA_INTENT. The shared text is the title, one
		// space, and the video address without its rate query.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("海边的夏天 http://v.videohost.example/fetchwebm/52000001.m3u8", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void avatarsOpenTheProfileOrTheLogin() throws Exception {
		final UserVideoPage page = open(fromHome(1));
		final XListViewInScorllView list = (XListViewInScorllView) page.findViewById(R.id.list_comment);
		final CommentListAdapter comments = (CommentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor("the comments", () -> comments.getCount() == 1);
		// getView with a null convertView builds a new row, which carries the adapter's click
		// handler on the avatar.
		View commenter = comments.getView(0, null, list).findViewById(R.id.iv_concern);

		// logged out: the avatars and the actions open the login
		for (int id : new int[] {R.id.iv_photo, R.id.iv_follow, R.id.ll_collect, R.id.ll_share}) {
			page.findViewById(id).performClick();
			assertEquals(ModelSpeakLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
		commenter.performClick();
		assertEquals(ModelSpeakLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// logged in: the author's (莉莉, 2) and the commenter's (小美, 1) profiles
		login("anna@example.com", "123456");
		page.findViewById(R.id.iv_photo).performClick();
		Intent author = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
		assertEquals(2, author.getIntExtra("UserInfoId", 0));
		commenter.performClick();
		Intent commenterProfile = shadowOf(page).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), commenterProfile.getComponent().getClassName());
		assertEquals(1, commenterProfile.getIntExtra("UserInfoId", 0));
	}

	/** An accelerometer reading with gravity y along the screen's long side (9.8 upright, 0 sideways). */
	private static void tilt(Activity page, float y) {
		// x receives what y lacks, so the reading always totals 9.8 across x and y. With y = 0, x
		// is 9.8 (sideways); with y = 9.8, x is 0 (upright). z is fixed at 3. The event goes to
		// every listener registered with the sensor manager.
		shadowOf((SensorManager) page.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {9.8f - y, y, 3}).build());
	}

	private static UserVideoPage open(Intent intent) {
		// If the captured tap started some other screen, the test fails here, before any view
		// lookup on the wrong activity.
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserVideoPage.class, intent).setup().get();
	}

	/** As a tap on the home grid (position 0 is the grid's header). */
	private static Intent fromHome(final int position) throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final StaggeredGridView grid = ((PullToRefreshStaggeredGridView) home.findViewById(R.id.sv_comment)).getRefreshableView();
		// Waiting for more than position + 1 entries ensures the tapped position is a loaded
		// video, since the header takes one entry.
		waitFor("the home feed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > position + 1);
		grid.performItemClick(null, position, 0);
		return shadowOf(home).getNextStartedActivity();
	}

	/** As taps on the home page's two banners: { banner 1, banner 2 }. */
	private static Intent[] fromBanners() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.vp);
		waitFor("the banners", () -> pager.getChildCount() > 0);
		// Banner 1 is the pager's first child, and banner 2 has its own view. Reading the started
		// intent between the two clicks keeps the results in banner order.
		pager.getChildAt(0).performClick();
		Intent first = shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.banner2_image).performClick();
		return new Intent[] {first, shadowOf(home).getNextStartedActivity()};
	}

	/** As a tap on the first video of the user's profile grid. */
	private static Intent fromProfile(int uid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		// The UserInfoId extra selects whose profile and whose video grid are shown.
		intent.putExtra("UserInfoId", uid);
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		final AdapterView<?> grid = (AdapterView<?>) profile.findViewById(R.id.gv_userproduct);
		waitFor("the profile's videos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		return shadowOf(profile).getNextStartedActivity();
	}

	/** As a tap on the first video of one's own collections. */
	private static Intent fromCollections() throws Exception {
		AdapterView<?> grid = collections();
		grid.performItemClick(null, 0, 0);
		// The grid's context is the profile activity, which recorded the started intent.
		return shadowOf((Activity) grid.getContext()).getNextStartedActivity();
	}

	/** One's own profile (as the side menu opens it) on its collections tab, loaded. */
	private static AdapterView<?> collections() throws Exception {
		// An intent with no UserInfoId opens the logged-in user's own profile.
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup().get();
		// The tab click starts the collections request, and settle waits for it to be answered and
		// shown.
		profile.findViewById(R.id.fl_center_userinfo_collectvideos).performClick();
		settle();
		return (AdapterView<?>) profile.findViewById(R.id.gv_usercollect);
	}

	/** As a tap on the first message of the notice screen's message tab. */
	private static Intent fromMessages() throws Exception {
		AdapterView<?> list = messagesList();
		// Position 1 is the first message, because the list wraps its adapter with header views.
		list.performItemClick(null, 1, 0);
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	private static MessageListAdapter messages() throws Exception {
		return (MessageListAdapter) ((HeaderViewListAdapter) messagesList().getAdapter()).getWrappedAdapter();
	}

	private static AdapterView<?> messagesList() throws Exception {
		NoticeSwitchActivity notices = Robolectric.buildActivity(NoticeSwitchActivity.class).setup().get();
		notices.findViewById(R.id.iv_homepageselect_right).performClick();
		// Idling the main looper commits the fragment shown by the tab click, so its view exists
		// and its requests are queued before settle waits for them.
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		return (AdapterView<?>) notices.getSupportFragmentManager().findFragmentByTag("message").getView()
				.findViewById(R.id.noticeListview);
	}

	/**
	 * Waits until every request sent so far is answered and handled: the app's requests run one
	 * after another (AsyncTask's serial executor), so a task queued now runs after them.
	 */
	private static void settle() throws Exception {
		CountDownLatch latch = new CountDownLatch(1);
		// The marker task runs only after every task queued before it, so the latch opens once
		// those requests are done. Work on other threads is not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		await(latch);
		// Results that the requests posted back to the main thread are handled here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Keeps the stand-in (which answers each request under its own lock) from answering until released. */
	private void hold(CountDownLatch held, CountDownLatch release) {
		// The executor thread that runs this waits inside the lock, so the server's answers and
		// the executor's later tasks both pause until release.
		synchronized (server) {
			held.countDown();
			await(release);
		}
	}

	private static void await(CountDownLatch latch) {
		try {
			// A latch that has not opened within 15 seconds fails the test. An interrupt is
			// rethrown unchecked, so callers need no throws clause for it.
			assertTrue("timed out", latch.await(15, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets a frame run, so views changed since are laid out again. */
	private static void frame() {
		// Advancing the main looper by 100 ms runs posted and delayed work, including the layout
		// pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static Callable<Boolean> toast(final String text) {
		// Only the latest toast is compared, so a wanted toast that a later one replaced no longer
		// matches.
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static String decode(String s) throws Exception {
		// Comments and messages travel URL-encoded as UTF-8.
		return URLDecoder.decode(s, "UTF-8");
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}

