package com.jinher.audioplayinterface.interfaces;

/**
 * Stand-in for the audio play component's interface: the control of its playback.
 */
public interface IAudioPlayControl {
    void stopPlay();
}
