/*
 * Binds the licence address and result class; the caller overrides initRequest to fill a
 * ReqBusinessLicenseDto with store, status, claim flag and user.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;
import com.jh.live.utils.HttpUtils;

/**
 * Gets a store's business licence.
 */
public abstract class GetBusinessLicenseTask extends BaseLiveTask<ReqBusinessLicenseDto, ResBusinessLicenseInfoDto> {

    public GetBusinessLicenseTask(Context context, ICallBack<ResBusinessLicenseInfoDto> callBack) {
        // The answer is passed on without checking any success flag.
        super(context, HttpUtils.getBusinessLicenseUrl(), ResBusinessLicenseInfoDto.class, callBack);
    }
}
