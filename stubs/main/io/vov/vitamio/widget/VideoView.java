/*
 * Stand-in for the Vitamio player's VideoView (its native libraries are not available here): a
 * SurfaceView that keeps the state a player would (URI, playing or not, position) but decodes and
 * draws nothing. Every call is safe in any state. The first start() after a URI reports the video
 * prepared (OnPreparedListener, on the main thread); nothing ever completes, fails or buffers, so
 * those listeners are only kept.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
    private int mVideoQuality;
    private boolean mTimedTextShown;
    private MediaController mMediaController;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mMediaPlayer = new MediaPlayer(getContext());
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
    }

    public Uri getVideoURI() {
        return mUri;
    }

    public void setVideoQuality(int quality) {
        mVideoQuality = quality;
    }

    public void setTimedTextShown(boolean shown) {
        mTimedTextShown = shown;
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** Plays if there is a player; the first start after a URI reports it prepared. */
    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        mPlaying = true;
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
        mPlaying = false;
    }

    /** Releases the player: nothing plays until the next setVideoURI. */
    public void stopPlayback() {
        mMediaPlayer = null;
        mPrepared = false;
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long msec) {
        if (mMediaPlayer != null) {
            mPosition = msec;
        }
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    /** No picture is decoded, so there is nothing to scale. */
    public void setVideoLayout(int layout, float aspectRatio) {
    }
}
