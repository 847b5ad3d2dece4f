/*
 * Hosts a video player fragment and, unless the play mode is DOWNLOAD, an interaction fragment,
 * and passes updates between them. The launching intent supplies the play mode, a MediaDTO and an
 * optional screen orientation. onCreate stops audio playback, applies the mode and orientation,
 * adds both fragments on a fresh start, and requests the story's charge list. The result is stored
 * in the shared MvpChargeListUtils singleton and then refreshes the player and the interaction
 * fragment. Player events reach the interaction fragment through an OnUpdateUIListener that calls
 * the private ...ForActivity methods, and on rotation the interaction view moves between a
 * portrait and a landscape container.
 */
package com.ixririo.videoplay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.ixririo.publiccomponent.activity.MVPBaseFragmentActivity;
import com.ixririo.publiccomponent.video.Logger;
import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.entity.MvpCharge;
import com.ixririo.videoplay.entity.MvpChargeArg;
import com.ixririo.videoplay.entity.MvpChargeDto;
import com.ixririo.videoplay.entity.MvpChargeId;
import com.ixririo.videoplay.fragment.VideoInteractionNewStyleFragment;
import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.ixririo.videoplay.interfaces.IMVPChargeCallBack;
import com.ixririo.videoplay.net.GetStoryChargeListAPI;
import com.ixririo.videoplay.util.MvpChargeDialogUtils;
import com.ixririo.videoplay.util.MvpChargeListUtils;
import com.ixririo.videoplay.widget.VideoView;
import com.jinher.audioplayinterface.constants.MVPAudioPlayConstants;
import com.jinher.audioplayinterface.interfaces.IAudioPlayControl;
import com.jinher.audioplayinterface.interfaces.IGetAudioPlayControl;
import com.jinher.commonlib.R;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.callback.OnUpdateUIListener;
import com.jinher.videoplayinterface.constants.VideoPlayMode;

import java.util.ArrayList;
import java.util.List;

public class VideoNewStyleActivity extends MVPBaseFragmentActivity {

    /**
     * Intent extra keys: PLAY_MODE_EXTRA holds a serializable VideoPlayMode, VIDEO_DTO a
     * serializable MediaDTO and IS_SERIES_VIDEO a boolean; startActivity writes all three.
     */
    public static final String PLAY_MODE_EXTRA = "PlayModeExtra";
    public static final String VIDEO_DTO = "videoDTO";
    public static final String IS_SERIES_VIDEO = "isSeriesVideo";
    /**
     * One match-parent params object, reused each time updateScreenViews re-parents the
     * interaction view.
     */
    private final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private VideoPlayerFragment mPlayerFragment;
    private VideoInteractionNewStyleFragment mInteractionFragment;
    private FrameLayout mInteraction;
    private FrameLayout mInteractionLand;

    /**
     * Cached landscape flag, refreshed from Utils.isLand in onConfigurationChanged and onResume
     * and returned by isLandscape.
     */
    private boolean isLand = false;
    /**
     * Stays COMBINE when the intent carries no PLAY_MODE_EXTRA.
     */
    private VideoPlayMode mPlayMode = VideoPlayMode.COMBINE;
    private IAudioPlayControl audioPlayControl;

    /**
     * Story from the VIDEO_DTO extra. When it is null, loadVideoChargeData does nothing and a
     * fresh player fragment gets no MediaDTO.
     */
    private MediaDTO extra;

    /**
     * The two fragment fields are set only here. It runs for each attaching fragment, both when
     * onCreate's transaction commits and when the fragment manager restores fragments inside
     * super.onCreate.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment != null) {
            if (fragment instanceof VideoPlayerFragment) {
                mPlayerFragment = (VideoPlayerFragment) fragment;
                // The player asks this callback whether a touch should show its controller. It
                // answers false until the interaction fragment is attached, then defers to
                // checkControllerInsistent.
                mPlayerFragment.setOnControllerTouchShow(new VideoView.OnControllerTouchShow() {
                    @Override
                    public boolean onControllerShow() {
                        return mInteractionFragment == null ? false : mInteractionFragment.checkControllerInsistent();
                    }
                });
            } else if (fragment instanceof VideoInteractionNewStyleFragment) {
                mInteractionFragment = (VideoInteractionNewStyleFragment) fragment;
                mInteractionFragment.setActivity(this);
            }
        }
        // extra is read in onCreate after the restored fragments attach, so after a recreation this
        // title update is skipped and waits for updateInteractionViewForActivity.
        if (extra != null && mInteractionFragment != null) {
            mInteractionFragment.updatePlayerName(extra.getName(), extra.getText());
        }
    }

    /**
     * Read from the "comFrom" intent extra with 0 as default; only onBackPressed reads it.
     */
    private int comeFrom = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Empties the shared charge list, so the first loadVideoChargeData sees size 0 and shows
        // the progress dialog, and entries kept by an earlier instance are dropped.
        MvpChargeListUtils.getInstance().setChargeList(new ArrayList<MvpCharge>());
        // Looks up the audio-play component through ImplerControl. Only if it exists is its
        // control kept and playback stopped, so audioPlayControl stays null otherwise.
        IGetAudioPlayControl getPlayControl = (IGetAudioPlayControl) ImplerControl.getInstance()
                .getImpl(MVPAudioPlayConstants.MVPAudioPlay, "IGetAudioPlayControl", null);
        if (getPlayControl != null) {
            //获取控制接口
            audioPlayControl = getPlayControl.getControl(this);
            audioPlayControl.stopPlay();
        }

