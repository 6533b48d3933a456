/*
 * Checks the recording flow from the main screen's tab through the recorder to the upload page. It
 * logs in, opens the tab and chooses "拍摄", then plays the camera app by writing 2048 bytes to the
 * output Uri and returning RESULT_OK.
 */
package com.ku6.modelspeak.FUN.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.activity.UploadVideoActivity;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FFmpegRecorderActivityTest extends StandInTest {

	@Test
	public void recordedVideoGoesToTheUploadPage() throws Exception {
		login("model@example.com", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageview_tab_square).performClick();
		// The tab opens a dialog, and its "拍摄" button starts the recorder.
		click(ShadowDialog.getLatestDialog(), "拍摄");
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(FFmpegRecorderActivity.class.getName(), start.getComponent().getClassName());

		// The camera app records into the file it is given.
		FFmpegRecorderActivity recorder = Robolectric.buildActivity(FFmpegRecorderActivity.class, start).setup().get();
		// Setting up the recorder is expected to fire a video-capture request at once.
		ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The bytes are written through the app's content resolver to the Uri the recorder handed
		// out, just as a camera app would.
		OutputStream out = recorder.getContentResolver().openOutputStream(output);
		out.write(new byte[2048]);
		out.close();
		shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

		Intent upload = shadowOf(recorder).getNextStartedActivity();
		assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
		File video = new File(upload.getStringExtra("path"));
		// The video must end up directly in DUANKU_DIR, which the base test points at fresh
		// external storage for each test.
		assertEquals(new File(Constants.DUANKU_DIR).getAbsolutePath(), video.getParent());
		// The size matching what was written shows the recorded bytes reached the file handed to
		// the upload page.
		assertEquals(2048, video.length());
		assertTrue(recorder.isFinishing());
	}
}
