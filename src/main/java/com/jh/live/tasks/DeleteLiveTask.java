/*
 * Fixes the delete address; the caller subclasses it and builds the ReqDeleteLive in initRequest,
 * which runs when the task executes.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqDeleteLive;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.HttpUtils;

/**
 * Deletes one of a store's lives.
 */
public abstract class DeleteLiveTask extends BaseLiveTask<ReqDeleteLive, ResulLivePraiseDto> {

    public DeleteLiveTask(Context context, ICallBack<ResulLivePraiseDto> callBack) {
        // A parsed answer the server refuses still reaches success().
        super(context, HttpUtils.getDeleteLiveUrl(), ResulLivePraiseDto.class, callBack);
    }
}