        // Must run before the fragments are built: the player fragment receives getPlayMode, and
        // the DOWNLOAD check below decides whether an interaction fragment is added at all.
        setModeAndOrientation();

        comeFrom = getIntent().getIntExtra("comFrom", 0);

        mInteraction = (FrameLayout) findViewById(R.id.fl_container_interaction);
        mInteractionLand = (FrameLayout) findViewById(R.id.fl_container_interaction_land);

        if (getIntent() != null && getIntent().hasExtra(VIDEO_DTO)) {
            extra = (MediaDTO) getIntent().getSerializableExtra(VIDEO_DTO);
        }
        // Built before the branch below so that both a newly created and a restored player
        // fragment receive the same forwarding listener.
        OnUpdateUIListener onUpdateUIListener = new OnUpdateUIListener() {
            @Override
            public void updateInteractionView() {
                VideoNewStyleActivity.this.updateInteractionViewForActivity();
            }

            @Override
            public void updateInteractionContent(boolean isShow) {
                VideoNewStyleActivity.this.updateInteractionContentForActivity(isShow);
            }

            @Override
            public void notifyDataChanged() {
                VideoNewStyleActivity.this.notifyDataChangedForActivity();
            }
        };
        // On recreation the fragment manager restores both fragments and onAttachFragment rebinds
        // the fields; adding them again would duplicate them, so the restored player is given its
        // story and listener again.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fm.beginTransaction();
            VideoPlayerFragment pFragment = new VideoPlayerFragment();
            pFragment.setVideoPlayMode(getPlayMode());
            if (extra != null) {
                pFragment.setMediaDTO(extra);
            }
            pFragment.setOnUpdateUIListener(onUpdateUIListener);
            beginTransaction.add(R.id.fl_container_video, pFragment);
            // In DOWNLOAD mode mInteractionFragment stays null, so every method here that checks
            // it skips the interaction work.
            if (VideoPlayMode.DOWNLOAD != mPlayMode) {
                beginTransaction.add(R.id.fl_container_interaction, new VideoInteractionNewStyleFragment());
            }
            beginTransaction.commit();
        } else if (mPlayerFragment != null) {
            mPlayerFragment.setVideoPlayMode(getPlayMode());
            mPlayerFragment.setMediaDTO(extra);
            mPlayerFragment.setOnUpdateUIListener(onUpdateUIListener);
        }
        // onResume calls this too, so a first launch issues the charge request from both onCreate
        // and onResume.
        loadVideoChargeData();
    }

    /**
     * Called on every onResume to stop audio playback again; does nothing when the audio component
     * was not found in onCreate.
     */
    private void cancelNotification() {
        if (audioPlayControl != null) {
            //通知停止播放
            audioPlayControl.stopPlay();
        }
    }

    /**
     * 获取播放模式，并根据模式设置初始的屏幕方向
     */
    private void setModeAndOrientation() {
        Intent intent = getIntent();
        if (intent.hasExtra(PLAY_MODE_EXTRA)) {
            //播放模式
            mPlayMode = (VideoPlayMode) intent.getSerializableExtra(PLAY_MODE_EXTRA);
        }

        // DOWNLOAD always forces landscape. Other modes apply the standard screenOrientation extra
        // if present; its default 0 equals SCREEN_ORIENTATION_LANDSCAPE. Comparing with
        // getRequestedOrientation first skips redundant requests.
        if (mPlayMode == VideoPlayMode.DOWNLOAD) {
            //离线、缓存必须是横屏显示
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (intent.hasExtra("android.intent.extra.screenOrientation")) {
            int orientation = intent.getIntExtra("android.intent.extra.screenOrientation", 0);
            if (orientation != getRequestedOrientation()) {
                setRequestedOrientation(orientation);
            }
        }
    }

    public VideoPlayMode getPlayMode() {
        return mPlayMode;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLand = Utils.isLand(VideoNewStyleActivity.this);

        updateScreenViews();
    }

    /**
     * Moves the interaction fragment's view into the container matching isLand. The child-count
     * check leaves an already placed view alone and skips updateStyle. Clearing the other
     * container first detaches the view, because addView throws when a child still has a parent.
     */
    private void updateScreenViews() {
        setFullscreen(isLand);

        if (mInteractionFragment != null) {
            View contentView = mInteractionFragment.getView();

            if (isLand) {
                if (mInteractionLand.getChildCount() == 0) {
                    mInteraction.removeAllViews();
                    mInteractionLand.addView(contentView, mParams);
                    contentView.setVisibility(View.VISIBLE);
                    mInteractionFragment.updateStyle();
                }
            } else {
                if (mInteraction.getChildCount() == 0) {
                    mInteractionLand.removeAllViews();
                    mInteraction.addView(contentView, mParams);
                    contentView.setVisibility(View.VISIBLE);
                    mInteractionFragment.updateStyle();
                }
            }
        }
        // Visibility is toggled even without an interaction fragment, so in DOWNLOAD mode only the
        // empty containers switch.
        mInteractionLand.setVisibility(isLand ? View.VISIBLE : View.GONE);
        mInteraction.setVisibility(isLand ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads charges on every resume; the progress dialog appears only while the shared list
        // holds at most one entry.
        loadVideoChargeData();
        isLand = Utils.isLand(VideoNewStyleActivity.this);

        // Re-layouts only when the device is landscape but the portrait container is still not
        // GONE, meaning the landscape layout has not been applied yet. A portrait resume changes
        // nothing here.
        if (isLand && (mInteraction != null && mInteraction.getVisibility() != View.GONE)) {
            updateScreenViews();
        }
        cancelNotification();
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit: OR adds it and AND with its complement removes
     * it, keeping all other window flags.
     */
    private void setFullscreen(boolean fullscreen) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (fullscreen) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        win.setAttributes(winParams);
    }

    public boolean isLandscape() {
        return this.isLand;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d("Tag", "onKeyDown:" + keyCode);
        // The player fragment gets the key first; the activity's default handling runs only when
        // there is no player fragment or it returns false.
        return (hasPlayerFragment() && mPlayerFragment.onKeyDown(keyCode, event))
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (hasPlayerFragment() && mPlayerFragment.onKeyUp(keyCode, event))
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Logger.td("back: " + getClass().getName());
        // The player may consume back by returning true; otherwise the activity finishes.
        if (!hasPlayerFragment() || !mPlayerFragment.onBackPressed()) {
            if (comeFrom == 1) {
            }
            finish();
            super.onBackPressed();

        }
    }

    private boolean hasPlayerFragment() {
        return mPlayerFragment != null;
    }

    private void updateInteractionContentForActivity(boolean isShown) {
        Logger.td("VideoNewStyleActivity:" + isShown);
        if (mInteractionFragment != null) {
            mInteractionFragment.updateContent(isShown);
        }
    }

    /**
     * 直接隐藏控制条
     */
    public void hideMediaController() {
        Logger.d("Tang", "VideoNewStyleActivity.hideMediaController");
        if (mPlayerFragment != null) {
            JHVideoPlayer videoPlayer = mPlayerFragment.getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.showController(false);
            }
        }
    }

    /**
     * Overload that launches with isSeriesVideo set to false.
     */
    public static void startActivity(Context mContext, MediaDTO story, VideoPlayMode mode) {
        startActivity(mContext, story, mode, false);
    }

    /**
     * onCreate reads PLAY_MODE_EXTRA and VIDEO_DTO back from this intent.
     */
    public static void startActivity(Context mContext, MediaDTO story, VideoPlayMode mode, boolean isSeriesVideo) {
        Intent intent = new Intent(mContext, VideoNewStyleActivity.class);
        intent.putExtra(PLAY_MODE_EXTRA, mode);
        intent.putExtra(VIDEO_DTO, story);
        intent.putExtra(IS_SERIES_VIDEO, isSeriesVideo);
        mContext.startActivity(intent);
    }

    /**
     * Reached through the listener's updateInteractionView. It refreshes counts, the review region
     * and the content, then sets the title from the player's current story rather than from extra,
     * so it follows series changes.
     */
    private void updateInteractionViewForActivity() {
        if (mInteractionFragment != null) {
            mInteractionFragment.updateNumView();
            mInteractionFragment.updateReviewRegion();
            mInteractionFragment.updateContentView();
            if (mPlayerFragment != null) {
                JHVideoPlayer videoPlayer = mPlayerFragment.getVideoPlayer();
                if (videoPlayer != null) {
                    mInteractionFragment.updatePlayerName(videoPlayer.getStory().getName(), videoPlayer.getStory().getText());
                }
            }
        }
    }

    /**
     * @return the current story, or null if there is no player fragment
     */
    public MediaDTO getStory() {
        return mPlayerFragment != null ? mPlayerFragment.getStory() : null;
    }

    /**
     * Reached through the listener's notifyDataChanged. It sends the player's story id list to
     * updateSeries, the same step the charge-load success path takes.
     */
    private void notifyDataChangedForActivity() {
        if (mInteractionFragment != null && mPlayerFragment != null) {
            mInteractionFragment.updateSeries(mPlayerFragment.getStoryIdList());
        }
    }

    /**
     * This and the three delegates below dereference mPlayerFragment without a check, so callers
     * must wait until the player fragment has attached.
     */
    public int getDefinition() {
        return mPlayerFragment.getDefinition();
    }

    public void playSeries(String storyId) {
        mPlayerFragment.playSeries(storyId);
    }

    public boolean isAdPlaying(){
        return mPlayerFragment.isAdPlaying();
    }

    public void dismissControllerDelayed(){
        mPlayerFragment.dismissControllerDelayed();
    }

    @Override
    protected void onDestroy() {
        // Empties the shared singleton list on destroy so this video's charge entries are not left
        // in it.
        MvpChargeListUtils.getInstance().setChargeList(new ArrayList<MvpCharge>());
        super.onDestroy();
    }

    /**
     * Runs from both onCreate and onResume. It does nothing when extra is null.
     */
    public void loadVideoChargeData() {
        // Example: after onCreate the list has 0 entries, so the dialog shows. On a later resume
        // following a success with 3 entries, the request reruns without the dialog. A success
        // with exactly one entry keeps showing the dialog on each reload.
        if (extra != null) {
            final List<MvpCharge> chargeList = MvpChargeListUtils.getInstance().getChargeList();
            if (chargeList == null || chargeList.size() <= 1) {
                MvpChargeDialogUtils.showDialogProgress(VideoNewStyleActivity.this, "加载中,请稍后...");
            }
            GetStoryChargeListAPI task = new GetStoryChargeListAPI(VideoNewStyleActivity.this.getApplicationContext(),
                    new IMVPChargeCallBack<MvpChargeDto>() {
                        @Override
                        public void success(MvpChargeDto obj) {
                            // Results arriving after destroy are dropped. A non-empty result
                            // replaces the shared list before the player replays and the
                            // interaction fragment refreshes its series and selection, so both
                            // read the new charges. Null or empty data only hides the dialog and
                            // shows a toast.
                            if (!VideoNewStyleActivity.this.isDestroyed()) {
                                if (obj.getData() != null && obj.getData().size() > 0) {
                                    MvpChargeDialogUtils.hiddenDialogProgress();
                                    MvpChargeListUtils.getInstance().setChargeList(obj.getData());
                                    if (mPlayerFragment != null) {
                                        mPlayerFragment.playAndUpdateUi();

                                    }
                                    if (mInteractionFragment != null && mPlayerFragment != null) {
                                        mInteractionFragment.updateSeries(mPlayerFragment.getStoryIdList());
                                        mInteractionFragment.updateSelectVideo();
                                    }

                                } else {
                                    MvpChargeDialogUtils.hiddenDialogProgress();
                                    Toast.makeText(VideoNewStyleActivity.this, "暂没获取到视频的收费情况 ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void fail(String errMsg) {
                            if (VideoNewStyleActivity.this != null) {
                                MvpChargeDialogUtils.hiddenDialogProgress();
                            }

                        }
                    }) {
                @Override
                public MvpChargeArg initRequest() {
                    return new MvpChargeArg(new MvpChargeId(AppSystem.getInstance().getAppId(),
                            extra.getCategoryId(),
                            ContextDTO.getCurrentUserId()));
                }
            };
            // The task is queued on JHTaskExecutor, so the callbacks run after this method
            // returns, which is why success checks isDestroyed.
            JHTaskExecutor.getInstance().addTask(task);
        }
    }

}
