/*
 * Stand-in for the Vitamio player's MediaController (the library is not available here): an
 * empty bar with no controls, since the stand-in VideoView plays nothing. The (Context, boolean,
 * View) form adds itself to the FrameLayout it is given, at its bottom.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, boolean fromXml, View container) {
        super(context);
        ((FrameLayout) container).addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
