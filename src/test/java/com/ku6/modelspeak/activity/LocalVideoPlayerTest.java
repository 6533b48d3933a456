/*
 * Plays a file from the app's video folder through LocalVideoActivity and LocalVideoPlayer. The
 * list's first row starts the player, which must play in landscape and full screen, with the
 * picture filling the height. An upward swipe on the picture raises the music volume by two steps
 * and shows the volume panel with a percentage, and lifting the finger hides the panel.
 * Robolectric's metadata shadow gives the file a 3000 ms duration, and idling the main looper that
 * long makes the player finish by itself.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerTest {

	@Test
	public void playsALocalFileFullScreenSwipesTheVolumeAndReturnsAtTheEnd() throws Exception {
		File file = new File(Constants.DUANKU_DIR, "walk.mp4");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The bytes are all zeros. The duration the test relies on comes from the metadata
		// registered below, not from the file's content.
		out.write(new byte[1024]);
		out.close();
		// the platform knows the file is 3 s long
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

		LocalVideoActivity videos = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
		((ListView) videos.findViewById(R.id.lv_localvideo)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals(file.getPath(), intent.getExtras().getString("localplayaddress"));
		LocalVideoPlayer player = Robolectric.buildActivity(LocalVideoPlayer.class, intent).setup().get();

		VideoView video = (VideoView) player.findViewById(R.id.surface_view);
		assertEquals(file.getPath(), video.getVideoURI().toString());
		assertTrue(video.isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View picture = player.findViewById(R.id.centerLayout);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.getLayoutParams().height);

		// a swipe up on the picture turns the volume up two steps and shows its percentage
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 leaves room below the stream's maximum for the two steps up.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		long t = SystemClock.uptimeMillis();
		// The finger moves from y 300 to 240, 60 px up in two 30 px moves. The assertion requires
		// this to become exactly two volume steps, 5 to 7.
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 270, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 240, 0));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, player.findViewById(R.id.gesture_volume_layout).getVisibility());
		// The percentage uses integer division: with a maximum of 15, 7 * 100 / 15 = 46, shown as
		// "46%".
		assertEquals(7 * 100 / max + "%", ((TextView) player.findViewById(R.id.geture_tv_volume_percentage)).getText().toString());
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, 240, 0));
		// isShown rather than visibility, so the panel also counts as hidden when a parent of it
		// is no longer visible.
		assertFalse(player.findViewById(R.id.gesture_volume_layout).isShown());

		assertFalse(player.isFinishing());
		// The player must still be open before the file's 3 s have passed and must finish once the
		// looper has run through them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(player.isFinishing());
	}
}
