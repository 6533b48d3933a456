/*
 * Stand-in for the Vitamio player's VideoView (its native libraries are not available here): a
 * SurfaceView that keeps the state a player would (URI, playing or not, position) but decodes and
 * draws nothing. Every call is safe in any state. The first start() after a URI reports the video
 * prepared (OnPreparedListener, on the main thread). While playing, the position runs with the
 * clock; a local file whose length the platform's MediaMetadataRetriever knows completes at its end
 * (OnCompletionListener, on the main thread); a stream never ends. Nothing fails or buffers, so
 * those listeners, like the quality, timed-text and controller settings, are ignored.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {

    public static final int VIDEO_LAYOUT_SCALE = 1;

    private Uri mUri;
    /** A player exists from setVideoURI until stopPlayback. */
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mPosition;
    /** Length in ms of a local file, -1 when unknown (a stream). */
    private long mDuration = -1;
    /** Clock time at which mPosition was last taken while playing. */
    private long mStartedAt;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mMediaPlayer = new MediaPlayer(getContext());
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
        mHandler.removeCallbacks(mComplete);
        mDuration = duration(uri);
    }

    private static long duration(Uri uri) {
        if (uri == null || (uri.getScheme() != null && !"file".equals(uri.getScheme()))) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released already
            }
        }
    }

    public Uri getVideoURI() {
        return mUri;
    }

    public void setVideoQuality(int quality) {
    }

    public void setTimedTextShown(boolean shown) {
    }

    public void setMediaController(MediaController controller) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
    }

    /** Plays if there is a player; the first start after a URI reports it prepared. */
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        if (!mPlaying) {
            mPlaying = true;
            run();
        }
        if (!mPrepared) {
            mPrepared = true;
            final MediaPlayer player = mMediaPlayer;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (player == mMediaPlayer && mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(player);
                    }
                }
            });
        }
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mComplete);
    }

    /** Takes the clock from mPosition and, for a known length, schedules the completion. */
    private void run() {
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mComplete);
        if (mDuration >= 0) {
            mHandler.postDelayed(mComplete, Math.max(0, mDuration - mPosition));
        }
    }

    /** Releases the player: nothing plays until the next setVideoURI. */
    public void stopPlayback() {
        mMediaPlayer = null;
        mPrepared = false;
        mPlaying = false;
        mHandler.removeCallbacks(mComplete);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long msec) {
        if (mMediaPlayer != null) {
            mPosition = msec;
            if (mPlaying) {
                run();
            }
        }
    }

    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration >= 0 ? Math.min(position, mDuration) : position;
    }

    /** No picture is decoded, so there is nothing to scale. */
    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
