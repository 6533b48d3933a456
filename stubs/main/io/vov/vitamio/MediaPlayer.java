/*
 * Stand-in for the Vitamio player (its native libraries are not available here): the constants
 * and listener interfaces the app uses with widget.VideoView. It plays nothing.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {

    public static final int VIDEOQUALITY_HIGH = 16;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public MediaPlayer(Context ctx) {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
}
