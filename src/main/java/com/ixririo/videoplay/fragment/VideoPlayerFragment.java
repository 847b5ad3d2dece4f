package com.ixririo.videoplay.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.activity.JHVideoPlayer;
import com.ixririo.videoplay.entity.MvpCharge;
import com.ixririo.videoplay.util.MvpChargeListUtils;
import com.ixririo.videoplay.widget.VideoView;
import com.jinher.commonlib.R;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.callback.OnUpdateUIListener;
import com.jinher.videoplayinterface.constants.VideoPlayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The video screen's player. A story plays only when the charge list says it is free or bought;
 * otherwise the player says it must be paid for.
 */
public class VideoPlayerFragment extends Fragment {
    /** Each story has one video source, in standard definition. */
    private static final int DEFINITION_STANDARD = 0;

    private VideoPlayMode mPlayMode = VideoPlayMode.COMBINE;
    private MediaDTO mStory;
    private OnUpdateUIListener mOnUpdateUIListener;
    private VideoView.OnControllerTouchShow mOnControllerTouchShow;
    private JHVideoPlayer mPlayer;
    /**
     * The orientation asked for before Back turned the screen to portrait, asked for again once it
     * has; null when Back has not turned it.
     */
    private Integer mOrientationBeforeBack;

    public VideoPlayerFragment() {
    }

    public void setVideoPlayMode(VideoPlayMode mode) {
        mPlayMode = mode;
    }

    public void setMediaDTO(MediaDTO story) {
        mStory = story;
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }

    public void setOnControllerTouchShow(VideoView.OnControllerTouchShow onControllerTouchShow) {
        mOnControllerTouchShow = onControllerTouchShow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPlayer = (JHVideoPlayer) inflater.inflate(R.layout.fragment_video_player, container, false);
        mPlayer.setOnControllerTouchShow(mOnControllerTouchShow);
        mPlayer.setOnUpdateUIListener(mOnUpdateUIListener);
        if (mStory != null) {
            mPlayer.setStory(mStory);
        }
        return mPlayer;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayer.release();
        mPlayer = null;
    }

    public JHVideoPlayer getVideoPlayer() {
        return mPlayer;
    }

    public MediaDTO getStory() {
        return mStory;
    }

    /**
     * Plays the current story if the charge list lets it, else stops it; then the screen shows it.
     */
    public void playAndUpdateUi() {
        if (mPlayer == null || mStory == null) {
            return;
        }
        mPlayer.setStory(mStory);
        if (MvpChargeListUtils.getInstance().canPlay(mStory.getId())) {
            mPlayer.play();
        } else {
            mPlayer.stop(getString(R.string.video_need_pay));
        }
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.updateInteractionView();
            mOnUpdateUIListener.notifyDataChanged();
        }
    }

    /**
     * Switches to another story of the series.
     */
    public void playSeries(String storyId) {
        MvpCharge charge = MvpChargeListUtils.getInstance().getCharge(storyId);
        if (charge != null && mStory != null) {
            mStory = new MediaDTO(charge.getStoryId(), charge.getStoryName(), mStory.getText(),
                    mStory.getCategoryId(), charge.getVideoUrl());
            playAndUpdateUi();
        }
    }

    /**
     * The ids of the series' stories, in the charge list's order.
     */
    public List<String> getStoryIdList() {
        List<String> ids = new ArrayList<String>();
        List<MvpCharge> list = MvpChargeListUtils.getInstance().getChargeList();
        if (list != null) {
            for (MvpCharge charge : list) {
                ids.add(charge.getStoryId());
            }
        }
        return ids;
    }

    public int getDefinition() {
        return DEFINITION_STANDARD;
    }

    /**
     * This app plays no ads before a story.
     */
    public boolean isAdPlaying() {
        return false;
    }

    public void dismissControllerDelayed() {
        if (mPlayer != null) {
            mPlayer.dismissControllerDelayed();
        }
    }

    /**
     * The play/pause keys pause or go on with the story.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isPlayPauseKey(keyCode)) {
            if (mPlayer != null) {
                mPlayer.toggle();
            }
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return isPlayPauseKey(keyCode);
    }

    private static boolean isPlayPauseKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK;
    }

    /**
     * Back leaves full screen first, unless the mode plays in landscape only.
     */
    public boolean onBackPressed() {
        if (mPlayMode != VideoPlayMode.DOWNLOAD && Utils.isLand(getActivity())) {
            mOrientationBeforeBack = getActivity().getRequestedOrientation();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * Back's portrait holds only until the screen has turned: then turning the phone may go to
     * landscape again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mOrientationBeforeBack != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(mOrientationBeforeBack);
            mOrientationBeforeBack = null;
        }
    }
}
