/*
 * Robolectric tests for the photo album screen: loading on open, paging with pull-up and
 * pull-down, recovery after a failed pull, and deleting a photo by long press. An album is opened
 * with an intent carrying a UserCenterUserInfoEntity for the user, and extra photos are put on the
 * server by addPhotos through its upload and save calls. The helpers are package-level statics, so
 * other tests reuse open, grid and idle. count and toast return conditions for waitFor and
 * dragUntil, and count idles the main looper on every check so that work posted to the UI runs
 * between polls.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.stub.StandInServer;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest extends StandInTest {

	@Test
	public void albumLoadsOnOpeningAndPullingUpPagesToTheEnd() throws Exception {
		login("model@example.com", "123456");
		// User 1's album already holds 2 photos, so 21 uploads make 23: page 1 holds 20 and page 2
		// the remaining 3.
		addPhotos(21, "photo2.png");
		PhotoViewActivity activity = open(PhotoViewActivity.class, 1);
		StaggeredGridView grid = grid(activity);
		waitFor("page 1", count(grid, 20));
		// The first cell is one of the uploads, titled 第n张, because the newest photos come first.
		assertTrue(text(grid, 0).matches("第\\d+张"));

		// the grid scrolls to its end, then the pull-up loads page 2: the 3 oldest, the seed's last
		dragUntil(activity.findViewById(R.id.photo_content), 350, 50, count(grid, 23));
		assertEquals("草地", text(grid, 21));
		assertEquals("午后", text(grid, 22));
		// Once all 23 are shown, a further pull-up only shows the end toast and the count stays at
		// 23.
		dragUntil(activity.findViewById(R.id.photo_content), 350, 50, toast("已到最后一页"));
		assertEquals(23, grid.getAdapter().getCount());
		// the end closes the footer, so a pull-down at the top reloads page 1
		dragUntil(activity.findViewById(R.id.photo_content), 50, 350, count(grid, 20));
	}

	@Test
	public void aPullUpBeforeTheFirstPageOrAFailedOneEndsAndLosesNoPage() throws Exception {
		login("model@example.com", "123456");
		// Built without idling, so the pull-up below happens before page 1 has arrived.
		PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent(PhotoViewActivity.class, 1)).setup().get();
		final PullToRefreshStaggeredGridView pull = (PullToRefreshStaggeredGridView) activity.findViewById(R.id.photo_content);
		// That early pull-up must not take a page: the album still shows page 1 with its 2 photos.
		drag(pull, 100, 350, 100, 50);
		waitFor("page 1", count(grid(activity), 2));

		addPhotos(21, "photo2.png");
		// After the uploads, a pull-down at the top reloads page 1, now 20 cells.
		dragUntil(pull, 50, 350, count(grid(activity), 20));
		dropNetwork();
		final StaggeredGridView grid = grid(activity);
		// The grid is first scrolled until its last item is visible, so the next drag is a pull-up
		// and not a scroll.
		dragUntil(pull, 350, 50, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getLastVisiblePosition() == grid.getCount() - 1;
			}
		});
		drag(pull, 100, 350, 100, 50); // to the end
		drag(pull, 100, 350, 100, 50); // the pull-up
		// The failed pull-up must close its footer, which shows as the wrapper's scrollY returning
		// to 0.
		waitFor("the failed pull-up's end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				idle();
				return pull.getScrollY() == 0;
			}
		});
		// A new server is started, so the test logs in and uploads the 21 photos to it again;
		// reaching 23 shows that page 2 is fetched after the failure and not skipped.
		server = StandInServer.start();
		login("model@example.com", "123456");
		addPhotos(21, "photo2.png");
		dragUntil(pull, 350, 50, count(grid(activity), 23));
	}

	@Test
	public void ownerDeletesAPhotoByLongPressOthersGetNoMenu() throws Exception {
		// 莉莉 does not own album 1, so a long press opens no dialog.
		login("lily@example.com", "123456");
		StaggeredGridView grid = grid(open(PhotoViewActivity.class, 1));
		waitFor("the album", count(grid, 2));
		grid.getChildAt(0).performLongClick();
		assertNull(ShadowDialog.getLatestDialog());

		login("model@example.com", "123456");
		grid = grid(open(PhotoViewActivity.class, 1));
		waitFor("the album", count(grid, 2));
		assertEquals("草地", text(grid, 0));
		// For the owner, a long press on the cell's image opens a menu whose first item is 删除.
		grid.getChildAt(0).findViewById(R.id.iv_photoview).performLongClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("删除", menu.getAdapter().getItem(0).toString());
		// Choosing 删除 opens a confirmation dialog; the photo is deleted only after its positive
		// button is pressed.
		shadowOf(menu).performItemClick(0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认删除？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the server's answer", toast("删除成功"));
		// The grid drops the deleted cell, leaving 午后, and the server's page 1 no longer holds 草地.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("午后", text(grid, 0));
		assertFalse(http("http://203.0.113.10/usercenter.htm?t=moduPic&uid=1&pageNo=1", null, null).contains("草地"));
	}

	/** Opens a screen with the user the way a profile (UserInfoActivity) opens the album. */
	static <T extends Activity> T open(Class<T> screen, int userId) {
		T activity = Robolectric.buildActivity(screen, intent(screen, userId)).setup().get();
		// Idled so the album's first load can start before the caller looks at the grid.
		idle();
		return activity;
	}

	static Intent intent(Class<?> screen, int userId) {
		UserCenterUserInfoEntity user = new UserCenterUserInfoEntity();
		user.setId(userId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		Bundle bundle = new Bundle();
		// The screen reads the user under the key "userinfoentitiy", spelled as it stands.
		bundle.putSerializable("userinfoentitiy", user);
		intent.putExtras(bundle);
		return intent;
	}

	/** Uploads n photos ("第1张" …) as the logged-in user through the stand-in's uploadImg.do + save.do, cycling the images. */
	static void addPhotos(int n, String... images) throws Exception {
		for (int i = 1; i <= n; i++) {
			// images[i % images.length] cycles through the names: with two names, i = 1 takes the
			// second and i = 2 the first; with one name every upload uses it.
			byte[] png = Files.readAllBytes(Paths.get("stubs/server/img", images[i % images.length]));
			// The upload's JSON answer carries a body string, which is then passed as picParam to
			// the save call.
			String picParam = new JSONObject(http("http://show.example/dynamic/uploadImg.do", "application/octet-stream", png)).getString("body");
			// Each photo's text is 第i张, which is what text reads back from tv_ptittle.
			String form = "picParam=" + URLEncoder.encode(picParam, "UTF-8") + "&textContent=" + URLEncoder.encode("第" + i + "张", "UTF-8");
			http("http://show.example/dynamic/save.do", "application/x-www-form-urlencoded", form.getBytes("UTF-8"));
		}
	}

	static void idle() {
		// Runs the main looper and moves its clock forward 2 seconds, so work posted with a delay
		// also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** Drags view from fromY to toY, again and again, until done holds. */
	static void dragUntil(View view, float fromY, float toY, Callable<Boolean> done) throws Exception {
		// Drags at most 40 times and stops as soon as done holds; the final waitFor then gives the
		// condition a last wait and fails with its label if it never holds.
		for (int i = 0; i < 40 && !done.call(); i++) {
			drag(view, 100, fromY, 100, toY);
		}
		waitFor("the drag's result", done);
	}

	static StaggeredGridView grid(Activity activity) {
		return ((PullToRefreshStaggeredGridView) activity.findViewById(R.id.photo_content)).getRefreshableView();
	}

	private static Callable<Boolean> count(final StaggeredGridView grid, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Idled on each check so results posted to the main looper reach the adapter
				// between polls.
				idle();
				return grid.getAdapter().getCount() == n;
			}
		};
	}

	private static String text(StaggeredGridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		// Renders a fresh cell from the adapter, so it works for positions that are not on screen.
		return ((TextView) cell.findViewById(R.id.tv_ptittle)).getText().toString();
	}
}
