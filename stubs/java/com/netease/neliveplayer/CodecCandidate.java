package com.netease.neliveplayer;

import android.media.MediaCodecInfo;

import java.util.Locale;

/**
 * Stand-in for the player SDK's CodecCandidate: ranks a device decoder for the default codec
 * selector, which takes the best one at rank 600 or more. Platform software decoders rank
 * below that, hardware (vendor OMX / Codec2) decoders above.
 */
public class CodecCandidate {
    public static final int RANK_SOFTWARE = 200;
    public static final int RANK_HARDWARE = 700;

    public MediaCodecInfo codecInfo;
    public int rank;
    public String mimeType;

    public static CodecCandidate create(MediaCodecInfo codecInfo, String mimeType) {
        String name = codecInfo.getName();
        if (name == null) {
            return null;
        }
        String lower = name.toLowerCase(Locale.US);
        if (!lower.startsWith("omx.") && !lower.startsWith("c2.")) {
            return null;
        }
        CodecCandidate candidate = new CodecCandidate();
        candidate.codecInfo = codecInfo;
        boolean software = lower.startsWith("omx.google.") || lower.startsWith("c2.android.")
                || lower.contains(".sw.");
        candidate.rank = software ? RANK_SOFTWARE : RANK_HARDWARE;
        return candidate;
    }

    public void bindMime(String mimeType) {
        this.mimeType = mimeType;
    }
}
