/*
 * Robolectric test that tapping a cell in user 1's album opens SpaceImageDetailActivity with that
 * cell's photo, and that tapping the full picture closes it. It reuses PhotoViewActivityTest's
 * static open, grid and idle.
 */
package com.ku6.modelspeak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.StandInTest;
import com.ku6.modelspeak.adapter.PhotoViewGridViewAdapter;
import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SpaceImageDetailActivityTest extends StandInTest {

	@Test
	public void tappingAPhotoShowsItFullScreenAndATapCloses() throws Exception {
		PhotoViewActivity album = PhotoViewActivityTest.open(PhotoViewActivity.class, 1);
		final StaggeredGridView grid = PhotoViewActivityTest.grid(album);
		waitFor("the album", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PhotoViewActivityTest.idle();
				// Two laid-out children mean both album photos have cells, so child 1 can be
				// tapped.
				return grid.getChildCount() == 2;
			}
		});
		grid.getChildAt(1).findViewById(R.id.iv_photoview).performClick();
		Intent intent = shadowOf(album).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), intent.getComponent().getClassName());
		PhotoViewDataEntity tapped = ((PhotoViewGridViewAdapter) grid.getAdapter()).data.get(1);
		// The detail screen gets the tapped entity under images; grid child 1 and adapter index 1
		// are the same photo here.
		assertEquals(tapped.getId(), ((PhotoViewDataEntity) intent.getSerializableExtra("images")).getId());

		final SpaceImageDetailActivity detail = Robolectric.buildActivity(SpaceImageDetailActivity.class, intent).setup().get();
		final ImageView picture = (ImageView) detail.findViewById(R.id.iv_space_image);
		// The full picture is set after the screen is built, so the test waits for a drawable
		// before tapping it.
		waitFor("the picture", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.getDrawable() != null;
			}
		});
		picture.performClick();
		assertTrue(detail.isFinishing());
	}
}
