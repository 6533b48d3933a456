/*
 * Robolectric tests for the photo upload screen. The first reaches it from the main screen's
 * square tab and its 上传图片 dialog item, answers the image picker with one more picture than
 * PublicWay.num allows, uploads, and checks that user 1's album grew by PublicWay.num. The second
 * cancels an upload while the server is held under its lock, then uploads with the network
 * dropped. In both cases it expects the failure toast with the screen left open.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.FUN.Img.PublicWay;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpLoadPhotoActivityTest extends StandInTest {

	@Test
	public void pickedPicturesAreUploadedIntoTheAlbum() throws Exception {
		login("model@example.com", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageview_tab_square).performClick();
		click(ShadowDialog.getLatestDialog(), "上传图片");
		final UpLoadPhotoActivity page = Robolectric.buildActivity(UpLoadPhotoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		// The picker opens at once; it answers with one picture more than allowed.
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		// The picker intent asks for any image type.
		assertEquals("image/*", pick.intent.getType());
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/photo1.png"));
		ClipData clip = null;
		// i runs from 0 to PublicWay.num inclusive, so the answer holds num + 1 pictures, one more
		// than allowed; with num 9 it holds 10.
		for (int i = 0; i <= PublicWay.num; i++) {
			Uri uri = Uri.fromFile(UploadVideoActivityTest.write("pic" + i + ".png", png));
			if (clip == null) {
				// The first URI creates the ClipData and each later one is added to it as a
				// further item.
				clip = ClipData.newRawUri("", uri);
			} else {
				clip.addItem(new ClipData.Item(uri));
			}
		}
		Intent answer = new Intent();
		answer.setClipData(clip);
		// The answer is delivered for the same intent the screen started, so the screen matches it
		// to its own request.
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, answer);
		assertEquals("最多只能选择" + PublicWay.num + "张图片", ShadowToast.getTextOfLatestToast());
		// The extra picture is dropped, so the count shows num of num.
		assertEquals("已选择" + PublicWay.num + "/" + PublicWay.num + "张",
				((TextView) page.findViewById(R.id.tv_photo_count)).getText().toString());

		page.findViewById(R.id.btn_upload_photo).performClick();
		waitFor("the photo upload", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.isFinishing();
			}
		});
		// The success toast is read once the screen is finishing, since it is shown when the
		// upload completes.
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// The user's album (2 seed photos) now holds them too.
		UserCenterUserInfoEntity user = new UserCenterUserInfoEntity();
		user.setId(1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfoentitiy", user);
		PhotoViewActivity album = Robolectric.buildActivity(PhotoViewActivity.class,
				new Intent().putExtras(bundle)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final StaggeredGridView grid = ((PullToRefreshStaggeredGridView) album.findViewById(R.id.photo_content)).getRefreshableView();
		waitFor("the album", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The album holds its 2 seed photos plus the num pictures that were kept.
				return grid.getAdapter().getCount() == 2 + PublicWay.num;
			}
		});
	}

	@Test
	public void aCancelledUploadOrALostNetworkFails() throws Exception {
		login("model@example.com", "123456");
		// Opened directly: the picker still opens at once, so its request is answered below with
		// two pictures.
		UpLoadPhotoActivity page = Robolectric.buildActivity(UpLoadPhotoActivity.class).setup().get();
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/photo1.png"));
		ClipData clip = ClipData.newRawUri("", Uri.fromFile(UploadVideoActivityTest.write("a.png", png)));
		clip.addItem(new ClipData.Item(Uri.fromFile(UploadVideoActivityTest.write("b.png", png))));
		Intent answer = new Intent();
		answer.setClipData(clip);
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);

		// 取消 while the first picture is on its way (the stand-in answers nothing while its lock is held) stops the
		// upload before the second; then the network drops
		synchronized (server) {
			page.findViewById(R.id.btn_upload_photo).performClick();
			((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitForFailure(page);
		// The toast record is cleared, so the next failure check cannot pass on the first
		// failure's toast.
		ShadowToast.reset();
		dropNetwork();
		page.findViewById(R.id.btn_upload_photo).performClick();
		waitForFailure(page);
	}

	private static void waitForFailure(UpLoadPhotoActivity page) throws Exception {
		waitFor("the failure", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// showedToast looks at every toast shown since the last reset, not only the latest
				// one.
				return ShadowToast.showedToast("上传失败，请重试");
			}
		});
		// A failed upload leaves the screen open so the user can retry.
		assertFalse(page.isFinishing());
	}
}
