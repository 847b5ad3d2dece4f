package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailByStoreIdDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;
import com.jh.live.utils.HttpUtils;

/**
 * Gets the live a store shows first; an answer that is not a success is told as a failure with
 * the server's reason.
 */
public abstract class GetLiveDetailByStoreIdTask extends BaseLiveTask<ReqLiveDetailByStoreIdDto, ResLiveDetailDto> {

    public GetLiveDetailByStoreIdTask(Context context, final ICallBack<ResLiveDetailDto> callBack) {
        super(context, HttpUtils.getLiveDetailByStoreIdUrl(), ResLiveDetailDto.class, new ICallBack<ResLiveDetailDto>() {
            @Override
            public void success(ResLiveDetailDto obj) {
                if (obj.isIsSuccess()) {
                    callBack.success(obj);
                } else {
                    callBack.fail(obj.getMessage(), false);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                callBack.fail(errMsg, isNoNetWork);
            }
        });
    }
}
