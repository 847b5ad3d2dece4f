package com.jh.liveinterface.interfaces;

/**
 * What a live player view asks of the screen it is in.
 */
public interface ILivePlayerViewNewCallback {
    void goBackFromLivePlayer();

    /**
     * true to leave full screen, false to enter it.
     */
    void changeFullScreen(boolean toPortrait);

    void playSuccess();

    void playFailed();

    void onClickShare();

    /**
     * The live's keys have expired: the screen fetches new ones and hands them back.
     */
    void getNewLiveUrl();

    void setPraiseNum(boolean isPraise);

    void gotoH5DetailActivity();
}
