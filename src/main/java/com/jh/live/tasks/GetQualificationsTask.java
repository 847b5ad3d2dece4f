/*
 * Loads qualifications from their fixed address; an answer that cannot be parsed becomes a
 * request-failed error at the callback's fail().
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqQualificationsDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;
import com.jh.live.utils.HttpUtils;

/**
 * Gets a store's qualifications.
 */
public abstract class GetQualificationsTask extends BaseLiveTask<ReqQualificationsDto, ResQualificationsDto> {

    public GetQualificationsTask(Context context, ICallBack<ResQualificationsDto> callBack) {
        // The request body is whatever initRequest returns, formatted as JSON.
        super(context, HttpUtils.getQualificationsUrl(), ResQualificationsDto.class, callBack);
    }
}
