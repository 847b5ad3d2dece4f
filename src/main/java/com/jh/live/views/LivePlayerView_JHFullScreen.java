package com.jh.live.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.jh.app.util.BaseToastV;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jinher.commonlib.R;

/**
 * The player view other components get: it plays through NEMediaPlayer and answers its own
 * buttons until a callback is set: back closes its screen, full screen turns it, a failure is
 * told in a toast; it has nothing to share, praise or open. Screens override what they do more.
 */
public class LivePlayerView_JHFullScreen extends LivePlayerView_Netease implements ILivePlayerView, ILivePlayerViewNewCallback {

    public LivePlayerView_JHFullScreen(Context context) {
        super(context, 0, 0, 0);
        setILivePlayerViewCallback(this);
    }

    @Override
    public void goBackFromLivePlayer() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void changeFullScreen(boolean toPortrait) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(toPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void playSuccess() {
    }

    @Override
    public void playFailed() {
        BaseToastV.getInstance(getContext()).showToastShort(getContext().getString(R.string.live_play_failed));
    }

    @Override
    public void onClickShare() {
        BaseToastV.getInstance(getContext()).showToastShort(getContext().getString(R.string.err_not_support_share));
    }

    @Override
    public void getNewLiveUrl() {
        playFailed();
    }

    @Override
    public void setPraiseNum(boolean isPraise) {
    }

    @Override
    public void gotoH5DetailActivity() {
    }
}
