package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's StatisticsLogTask: reports the statistics not yet sent when the
 * player is released, off the caller's thread.
 */
public class StatisticsLogTask extends Thread {
    private final NEMediaPlayer mPlayer;

    public StatisticsLogTask(NEMediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public void run() {
        mPlayer.sendRemainStatisticsData();
    }
}
