package com.netease.neliveplayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Stand-in for the player SDK's BufferingTimeoutTask: after a buffering start, waits on
 * NEMediaPlayer.mLock; if the buffering end has not come within TIMEOUT_MS, the start is
 * reported through the player's notifyBufferingStartMsg. The handler holds the player only in
 * its private mWeakPlayer, which is read here by reflection.
 */
public class BufferingTimeoutTask extends Thread {
    static final long TIMEOUT_MS = 1000;
    private final NEMediaPlayer.EventHandler mHandler;

    public BufferingTimeoutTask(NEMediaPlayer.EventHandler handler) {
        mHandler = handler;
    }

    @Override
    public void run() {
        try {
            synchronized (NEMediaPlayer.mLock) {
                if (!NEMediaPlayer.timeOut.get()) {
                    NEMediaPlayer.mLock.wait(TIMEOUT_MS);
                }
                if (NEMediaPlayer.timeOut.getAndSet(true)) {
                    return;
                }
            }
            Field field = NEMediaPlayer.EventHandler.class.getDeclaredField("mWeakPlayer");
            field.setAccessible(true);
            NEMediaPlayer player = ((WeakReference<NEMediaPlayer>) field.get(mHandler)).get();
            if (player != null) {
                player.notifyBufferingStartMsg();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
