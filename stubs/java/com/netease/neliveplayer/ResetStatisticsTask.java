package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's ResetStatisticsTask: reports the statistics not yet sent before
 * the player switches to another URL, off the caller's thread.
 */
public class ResetStatisticsTask extends Thread {
    private final NEMediaPlayer mPlayer;

    public ResetStatisticsTask(NEMediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public void run() {
        mPlayer.sendRemainStatisticsData();
    }
}
