/*
 * Saves the licence posted as a ReqSubmitBusinessLicenseDto; the caller overrides initRequest, so
 * the request is built when the task runs, not when it is created.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.utils.HttpUtils;

/**
 * Saves a store's business licence.
 */
public abstract class SubmitBusinessLicenseTask extends BaseLiveTask<ReqSubmitBusinessLicenseDto, ResBusinessLicenseDto> {

    public SubmitBusinessLicenseTask(Context context, ICallBack<ResBusinessLicenseDto> callBack) {
        super(context, HttpUtils.getSubmitBusinessLicenseUrl(), ResBusinessLicenseDto.class, callBack);
    }
}
