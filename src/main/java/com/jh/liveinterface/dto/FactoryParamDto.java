package com.jh.liveinterface.dto;

import java.util.List;

/**
 * What a player is made with: the kind of live, how it is played, its keys and the player's
 * size.
 */
public class FactoryParamDto {
    private int liveType;
    private int playType;
    private List<ResLiveKeysDto> liveKeys;
    private int width;
    private int height;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public List<ResLiveKeysDto> getLiveKeys() {
        return liveKeys;
    }

    public void setLiveKeys(List<ResLiveKeysDto> liveKeys) {
        this.liveKeys = liveKeys;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
