package com.jinher.audioplayinterface.interfaces;

import android.content.Context;

/**
 * Stand-in for the audio play component's interface: gives the control of its playback.
 */
public interface IGetAudioPlayControl {
    IAudioPlayControl getControl(Context context);
}
