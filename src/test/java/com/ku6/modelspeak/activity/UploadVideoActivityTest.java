/*
 * Robolectric tests drive the video upload screen from picking a file on the main screen, through
 * input and network checks, to a chunked upload that the server must hold byte for byte. They also
 * cover resuming after a cancel or a refused session, the preview player across the activity
 * lifecycle, and a first request that fails. Each upload test logs in and sets wifi before tapping
 * upload, because the page reads the network type at click time. The resume tests read the page's
 * "upload" SharedPreferences, keyed by the file's absolute path, whose third '#'-separated field
 * is the byte offset reached so far.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.framgent.ContentFramgent;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest extends StandInTest {

	@Test
	public void pickedVideoIsUploadedInChunksSavedAndAnnounced() throws Exception {
		// The upload is later checked with savedVideo under user 1, the id this account has in the
		// other profile tests.
		login("model@example.com", "123456");
		// 35000 random bytes seeded by their size, so the array compared at the end is the exact
		// content written to disk.
		byte[] bytes = video(35000);
		File file = write("picked.mp4", bytes);
		network(ConnectivityManager.TYPE_WIFI);

		// 上传 → 本地视频 opens the system's video picker; it answers with the file.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageview_tab_square).performClick();
		click(ShadowDialog.getLatestDialog(), "本地视频");
		// Popping the started request lets receiveResult route the answer back under the same
		// request code the fragment asked with.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ContentFramgent.UPLOAD_VIDEO_REQUESTCODE, pick.requestCode);
		assertEquals("video/*", pick.intent.getType());
		// A RESULT_OK with the file's Uri makes the main screen start the upload screen, carrying
		// the file's absolute path as the "path" extra.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(file.getAbsolutePath(), start.getStringExtra("path"));

		// Building from the captured intent gives the page the same "path" extra it would get on a
		// device.
		final UploadVideoActivity page = Robolectric.buildActivity(UploadVideoActivity.class, start).setup().get();
		Button upload = (Button) page.findViewById(R.id.btn_upload);
		// Input checks: empty fields, over-long fields (GBK bytes), then no wifi and no network.
		fill(page, "", "", "");
		upload.performClick();
		assertTrue(ShadowToast.showedToast("标题不能为空") && ShadowToast.showedToast("描述不能为空")
				&& ShadowToast.showedToast("标签不能为空"));
		// 25 copies of "长" are only 25 characters but 50 GBK bytes, over the 48 limit; 501 and 41
		// characters pass the description's 500 and the tag's 40 limits by one each.
		fill(page, repeat("长", 25), repeat("d", 501), repeat("t", 41));
		upload.performClick();
		assertTrue(ShadowToast.showedToast("标题不能超过48个字符") && ShadowToast.showedToast("描述不能超过500个字符")
				&& ShadowToast.showedToast("标签不能超过40个字符"));
		fill(page, "我的新视频", "第一次上传", "移动");
		// With valid fields, a mobile connection is refused with the wifi-only toast, so that
		// setting is on in this setup.
		network(ConnectivityManager.TYPE_MOBILE);
		upload.performClick();
		assertEquals("您已设置仅通过wifi网络上传视频呦", ShadowToast.getTextOfLatestToast());
		// Passing -1 clears the active network, so the page shows an alert titled 网络不可用 rather
		// than a toast.
		network(-1);
		upload.performClick();
		assertEquals("网络不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		network(ConnectivityManager.TYPE_WIFI);
		upload.performClick();
		// The button stops taking clicks as soon as the upload starts, which keeps a second tap
		// from starting a parallel upload of the same file.
		assertFalse(upload.isClickable()); // no second upload while this one runs
		// The page finishes itself only after the last chunk is accepted, so its finishing marks
		// success.
		waitFor("the upload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.isFinishing();
			}
		});
		assertEquals("上传成功,审核中...", ShadowToast.getTextOfLatestToast());
		// Equal arrays mean every chunk arrived in order, with no gap and no overlap.
		assertArrayEquals(bytes, server.savedVideo(1, "我的新视频"));
	}

	@Test
	public void cancelledUploadKeepsItsOffsetAndTheRetryGoesOnFromIt() throws Exception {
		cancelThenResume(false, false);
	}

	@Test
	public void cancelledUploadGoesOnFromItsOffsetOnANewScreen() throws Exception {
		cancelThenResume(true, false);
	}

	@Test
	public void chunksRefusedWhenTheSessionEndsFailTheUploadAndTheRetryGoesOnFromTheLastTaken() throws Exception {
		cancelThenResume(false, true);
	}

	/**
	 * Cancels an upload part way (or ends the session, so the stand-in refuses the chunks), then resumes it with 继续,
	 * or after leaving, from a new screen for the same file.
	 */
	private void cancelThenResume(boolean newScreen, boolean sessionEnds) throws Exception {
		login("model@example.com", "123456");
		network(ConnectivityManager.TYPE_WIFI);
		// 3 << 20 is 3,145,728 bytes, large enough that the progress dialog shows progress above 0
		// while most of the file is still unsent.
		byte[] bytes = video(3 << 20);
		final File file = write("long.mp4", bytes);
		Intent intent = new Intent().putExtra("path", file.getAbsolutePath());
		final UploadVideoActivity page = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
		fill(page, "长 视频", "断点续传", "移动");
		page.findViewById(R.id.btn_upload).performClick();
		waitFor("part of the upload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog instanceof ProgressDialog && ((ProgressDialog) dialog).getProgress() > 0;
			}
		});
		// Either the cookie is replaced so the following chunks carry an ended session, or the
		// progress dialog's positive button cancels the upload.
		if (sessionEnds) {
			SharedPreference.SaveCookies(page, "MSSESSION=ended");
		} else {
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// The retry prompt replaces the progress dialog, so the wait ends once the latest alert is
		// no longer a ProgressDialog.
		waitFor("the retry dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("服务器异常,是否继续上传？", shadowOf(retry).getMessage());
		final SharedPreferences saved = page.getSharedPreferences("upload", 0);
		// A record such as "a#b#524288" gives an offset of 524288; only the third field is used
		// here.
		String[] record = saved.getString(file.getAbsolutePath(), "").split("#");
		int offset = Integer.parseInt(record[2]);
		// An offset strictly between 0 and the file length proves that the partial progress was
		// saved before the prompt.
		assertTrue(offset > 0 && offset < bytes.length);
		if (sessionEnds) {
			// Logging in again restores a session the server accepts, so the resumed chunks are
			// taken.
			login("model@example.com", "123456");
		}

		// The bytes already sent are spoilt in the file: only an upload that goes on at the offset,
		// into the same slot, leaves the server with the original video.
		byte[] spoilt = bytes.clone();
		Arrays.fill(spoilt, 0, offset, (byte) 0);
		write("long.mp4", spoilt);
		final UploadVideoActivity resumed;
		if (newScreen) {
			// Declining the retry, finishing and opening a new page with the same intent still
			// resumes, because the saved record is keyed by the path and not by the page.
			retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			page.finish();
			resumed = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
			fill(resumed, "长 视频", "断点续传", "移动");
			resumed.findViewById(R.id.btn_upload).performClick();
		} else {
			resumed = page;
			// The retry prompt's positive button (继续) resumes on the same page.
			retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		waitFor("the rest of the upload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return resumed.isFinishing();
			}
		});
		// the title's space reaches the server as a space
		assertArrayEquals(bytes, server.savedVideo(1, "长 视频"));
		// Once the whole file is uploaded, its resume record is removed.
		assertFalse(saved.contains(file.getAbsolutePath()));
	}

	@Test
	public void playIconTogglesThePreview() throws Exception {
		File file = write("preview.mp4", video(1000));
		// Registering the file's data source with a 5000 ms duration and no preparation delay lets
		// ShadowMediaPlayer prepare it as soon as the surface arrives.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ActivityController<UploadVideoActivity> controller = Robolectric.buildActivity(UploadVideoActivity.class,
				new Intent().putExtra("path", file.getAbsolutePath())).setup();
		UploadVideoActivity page = controller.get();
		TextureView preview = (TextureView) page.findViewById(R.id.preview_video);
		View play = page.findViewById(R.id.previre_play);
		// The host hands the preview its surface, which prepares the player.
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
		// Playing hides the icon; tapping the preview pauses and shows it again; the icon starts
		// playback once more.
		play.performClick();
		assertEquals(View.GONE, play.getVisibility());
		preview.performClick();
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		assertEquals(View.GONE, play.getVisibility());

		// leaving the screen pauses the preview; back on it, the icon starts it again
		controller.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		preview.performClick();
		assertEquals(View.VISIBLE, play.getVisibility());

		// leaving for good releases the player
		Field player = UploadVideoActivity.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		MediaPlayer mediaPlayer = (MediaPlayer) player.get(page);
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
	}

	@Test
	public void aFailedSlotRequestOffersTheRetry() throws Exception {
		login("model@example.com", "123456");
		network(ConnectivityManager.TYPE_WIFI);
		Intent intent = new Intent().putExtra("path", write("lost.mp4", video(1000)).getAbsolutePath());
		UploadVideoActivity page = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
		fill(page, "断网", "断网", "移动");
		// Wifi is still reported as active, so the click passes the page's network check and the
		// failure comes from the first request itself.
		dropNetwork();
		page.findViewById(R.id.btn_upload).performClick();
		waitFor("the retry dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// The null check covers the time before any alert exists; a ProgressDialog is the
				// upload in progress, not the prompt.
				return dialog != null && !(dialog instanceof ProgressDialog);
			}
		});
		assertEquals("服务器异常,是否继续上传？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// After the failure the button takes clicks again, so the user can start another attempt.
		assertTrue(page.findViewById(R.id.btn_upload).isClickable());
	}

	static byte[] video(int size) {
		// Random is seeded with the size, so any two calls with the same size return identical
		// bytes.
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		return bytes;
	}

	static File write(String name, byte[] bytes) throws Exception {
		File dir = new File(Constants.DUANKU_DIR);
		// mkdirs creates the directory when it is missing; FileOutputStream then replaces any
		// earlier file of that name, which lets the resume test spoil the file in place.
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	/** Makes the active network wifi or mobile, or none for -1. */
	static void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type stands for no network at all; otherwise a connected, available
		// NetworkInfo of that type with subtype 0 is installed.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Sets the title, description and tag fields that the upload click validates.
	 */
	private static void fill(Activity page, String title, String description, String tag) {
		((EditText) page.findViewById(R.id.title)).setText(title);
		((EditText) page.findViewById(R.id.description)).setText(description);
		((EditText) page.findViewById(R.id.all_tag)).setText(tag);
	}

	/**
	 * Returns s repeated n times, or an empty string for n of 0 or less.
	 */
	private static String repeat(String s, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(s);
		}
		return b.toString();
	}
}
