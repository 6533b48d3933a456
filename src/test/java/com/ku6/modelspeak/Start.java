/*
 * Launches MainActivity under Robolectric with native graphics on a 360×640 dp xhdpi screen and
 * waits until the home grid's adapter holds more than one item. It then lets about three more
 * seconds pass before printing every visible non-empty text in the window and saving the window as
 * a PNG under target. The print walk goes depth first from the decor view, so texts come out in
 * layout order, and hidden subtrees are skipped whole. The drawing comes after the waits because
 * the bitmap takes the decor view's size and content at that moment.
 */
package com.ku6.modelspeak;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start: launches the launcher activity as Android does, under Robolectric, against the stand-in
 * server; prints the texts on screen and writes target/start.png. Run with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends StandInTest {

	@Test
	public void start() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View root = activity.getWindow().getDecorView();
		waitFor("the home feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				StaggeredGridView grid = ((PullToRefreshStaggeredGridView) activity.findViewById(R.id.sv_comment))
						.getRefreshableView();
				// More than one item is required, not just a set adapter, so a feed with a single
				// entry still counts as not loaded.
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
			}
		});
		// The loop enters waitFor about 30 times, 100 ms apart, over 3000 ms of wall time. Its
		// condition is true at once, so the loop ends by the clock, not by the condition.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			waitFor("images", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return true;
				}
			});
			Thread.sleep(100);
		}
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		FileOutputStream stream = new FileOutputStream(out);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	private static void print(View view) {
		// An INVISIBLE or GONE view ends the walk for its whole subtree, so its children are not
		// printed even if they are themselves VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
