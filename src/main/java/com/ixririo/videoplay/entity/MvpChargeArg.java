package com.ixririo.videoplay.entity;

/**
 * The request of the story charge list.
 */
public class MvpChargeArg {
    private MvpChargeId arg;

    public MvpChargeArg(MvpChargeId arg) {
        this.arg = arg;
    }
}
