/*
 * Unlike GetLiveDetailByStoreIdTask, hands the parsed detail straight to the callback, so any
 * success flag in it is left for the caller to check.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.utils.HttpUtils;

/**
 * Gets a store's detail page.
 */
public abstract class GetLiveStoreDetailTask extends BaseLiveTask<ReqLiveStoreDetailDto, ResLiveStoreDetailDto> {

    /**
     * Runs once added to JHTaskExecutor.
     */
    public GetLiveStoreDetailTask(Context context, ICallBack<ResLiveStoreDetailDto> callBack) {
        super(context, HttpUtils.getLiveStoreDetailUrl(), ResLiveStoreDetailDto.class, callBack);
    }
}
