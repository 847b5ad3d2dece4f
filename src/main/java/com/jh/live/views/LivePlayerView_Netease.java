package com.jh.live.views;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.io.IOException;

/**
 * A live player that plays the stream through NEMediaPlayer onto a surface. Made without a live,
 * it has no surface and only shows its pictures.
 */
public class LivePlayerView_Netease extends LivePlayerViewNew {
    private SurfaceView mSurface;
    private NEMediaPlayer mPlayer;

    public LivePlayerView_Netease(Context context) {
        super(context);
    }

    /**
     * The kind of live and how it is played come with the player's data; the P2P limit is for
     * players that share a stream between viewers, which this one does not.
     */
    public LivePlayerView_Netease(Context context, int liveType, int playType, int maxP2PNum) {
        super(context);
        mSurface = new SurfaceView(context);
        addView(mSurface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void startPlay(String url) {
        stopPlay();
        if (mSurface == null) {
            onPlayFailed();
            return;
        }
        mPlayer = new NEMediaPlayer();
        mPlayer.setDisplay(mSurface.getHolder());
        mPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer player) {
                player.start();
                onPlaySuccess();
            }
        });
        mPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer player, int what, int extra) {
                onPlayFailed();
                return true;
            }
        });
        try {
            if (mPlayer.setDataSource(url) < 0) {
                onPlayFailed();
                return;
            }
            mPlayer.prepareAsync(getContext());
        } catch (IOException e) {
            onPlayFailed();
        }
    }

    /**
     * A view that leaves its window, replaced or with its screen closed, stops its stream.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
