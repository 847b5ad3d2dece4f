/*
 * Posts the audit request that the caller builds in initRequest and parses the reply as
 * ResBusinessLicenseDto, the same type a licence save returns.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitAuditDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.utils.HttpUtils;

/**
 * Submits a store for audit.
 */
public abstract class SubmitAuditTask extends BaseLiveTask<ReqSubmitAuditDto, ResBusinessLicenseDto> {

    public SubmitAuditTask(Context context, ICallBack<ResBusinessLicenseDto> callBack) {
        super(context, HttpUtils.getSubmitAuditUrl(), ResBusinessLicenseDto.class, callBack);
    }
}
