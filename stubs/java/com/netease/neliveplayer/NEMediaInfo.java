package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's NEMediaInfo: the player name and decoders getMediaInfo reports.
 */
public class NEMediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoderMode;
    public String mVideoStreamType;
    public String mAudioDecoderMode;
    public String mAudioStreamType;
}
