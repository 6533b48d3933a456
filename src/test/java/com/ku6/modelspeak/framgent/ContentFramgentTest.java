/*
 * Drives MainActivity's home screen under Robolectric at a fixed phone-sized configuration. It
 * covers the home and followed video grids with pull-to-refresh and paging, the banners, cell
 * clicks, the upload popup, the message icon and push dot, and the push alias set on resume.
 * Logins, server data and raw requests go through StandInTest's login, uploadVideos and http.
 * Every asynchronous result is awaited with waitFor or settle rather than assumed. The helpers
 * unwrap the grid's header adapter to reach the HomePageGridViewAdapter, count its data list,
 * locate cells by adapter position, and repeat drags until a pull label appears.
 */
package com.ku6.modelspeak.framgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.etsy.android.grid.HeaderViewListAdapter;
import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.FUN.recorder.FFmpegRecorderActivity;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.activity.ModelSpeakLogin;
import com.ku6.modelspeak.activity.NoticeSwitchActivity;
import com.ku6.modelspeak.activity.UpLoadPhotoActivity;
import com.ku6.modelspeak.activity.UserVideoPage;
import com.ku6.modelspeak.adapter.HomePageGridViewAdapter;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentFramgentTest extends StandInTest {

	@Test
	public void homeFeedShowsTheVideosReloadsAndPages() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) activity.findViewById(R.id.sv_comment);
		final StaggeredGridView grid = pull.getRefreshableView();
		final HomePageGridViewAdapter feed = feed(grid);
		// Waits for exactly 8 entries, the whole first page of seeded videos.
		waitForCount("the home feed", feed, 8);
		// the newest video first (one comment, no collection), with its cover and its uploader's avatar
		final View cell = cell(grid, 1);
		assertEquals("0", ((TextView) cell.findViewById(R.id.tv_homepage_heartnum)).getText().toString());
		assertEquals("1", ((TextView) cell.findViewById(R.id.tv_homepage_commentnum)).getText().toString());
		waitFor("cover and avatar", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// width gives -1 for anything that is not a BitmapDrawable, including null. The
				// condition therefore holds only once both images are decoded 64-pixel-wide
				// bitmaps.
				return width(cell.findViewById(R.id.listview_image).getBackground()) == 64
						&& width(((ImageView) cell.findViewById(R.id.homepage_icon)).getDrawable()) == 64;
			}
		});
		// another view of the same cover (the author's profile shows it too) gets a drawable of its own
		View again = feed.getView(0, null, grid).findViewById(R.id.listview_image);
		assertEquals(64, width(again.getBackground()));
		// assertNotSame compares identity: the two cells must hold separate Drawable objects even
		// though their bitmaps have the same width.
		assertNotSame(cell.findViewById(R.id.listview_image).getBackground(), again.getBackground());

		// five new videos on the server: pulling down shows page 1 again, starting with them
		uploadVideos(login("model@example.com", "123456"), 5);
		// Dragging from y=100 down to y=900 pulls from the top of the grid. The label must appear
		// before the drag counts as a pull.
		pull(pull, 100, 900, "正在刷新...");
		// The server now has 8 + 5 = 13 videos. Page 1 returns 12 of them, and the 13th arrives
		// only with page 2.
		waitForCount("page 1 again", feed, 12);
		assertEquals("新视频5", feed.data.get(0).getTitle());

		// pulling up at the end appends page 2, then past the last page only a toast comes
		pull(pull, 900, 100, "正在加载...");
		waitForCount("page 2", feed, 13);
		// Index 12 is the 13th entry, the only one on page 2. Its vid shows page 2 was appended
		// after page 1 rather than replacing it.
		assertEquals("52000008", feed.data.get(12).getVid());
		pull(pull, 900, 100, "正在加载...");
		waitFor("the last page toast", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已到最后一页".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The last-page answer leaves the list at 13, neither cleared nor extended.
		assertEquals(13, feed.data.size());
	}

	@Test
	public void pullingUpOfflineEndsTheSpinner() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) activity.findViewById(R.id.sv_comment);
		waitForCount("the home feed", feed(pull.getRefreshableView()), 8);
		// From here Robolectric's ConnectivityManager shadow reports no active network, so the
		// next pull-up finds the app offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(pull, 900, 100, "正在加载...");
		// settle runs the delayed work that ends a pull. Without it the loading label could still
		// be on screen when it is checked.
		settle();
		assertFalse(shows(pull, "正在加载..."));
	}

	@Test
	public void bannersOpenTheirVideos() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
		final ImageView banner2 = (ImageView) activity.findViewById(R.id.banner2_image);
		waitFor("both banner pictures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// One page in the pager and both banner pictures decoded at 128 pixels wide mean
				// the banner answer and its images have all arrived.
				return pager.getChildCount() == 1 && width(((ImageView) pager.getChildAt(0)).getDrawable()) == 128
						&& width(banner2.getDrawable()) == 128;
			}
		});

		pager.getChildAt(0).performClick();
		// getNextStartedActivity consumes the recorded intent, so the lookup after the second
		// click sees only the banner2 start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		// The whole BannerInfosEntity travels under the extra "Banner1". The first banner1 entry's
		// append carries the vid to play.
		assertEquals("52000001", ((BannerInfosEntity) intent.getSerializableExtra("Banner1")).getData().getBanner1().get(0)
				.getAppend().getVid());
		banner2.performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		assertEquals("52000003", ((BannerInfosEntity) intent.getSerializableExtra("Banner2")).getData().getBanner2()
				.getAppend().getVid());
	}

	@Test
	public void followedFeedShowsFollowedUsersVideosReloadsAndPages() throws Exception {
		// anna follows 小美 and 莉莉: their 4 seeded videos and 9 new ones of 小美's
		uploadVideos(login("model@example.com", "123456"), 9);
		// The activity is built after this login, so it starts as the following account.
		login("anna@example.com", "123456");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home feed now has 8 seeded plus 9 uploaded videos, 17 in all; page 1 shows 12 of
		// them.
		waitForCount("the home feed", feed(grid(activity, R.id.sv_comment)), 12);

		// The right selector swaps the visible grid: the home layout becomes GONE and the followed
		// layout VISIBLE.
		activity.findViewById(R.id.iv_homepageselect_right).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.movelayout_data).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movelayout_data_follow).getVisibility());
		settle();
		PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) activity.findViewById(R.id.sv_fllow);
		HomePageGridViewAdapter feed = feed(pull.getRefreshableView());
		// The followed accounts have 4 + 9 = 13 videos: 12 on page 1, and the 13th with page 2.
		waitForCount("the followed feed", feed, 12);
		pull(pull, 900, 100, "正在加载...");
		waitForCount("page 2", feed, 13);
		// Every entry must belong to uid 1 or 2, so no unfollowed account's video slips into this
		// feed.
		for (MainPageVideo video : feed.data) {
			assertTrue(video.getUid() == 1 || video.getUid() == 2);
		}
		assertEquals("52000007", feed.data.get(12).getVid());
		pull(pull, 900, 100, "正在加载...");
		waitFor("the last page toast", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已到最后一页".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Pulling down after paging resets the list to page 1's 12 entries rather than keeping 13.
		pull(pull, 100, 900, "正在刷新...");
		waitForCount("page 1 again", feed, 12);

		activity.findViewById(R.id.iv_homepageselect_left).performClick();
		// The left selector restores the home layout and hides the followed one again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.movelayout_data).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.movelayout_data_follow).getVisibility());
	}

	@Test
	public void followedFeedOfSomeoneFollowingNobodyShowsThePrompt() throws Exception {
		login("model@example.com", "123456");
		// This follow-endpoint request runs before the activity is built, so the followed feed
		// loads with its effect already in place.
		http("http://203.0.113.1/usercenter.htm?t=follow&type=1&uid=1&follow=2", null, null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.iv_homepageselect_right).performClick();
		settle();
		final View prompt = activity.findViewById(R.id.tv_nofollowvideo);
		// The prompt becomes visible only after the followed feed's answer arrives, hence the wait
		// rather than a direct assertion.
		waitFor("the prompt", () -> prompt.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCellOfEitherGridOpensItsVideo() throws Exception {
		login("anna@example.com", "123456");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		StaggeredGridView home = grid(activity, R.id.sv_comment);
		waitForCount("the home feed", feed(home), 8);
		// position 0 of the home grid is the banner header
		settle();
		// Adapter position 2 is the second video because the header takes position 0. The expected
		// vid confirms which entry the click opened.
		home.performItemClick(cell(home, 2), 2, 2);
		assertEquals("52000002", openedVideo(activity).getVid());

		activity.findViewById(R.id.iv_homepageselect_right).performClick();
		settle();
		StaggeredGridView followed = grid(activity, R.id.sv_fllow);
		waitForCount("the followed feed", feed(followed), 4);
		settle();
		// The followed grid is clicked at the same position; the expected vid comes from that
		// feed's own ordering.
		followed.performItemClick(cell(followed, 2), 2, 2);
		assertEquals("52000004", openedVideo(activity).getVid());
	}

	@Test
	public void uploadPopupNeedsALoginAndStartsTheUploadScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View upload = activity.findViewById(R.id.imageview_tab_square);
		upload.performClick();
		// Without a login, the upload tab opens the login screen instead of the popup.
		assertEquals(ModelSpeakLogin.class.getName(), started(activity));

		login("model@example.com", "123456");
		upload.performClick();
		// The dialog entry is chosen by its label. The capture choice starts
		// FFmpegRecorderActivity and must dismiss the dialog.
		click(ShadowDialog.getLatestDialog(), "拍摄");
		assertEquals(FFmpegRecorderActivity.class.getName(), started(activity));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		upload.performClick();
		click(ShadowDialog.getLatestDialog(), "上传图片");
		assertEquals(UpLoadPhotoActivity.class.getName(), started(activity));

		// a QQ login cannot upload pictures
		Constants.isQQLogin = true;
		// Constants.isQQLogin is static, so the finally block resets it; otherwise tests that run
		// later in the same JVM would still see a QQ login.
		try {
			upload.performClick();
			click(ShadowDialog.getLatestDialog(), "上传图片");
			assertEquals("QQ登陆用户暂时无法上传图片", ShadowToast.getTextOfLatestToast());
			// For this login the picture choice only shows the toast, and no activity is started.
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			Constants.isQQLogin = false;
		}
	}

	@Test
	public void messageIconAndPushDot() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View icon = activity.findViewById(R.id.iv_button_message);
		View dot = activity.findViewById(R.id.iv_botton_messagewithpoint);
		icon.performClick();
		// Logged out, the message icon also leads to the login screen.
		assertEquals(ModelSpeakLogin.class.getName(), started(activity));

		login("model@example.com", "123456");
		icon.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoticeSwitchActivity.class.getName(), intent.getComponent().getClassName());
		// Logged in, the icon opens NoticeSwitchActivity with the data string "message".
		assertEquals("message", intent.getDataString());

		// a push message shows the dot; tapping it opens the messages and clears it
		activity.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(activity.getPackageName()));
		idle();
		assertEquals(View.VISIBLE, dot.getVisibility());
		// The dot and the plain icon swap: exactly one of them is visible at a time.
		assertEquals(View.GONE, icon.getVisibility());
		dot.performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoticeSwitchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("message", intent.getDataString());
		// Tapping the dot opens the same screen and swaps the two views back.
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	@Test
	public void theLoggedInUserIsThePushAliasOnResume() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		// Before any login, no log line sets alias "1".
		assertEquals(0, aliases("1"));

		login("model@example.com", "123456");
		// Each pause/resume with a logged-in user sets the alias once more, so the count goes 1,
		// then 2.
		controller.pause().resume();
		idle();
		assertEquals(1, aliases("1"));
		controller.pause().resume();
		idle();
		assertEquals(2, aliases("1"));
	}

	/**
	 * Counts ShadowLog entries whose message starts with the alias followed by a space. The space
	 * keeps alias "1" from also matching "10" or "12".
	 */
	private static int aliases(String alias) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg != null && item.msg.startsWith("setAliasAndTags alias=" + alias + " ")) {
				n++;
			}
		}
		return n;
	}

	// ---- helpers

	private static void idle() throws Exception {
		// The condition is true from the start, so the only effect is whatever waitFor itself does
		// around its first check.
		waitFor("idle", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
	}

	private static StaggeredGridView grid(MainActivity activity, int id) {
		return ((PullToRefreshStaggeredGridView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * The home grid wraps its adapter in HeaderViewListAdapter for the banner header, and
	 * unwrapping reaches the real adapter. Any other adapter type fails here with
	 * ClassCastException.
	 */
	private static HomePageGridViewAdapter feed(StaggeredGridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return (HomePageGridViewAdapter) adapter;
	}

	private static void waitForCount(String what, final HomePageGridViewAdapter feed, final int count) throws Exception {
		// The size must match exactly, so overshooting (13 when 12 is expected) keeps the
		// condition false just as falling short does.
		waitFor(what, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return feed.data.size() == count;
			}
		});
	}

	/** The grid's child at an adapter position (headers included). */
	private static View cell(StaggeredGridView grid, int position) {
		// The child index is the adapter position minus the first visible position; for example,
		// position 2 with first visible 0 gives child 2. getChildAt returns null for a position
		// that is not laid out.
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private static int width(Drawable drawable) {
		// Returns -1 for null or any non-bitmap drawable, so callers can compare against a pixel
		// width without a null check.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	private static String started(MainActivity activity) {
		// If nothing was started, the chained getComponent call throws NullPointerException and
		// the test fails.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static MainPageVideo openedVideo(MainActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails unless the started screen is UserVideoPage. The video itself comes back from the
		// "videoentity" extra.
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		return (MainPageVideo) intent.getSerializableExtra("videoentity");
	}

	/** Drags the grid (scrolling it) until the drag pulls: the pull's label shows, then waits for the answer. */
	private static void pull(PullToRefreshStaggeredGridView pull, float fromY, float toY, String label) throws Exception {
		// settle first, so a spinner left by the previous pull has ended.
		settle();
		// Up to 30 drags are tried. A drag that only scrolls the grid is followed by settle, so a
		// later drag starts from rest at the edge.
		for (int i = 0; i < 30; i++) {
			drag(pull, 100, fromY, 100, toY);
			if (shows(pull, label)) {
				return;
			}
			settle();
		}
		// fail reports the label that never showed after all 30 tries.
		fail(label);
	}

	private static boolean shows(View view, String text) {
		// A depth-first search: true for a TextView whose text equals the label, or for any
		// descendant of a ViewGroup that matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets the screen's delayed work run (it ends a pull's spinner a second or more after the answer). */
	private static void settle() {
		// Advances the main looper's clock by 4 seconds, running every task that falls due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}
}
