package com.jinher.videoplayinterface.constants;

/**
 * Stand-in for the video play component's interface: how a story is played. COMBINE is the
 * online screen with its interaction view; DOWNLOAD plays a cached story, in landscape only.
 */
public enum VideoPlayMode {
    COMBINE,
    DOWNLOAD
}
