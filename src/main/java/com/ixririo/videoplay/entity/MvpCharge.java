package com.ixririo.videoplay.entity;

/**
 * One story of a category (a part of its series) and whether the current user may watch it:
 * free, or charged and bought.
 */
public class MvpCharge {
    private String StoryId;
    private String StoryName;
    private String VideoUrl;
    private boolean IsFree;
    private boolean IsBuy;

    public String getStoryId() {
        return StoryId;
    }

    public String getStoryName() {
        return StoryName;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public boolean isFree() {
        return IsFree;
    }

    public boolean isBuy() {
        return IsBuy;
    }
}
