package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's NEAudioQueue: the audio packet queue getAudioQueue fills.
 */
public class NEAudioQueue {
    public float first_pts;
    public float last_pts;
    public int nb_packets;
}
