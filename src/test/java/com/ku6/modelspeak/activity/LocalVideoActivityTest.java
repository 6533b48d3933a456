/*
 * Fills the app's video folder with two videos and a text file, using
 * UploadVideoActivityTest.write, then opens the local-video list from MainActivity's menu. Only
 * the two videos may be listed, newest first. A row tap must play that file in LocalVideoPlayer,
 * and a row's upload button must open UploadVideoActivity with that row's file path.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest extends StandInTest {

	@Test
	public void listsTheFolderVideosToPlayOrUpload() throws Exception {
		login("model@example.com", "123456");
		// The folder is the app's; files other tests left there are cleared first.
		File[] left = new File(Constants.DUANKU_DIR).listFiles();
		// listFiles returns null when the folder does not exist yet, and the loop treats that as
		// nothing to delete.
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
		File older = UploadVideoActivityTest.write("older.3gp", new byte[300]);
		// Dating the .3gp a minute back fixes the order: the .mp4 is newer and must be row 0, with
		// the .3gp as row 1.
		older.setLastModified(System.currentTimeMillis() - 60000);
		File newer = UploadVideoActivityTest.write("newer.mp4", new byte[500]);
		// The .txt file must not be listed, which is why the count below is 2 and not 3.
		UploadVideoActivityTest.write("notes.txt", new byte[10]);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_localvideos).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		LocalVideoActivity page = Robolectric.buildActivity(LocalVideoActivity.class, start).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_localvideo);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("newer.mp4", ((TextView) first.findViewById(R.id.tv_localvideo_name)).getText().toString());

		// A row plays its file in LocalVideoPlayer.
		list.performItemClick(first, 0, 0);
		Intent play = shadowOf(page).getNextStartedActivity();
		LocalVideoPlayer player = Robolectric.buildActivity(LocalVideoPlayer.class, play).setup().get();
		// The player's VideoView gets the bare absolute path parsed as a Uri, with no scheme in
		// front of it.
		assertEquals(Uri.parse(newer.getAbsolutePath()), ((VideoView) player.findViewById(R.id.surface_view)).getVideoURI());

		// 上传 on another row opens the upload page with that file.
		second.findViewById(R.id.btn_localvideo_upload).performClick();
		Intent upload = shadowOf(page).getNextStartedActivity();
		assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
		// The upload intent carries the second row's file, the older .3gp, in its path extra.
		assertEquals(older.getAbsolutePath(), upload.getStringExtra("path"));
	}
}
