/*
 * Posts a ReqBusniessBaseInfo built in the caller's initRequest to the live list address and
 * parses the answer as ResBusniessLiveListInfo.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusniessBaseInfo;
import com.jh.live.tasks.dtos.results.ResBusniessLiveListInfo;
import com.jh.live.utils.HttpUtils;

/**
 * Gets a store's lives.
 */
public abstract class GetBusinessLiveListTask extends BaseLiveTask<ReqBusniessBaseInfo, ResBusniessLiveListInfo> {

    /**
     * Only its application context is kept.
     */
    public GetBusinessLiveListTask(Context context, ICallBack<ResBusniessLiveListInfo> callBack) {
        super(context, HttpUtils.getBusinessLiveListUrl(), ResBusniessLiveListInfo.class, callBack);
    }
}
