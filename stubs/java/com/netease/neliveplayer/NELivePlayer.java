package com.netease.neliveplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the player SDK's NELivePlayer: the player interface NEMediaPlayer implements,
 * with the listeners it notifies and the callback of initDecryption.
 */
public interface NELivePlayer {

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen);
    }

    /** Returns true when the error was handled; otherwise the player reports completion. */
    interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer mp, int what, int extra);
    }

    interface OnVideoParseErrorListener {
        void onVideoParseError(NELivePlayer mp);
    }

    /** Result of initDecryption's key request. */
    interface Callback {
        void onSuccess();

        void onFail(String reason);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoParseErrorListener(OnVideoParseErrorListener listener);

    int setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    String getDataSource();

    void prepareAsync(Context context) throws IllegalStateException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void seekTo(long msec) throws IllegalStateException;

    void reset();

    void release();

    void resetListeners();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    long getPlayableDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setVolume(float volume);

    void setMute(boolean mute);

    void setPlaybackSpeed(float speed);

    void setPlaybackTimeout(long timeoutInMs);

    void setHardwareDecoder(boolean on);

    void setShouldAutoplay(boolean autoplay);

    void setBufferStrategy(int mode);

    void setLogLevel(int logLevel);

    void setLogPath(int level, String path);

    int switchContentUrl(String url);

    boolean getSnapshot(Bitmap bitmap);

    NEMediaInfo getMediaInfo();

    void getAudioQueue(NEAudioQueue audioQueue);

    String getVersion();

    void initDecryption(Context context, String appKey, String appSecret, String deviceId, String encryptedToken, Callback callback);
}
