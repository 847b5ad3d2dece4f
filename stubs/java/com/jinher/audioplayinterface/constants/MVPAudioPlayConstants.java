package com.jinher.audioplayinterface.constants;

/**
 * Stand-in for the audio play component's interface: its name in the component registry. This
 * app does not hold the component, so the registry answers null for it.
 */
public class MVPAudioPlayConstants {
    public static final String MVPAudioPlay = "MVPAudioPlay";
}
