/*
 * Asks the auth key address for new keys; initRequest, overridden by the caller, fills app, store
 * and live in a ReqJHLiveAuthKeyDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.utils.HttpUtils;

/**
 * Gets new keys of a live.
 */
public abstract class GetJHLiveAuthKeyTask extends BaseLiveTask<ReqJHLiveAuthKeyDto, ResJHLiveAuthKeyDto> {

    public GetJHLiveAuthKeyTask(Context context, ICallBack<ResJHLiveAuthKeyDto> callBack) {
        // Without a network the call fails before initRequest runs.
        super(context, HttpUtils.getJHLiveAuthKeyUrl(), ResJHLiveAuthKeyDto.class, callBack);
    }
}
