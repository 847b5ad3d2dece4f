package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.FactoryParamDto;

/**
 * A live player view as another component holds it: handed a live's keys, it plays the "url"
 * key; the callback hears how it goes.
 */
public interface ILivePlayerView {
    void setData(FactoryParamDto param, boolean showBarrage, boolean showReport, String liveImgUrl, String reportInfo,
                 String reportTel, String storeName, boolean autoPlay);

    void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback);

    void stopLiveAndShowPlay();

    boolean onKeyGoBack();
}
