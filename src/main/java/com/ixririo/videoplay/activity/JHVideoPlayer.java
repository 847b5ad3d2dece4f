/*
 * Plays a story's video in a FrameLayout that owns a MediaPlayer, the VideoView's surface, a
 * controller bar and a message text. play creates the player, which prepares asynchronously and
 * starts itself once prepared. pause and toggle act only on a prepared player, while stop and
 * release drop it, so the next play builds a new one. The surface callbacks attach the display
 * whenever the surface exists. While playing, updateControls reposts itself each second to refresh
 * the time.
 */
package com.ixririo.videoplay.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririo.videoplay.widget.VideoView;
import com.jinher.commonlib.R;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.callback.OnUpdateUIListener;

import java.util.Locale;

/**
 * The video player: plays its story's video through the system's MediaPlayer on a VideoView,
 * with a controller (play/pause and time) that a tap shows, and a message in place of the picture
 * when the story does not play. It plays only when told to; whether a story may play is decided
 * by its fragment.
 */
public class JHVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Milliseconds the controller stays up after dismissControllerDelayed before mHideController
     * hides it.
     */
    private static final long CONTROLLER_TIMEOUT = 3000;

    private VideoView mVideoView;
    private View mController;
    private ImageView mPlayButton;
    private TextView mTime;
    private TextView mMessage;
    /**
     * The VideoView's surface while it exists, else null; kept so a player made later can draw on
     * it.
     */
    private SurfaceHolder mSurface;
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and release, so position and duration are read only from a
     * prepared player.
     */
    private boolean mPrepared;
    private MediaDTO mStory;
    private VideoView.OnControllerTouchShow mOnControllerTouchShow;
    private OnUpdateUIListener mOnUpdateUIListener;

    private final Runnable mHideController = new Runnable() {
        @Override
        public void run() {
            showController(false);
        }
    };

    /**
     * Reposted each second by updateControls while playing, so the time text advances.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateControls();
        }
    };

    public JHVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        mController = findViewById(R.id.ll_video_controller);
        mPlayButton = (ImageView) findViewById(R.id.iv_video_play);
        mTime = (TextView) findViewById(R.id.tv_video_time);
        mMessage = (TextView) findViewById(R.id.tv_video_message);
        mVideoView.getHolder().addCallback(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController.getVisibility() == VISIBLE) {
                    showController(false);
                } else {
                    showController(true);
                    // A true return keeps the controller up; with no listener, or a false return,
                    // it hides after CONTROLLER_TIMEOUT.
                    if (mOnControllerTouchShow == null || !mOnControllerTouchShow.onControllerShow()) {
                        dismissControllerDelayed();
                    }
                }
            }
        });
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                // Each tap restarts the hide timer, so the controller stays up while in use.
                dismissControllerDelayed();
            }
        });
    }

    public void setOnControllerTouchShow(VideoView.OnControllerTouchShow onControllerTouchShow) {
        mOnControllerTouchShow = onControllerTouchShow;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }

    public MediaDTO getStory() {
        return mStory;
    }

    /**
     * Shows another story: what played stops.
     */
    public void setStory(MediaDTO story) {
        // Only the first story or a different id stops the old player; setting the same story
        // again keeps it playing.
        if (mStory == null || !mStory.getId().equals(story.getId())) {
            release();
            mMessage.setVisibility(GONE);
        }
        mStory = story;
    }

    /**
     * Plays the story, or goes on with it where it was paused.
     */
    public void play() {
        // An existing player is only resumed: while it is still preparing this returns, since
        // onPrepared starts it.
        if (mPlayer != null) {
            if (mPrepared && !mPlayer.isPlaying()) {
                mPlayer.start();
                updateControls();
            }
            return;
        }
        mMessage.setVisibility(GONE);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // Started here because a MediaPlayer can start only once preparation is done.
                mp.start();
                updateControls();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the player has stopped, so this shows the play icon and lets the
                // ticks lapse.
                updateControls();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop(getContext().getString(R.string.video_play_error));
                // Returning true marks the error handled, so the completion listener is not called
                // afterwards.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(mStory.getVideoUrl());
            // Without a surface yet, surfaceCreated attaches the display later.
            if (mSurface != null) {
                mPlayer.setDisplay(mSurface);
            }
            // onPrepared or onError reports how preparation ends.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A source that cannot be set fails here, before any callback, and shows the same
            // message as onError.
            stop(getContext().getString(R.string.video_play_error));
        }
    }

    /**
     * Stops playing and says why in place of the picture.
     */
    public void stop(String message) {
        release();
        mMessage.setText(message);
        mMessage.setVisibility(VISIBLE);
    }

    public void pause() {
        // isPlaying already checks mPrepared, so a missing or unprepared player is left alone.
        if (isPlaying()) {
            mPlayer.pause();
            updateControls();
        }
    }

    /**
     * Pauses or goes on; a story that was not let play stays as it is.
     */
    public void toggle() {
        if (isPlaying()) {
            pause();
        } else if (mPrepared) {
            play();
        }
    }

    public boolean isPlaying() {
        // mPrepared is true only while mPlayer exists, so this never touches a released player.
        return mPrepared && mPlayer.isPlaying();
    }

    public void release() {
        // Removing the tick first keeps updateControls from reading a released player.
        removeCallbacks(mTick);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        // Shows the play icon and empties the time text.
        updateControls();
    }

    public void showController(boolean show) {
        // Cancels a pending hide, so an earlier timer cannot cut this show short.
        removeCallbacks(mHideController);
        mController.setVisibility(show ? VISIBLE : GONE);
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.updateInteractionContent(show);
        }
    }

    public void dismissControllerDelayed() {
        // Removing first leaves only one pending hide, so the three seconds count from the latest
        // call.
        removeCallbacks(mHideController);
        postDelayed(mHideController, CONTROLLER_TIMEOUT);
    }

    private void updateControls() {
        // Removing first keeps at most one tick queued when several events call this.
        removeCallbacks(mTick);
        boolean playing = isPlaying();
        mPlayButton.setImageResource(playing ? R.drawable.ic_video_pause : R.drawable.ic_video_play);
        // At 75,400 ms of 200,000 ms this reads 01:15 / 03:20.
        mTime.setText(mPrepared ? time(mPlayer.getCurrentPosition()) + " / " + time(mPlayer.getDuration()) : "");
        if (playing) {
            postDelayed(mTick, 1000);
        }
    }

    private static String time(int ms) {
        // Whole seconds, truncated, with minutes not capped: 3,725,000 ms gives 62:05, and a
        // duration of -1 gives 00:00.
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Remembered so a player made after the surface appeared can still draw on it.
        mSurface = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurface = null;
        // The player is not released here; only its display is detached until the surface returns.
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
