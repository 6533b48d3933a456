/*
 * Robolectric tests drive the profile screen, UserInfoActivity, for one's own account and for
 * others. They cover the header values, the videos and collections tabs paging as the profile is
 * scrolled to its end, and the fans and follows lists with their follow toggles. They also cover
 * the follow button, deleting a video by long press, the album link, picking or shooting a head
 * image, and a recycled grid cell that must keep its newer cover. Most checks are
 * Callable<Boolean> conditions built by the static factories at the bottom of the class and polled
 * by the inherited waitFor, since the screen loads its data asynchronously. ownProfile, profileOf,
 * shows, text and toast are also imported by UserInfoEditActivityTest.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.entity.CenterUserVideo;
import com.ku6.modelspeak.entity.FavoriteVideoEntity;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CustomScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends StandInTest {

	@Test
	public void headerShowsTheUserFromTheServer() throws Exception {
		// login also returns the logged-in user's entity, which the paging tests pass to
		// uploadVideos.
		login("model@example.com", "123456");
		UserInfoActivity own = ownProfile().get();
		// The header fills in only after the server answers, so the nickname is awaited before the
		// other fields are read directly.
		waitFor("the profile", text(own, R.id.tv_nickname, "小美"));
		assertEquals("喜欢拍照的模特", textOf(own, R.id.tv_userintroduction));
		assertEquals("2", textOf(own, R.id.tv_centerinfo_productnum));
		assertEquals("1", textOf(own, R.id.tv_collectnum));
		assertEquals("2", textOf(own, R.id.tv_userinfo_fansnum));
		assertEquals("1", textOf(own, R.id.tv_userinfo_watchnum));
		// A width of 64 tells the server's avatar apart from the 48 px default that is shown until
		// it loads.
		waitFor("the avatar (avatar1.png, 64 px)", shows(own, R.id.iv_userinfo_head_content, 64));

		// 安娜 has no introduction: the slogan stands in
		UserInfoActivity anna = profileOf(3);
		waitFor("安娜", text(anna, R.id.tv_nickname, "安娜"));
		assertEquals("看模特，来魔度", textOf(anna, R.id.tv_userintroduction));
		assertEquals("2", textOf(anna, R.id.tv_userinfo_watchnum));
	}

	@Test
	public void videosTabPagesToTheEndAndOpensAVideo() throws Exception {
		// 11 videos: a page of 10, then 1, then none
		uploadVideos(login("model@example.com", "123456"), 9);
		UserInfoActivity own = ownProfile().get();
		GridView grid = (GridView) own.findViewById(R.id.gv_userproduct);
		waitFor("page 1", count(grid, 10));
		scrollToEnd(own, count(grid, 11));
		assertEquals("T台走秀", ((CenterUserVideo) grid.getAdapter().getItem(10)).getTitle());
		// A third scroll finds nothing more, shows the no-more-data toast and leaves the count at
		// 11.
		scrollToEnd(own, toast("没有更多的数据"));
		assertEquals(11, grid.getAdapter().getCount());

		// Tapping the first cell opens UserVideoPage with that cell's video as a serializable
		// extra.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(own).getNextStartedActivity();
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(((CenterUserVideo) grid.getAdapter().getItem(0)).getVid(),
				((CenterUserVideo) intent.getSerializableExtra("UserInfoFromCenter")).getVid());
	}

	@Test
	public void collectionsTabPagesToTheEndAndOpensAVideo() throws Exception {
		UserInfoEntity user = login("model@example.com", "123456");
		// 21 collected videos: a page of 20, then 1 (the seed's 城市夜色, collected first), then none
		uploadVideos(user, 13);
		// The ids are collected in order 1 to 21, so the list shows vidOf(21), "52000021", first
		// and the earliest collection last, at position 20.
		for (int id = 1; id <= 21; id++) {
			http("http://203.0.113.10/usercenter.htm?t=collectionVideo&type=0&uid=1&vid=" + vidOf(id), null, null);
		}
		UserInfoActivity own = ownProfile().get();
		// The collections tab is opened by tapping its frame; its grid stays separate from the
		// videos grid.
		own.findViewById(R.id.fl_center_userinfo_collectvideos).performClick();
		GridView grid = (GridView) own.findViewById(R.id.gv_usercollect);
		waitFor("page 1", count(grid, 20));
		scrollToEnd(own, count(grid, 21));
		assertEquals("城市夜色", ((FavoriteVideoEntity) grid.getAdapter().getItem(20)).getTitle());
		scrollToEnd(own, toast("没有更多的数据"));
		assertEquals(21, grid.getAdapter().getCount());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(own).getNextStartedActivity();
		assertEquals(UserVideoPage.class.getName(), intent.getComponent().getClassName());
		assertEquals(vidOf(21), ((FavoriteVideoEntity) intent.getSerializableExtra("UserCollectInfoFromCenter")).getVid());
	}

	@Test
	@Config(qualifiers = "w533dp-h300dp-land")
	public void offlineTheEndOfATabThatFailedToLoadDoesNothing() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity own = ownProfile().get();
		waitFor("the profile", text(own, R.id.tv_nickname, "小美"));
		// The tab is opened after the network drops, so its first load fails and its grid never
		// gets an adapter.
		dropNetwork();
		own.findViewById(R.id.fl_center_userinfo_collectvideos).performClick();
		PhotoViewActivityTest.idle();
		shadowOf((ConnectivityManager) own.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The condition is already true, so the call only scrolls; the adapter still being null
		// proves that reaching the end started no load.
		scrollToEnd(own, () -> true);
		assertEquals(null, ((GridView) own.findViewById(R.id.gv_usercollect)).getAdapter());
	}

	@Test
	public void fansAndFollowsRowsFollowAndOpenProfiles() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity own = ownProfile().get();
		// The fans and follows tabs share one ListView, whose adapter is swapped when the tab
		// changes.
		ListView list = (ListView) own.findViewById(R.id.xlv_fansListview);
		own.findViewById(R.id.fl_center_userinfo_fans).performClick();
		waitFor("the fans", rows(list, 2));
		// row builds a fresh view from the adapter's current data, so it reflects binding rather
		// than what is on screen.
		View lily = row(list, 0);
		assertEquals("莉莉", ((TextView) lily.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("街拍达人", ((TextView) lily.findViewById(R.id.tv_shuoshuo)).getText().toString());
		assertEquals(View.VISIBLE, lily.findViewById(R.id.civ_sex_woman).getVisibility());
		assertEquals(View.VISIBLE, lily.findViewById(R.id.iv_followed).getVisibility());
		assertEquals("安娜", ((TextView) row(list, 1).findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_unfollow).getVisibility());
		own.findViewById(R.id.fl_center_userinfo_follow).performClick();
		waitFor("the follows", rows(list, 1));
		assertEquals("莉莉", ((TextView) row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());

		// 莉莉's avatar opens her profile; there, 阿杰 among her fans is followed and unfollowed by the viewer
		row(list, 0).findViewById(R.id.civ_headicon).performClick();
		Intent intent = shadowOf(own).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		list = (ListView) profile.findViewById(R.id.xlv_fansListview);
		profile.findViewById(R.id.fl_center_userinfo_fans).performClick();
		waitFor("莉莉's fans", rows(list, 3));
		View jie = row(list, 2);
		assertEquals("阿杰", ((TextView) jie.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals(View.VISIBLE, jie.findViewById(R.id.civ_sex_man).getVisibility());
		// The unfollow icon means the viewer, user 1, does not follow 阿杰, user 4, so tapping it
		// sends a follow.
		jie.findViewById(R.id.iv_unfollow).performClick();
		waitFor("1 follows 4", follows(1, 4, true));
		// The server may already hold the follow before its answer reaches the row, so settle
		// waits for the task to finish and the main looper to apply it.
		settle();
		assertEquals(View.VISIBLE, jie.findViewById(R.id.iv_followed).getVisibility());
		// the row bound again, as when scrolled off and back, shows the same
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_followed).getVisibility());
		jie.findViewById(R.id.iv_followed).performClick();
		waitFor("1 no longer follows 4", follows(1, 4, false));
		settle();
		assertEquals(View.VISIBLE, jie.findViewById(R.id.iv_unfollow).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.iv_unfollow).getVisibility());
	}

	@Test
	public void followButtonOnAnotherProfileFollowsAndUnfollows() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity lily = profileOf(2);
		Button follow = (Button) lily.findViewById(R.id.btn_addfollow);
		assertEquals(View.VISIBLE, follow.getVisibility());
		// On another user's profile the follow button shows and the name-and-edit area is hidden.
		assertEquals(View.GONE, lily.findViewById(R.id.ll_nameandedit).getVisibility());
		// User 1 already follows user 2, so the button settles on 已关注 and the first tap unfollows.
		waitFor("the follow state", text(lily, R.id.btn_addfollow, "已关注"));

		follow.performClick();
		waitFor("the unfollow", toast("取消关注成功"));
		assertEquals("＋ 关注", follow.getText().toString());
		// The toast already proves that the answer arrived, so the server is asked once with
		// call() instead of polling.
		assertTrue(follows(1, 2, false).call());
		follow.performClick();
		waitFor("the follow", toast("关注成功"));
		assertEquals("已关注", follow.getText().toString());
		assertTrue(follows(1, 2, true).call());
	}

	@Test
	public void longPressDeletesOwnVideo() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity own = ownProfile().get();
		GridView grid = (GridView) own.findViewById(R.id.gv_userproduct);
		waitFor("the videos", count(grid, 2));

		String vid = ((CenterUserVideo) grid.getAdapter().getItem(0)).getVid();
		View cell = grid.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		// A DOWN with no UP, then a second of idle time (longer than the long-press timeout),
		// makes the grid treat the touch as a long press.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The long press opens a popup whose content is a ListView of menu items, with 删除 as the
		// last one.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int delete = menu.getCount() - 1;
		assertEquals("删除", ((MenuItem) menu.getAdapter().getItem(delete)).getTitle().toString());
		menu.performItemClick(menu.getChildAt(delete), delete, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认删除？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", toast("删除成功"));
		// The count drops from 2 to 1, the remaining cell is another video, and the server's list
		// for this user no longer holds the deleted vid.
		assertEquals(1, grid.getAdapter().getCount());
		assertFalse(vid.equals(((CenterUserVideo) grid.getAdapter().getItem(0)).getVid()));
		assertFalse(http("http://203.0.113.10/videocenter.htm?t=userVideos&status=2&uid=1", null, null).contains(vid));
	}

	@Test
	public void photosOpensTheAlbumOfTheProfilesUser() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity lily = profileOf(2);
		waitFor("莉莉", text(lily, R.id.tv_nickname, "莉莉"));
		lily.findViewById(R.id.iv_showphotoactivity).performClick();
		Intent intent = shadowOf(lily).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, ((UserCenterUserInfoEntity) intent.getSerializableExtra("userinfoentitiy")).getId());
	}

	@Test
	public void headImagePicksOrTakesAndCropsAPicture() throws Exception {
		login("model@example.com", "123456");
		File saved = new File(Constants.DUANKU_DIR + "0.jpg");
		// Deleting the file first lets isFile later prove that the crop result was written to it.
		saved.delete();
		UserInfoActivity own = ownProfile().get();
		own.findViewById(R.id.iv_userinfo_head_content).performClick();
		// The dialog's negative button picks from the gallery; idling runs the work the click
		// posts before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = shadowOf(own).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the "data" extra; the 150 px width shows that this
		// bitmap, not an earlier avatar, is displayed.
		shadowOf(own).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(shows(own, R.id.iv_userinfo_head_content, 150).call());
		assertTrue(saved.isFile());

		// 拍照: the camera writes the picture into the file it is given, and that file is cropped
		saved.delete();
		own.findViewById(R.id.iv_userinfo_head_content).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult camera = shadowOf(own).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is asked with request code 2 and an EXTRA_OUTPUT Uri, into which the test
		// writes two bytes.
		assertEquals(2, camera.requestCode);
		OutputStream out = own.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		out.write(new byte[] {7, 7});
		out.close();
		shadowOf(own).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		crop = shadowOf(own).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		InputStream in = own.getContentResolver().openInputStream(crop.getData());
		// Reading back the byte 7 through the crop's data Uri shows that the crop works on the
		// same file the camera wrote.
		assertEquals(7, in.read());
		in.close();
		shadowOf(own).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		assertTrue(shows(own, R.id.iv_userinfo_head_content, 120).call());
	}

	/** Opens one's own profile as the side menu's avatar does. */
	static ActivityController<UserInfoActivity> ownProfile() {
		// The main screen's face image starts the profile; the controller is returned so that
		// callers can drive the lifecycle, as comeBack does.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.faceimageview).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
	}

	@Test
	public void aRecycledCellKeepsItsNewCoverWhenTheOldOneArrivesLate() throws Exception {
		login("model@example.com", "123456");
		UserInfoActivity own = ownProfile().get();
		final GridView grid = (GridView) own.findViewById(R.id.gv_userproduct);
		waitFor("the videos", count(grid, 2));
		// no cover cached: the second (72 px) is loaded first, then a cell asks for the first (96 px)
		// and is bound to the second before the first arrives
		Field loader = AsyncImageLoader.class.getDeclaredField("asyncImageLoader");
		loader.setAccessible(true);
		// Clearing the loader's static field empties its cache, so each cover is really fetched.
		loader.set(null, null);
		final ListAdapter adapter = grid.getAdapter();
		// Binding position 1 with no recycled view loads the 72 px cover first.
		final View second = adapter.getView(1, null, grid);
		waitFor("the second cover", () -> coverWidth(second) == 72);
		View cell = adapter.getView(0, null, grid);
		// The new cell asks for the 96 px cover at position 0, then is rebound to position 1
		// before that answer arrives.
		adapter.getView(1, cell, grid);
		waitFor("the first cover", () -> coverWidth(adapter.getView(0, null, grid)) == 96);
		// Idling delivers any late callback; the cell must still show 72 px, proving that the
		// stale 96 px answer was dropped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(72, coverWidth(cell));
	}

	private static int coverWidth(View cell) {
		Object cover = cell.findViewById(R.id.iv_mainpageview).getBackground();
		// -1 means the cover has not loaded, since the background is not yet a BitmapDrawable.
		return cover instanceof BitmapDrawable ? ((BitmapDrawable) cover).getBitmap().getWidth() : -1;
	}

	/** Opens another user's profile as the video page does. */
	static UserInfoActivity profileOf(int userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		// The "UserInfoId" extra selects whose profile the screen loads.
		intent.putExtra("UserInfoId", userId);
		return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
	}

	/** Lets the 3 s pass that the profile waits between two loads, scrolls it to its end and waits until done holds. */
	private static void scrollToEnd(Activity activity, Callable<Boolean> done) throws Exception {
		CustomScrollView scroll = (CustomScrollView) activity.findViewById(R.id.csv_centerinfo);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Scrolling to the top first makes the second scrollTo a real change, because a scrollTo
		// to the current position calls no scroll callback.
		scroll.scrollTo(0, 0);
		// The child's measured height is past the maximum scroll, so the scroll view clamps to its
		// very end.
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
		waitFor("the end of the profile", done);
	}

	/**
	 * Waits until the row's follow request (a NoticeAsyncTask, run one after another on AsyncTask's
	 * serial executor) is answered and its answer has reached the row: a task queued now runs after it.
	 */
	private static void settle() throws Exception {
		CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		assertTrue("timed out", latch.await(15, TimeUnit.SECONDS));
		// The task's result is posted to the main looper, so idling applies it to the row.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String vidOf(int id) {
		// For example, id 21 gives "52000021".
		return String.valueOf(52000000 + id);
	}

	static Callable<Boolean> count(final AdapterView<?> view, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A missing adapter counts as false, so polling can start before the first load.
				return view.getAdapter() != null && view.getAdapter().getCount() == n;
			}
		};
	}

	private static ListAdapter rowsOf(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A ListView with headers or footers wraps its adapter, so unwrapping makes counts and
		// positions cover only the data rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && rowsOf(list).getCount() == n;
			}
		};
	}

	private static View row(ListView list, int position) {
		return rowsOf(list).getView(position, null, list);
	}

	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so an earlier toast with the same text does
				// not satisfy a later wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** Whether the server has a follow a → b, as its 3103 answer tells. */
	static Callable<Boolean> follows(final int a, final int b, final boolean expected) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				String answer = http("http://203.0.113.10/usercenter.htm?t=follow&type=2&uid=" + a + "&follow=" + b, null, null);
				// The answer holds "data":"true" or "data":"false", and the match against expected
				// lets one condition wait for either state.
				return answer.contains("\"data\":\"" + expected + "\"");
			}
		};
	}

	/** Whether the image view shows a picture of that width (the default avatar is 48 px). */
	static Callable<Boolean> shows(final Activity activity, final int id, final int width) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Object drawable = ((ImageView) activity.findViewById(id)).getDrawable();
				// A drawable that is not a BitmapDrawable, including none at all, counts as not
				// shown.
				return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width;
			}
		};
	}

	static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Callable<Boolean> text(final Activity activity, final int id, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(textOf(activity, id));
			}
		};
	}
}
