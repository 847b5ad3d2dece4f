package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;

/**
 * The store detail screen, told how its loads went. A detail the server does not have comes as
 * null.
 */
public interface ILiveStoreDetailViewCallback {
    void getLiveDetailSuccessed(ResLiveStoreDetailDto data);

    void getLiveDetailFailed(String msg, boolean isNoNetWork);

    void getJHLiveAuthKeySuccessed(ResJHLiveAuthKeyDto data);

    void getJHLiveAuthKeyFailed(String msg, boolean isNoNetWork);
}
