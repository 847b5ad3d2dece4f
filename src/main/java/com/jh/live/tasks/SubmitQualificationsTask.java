/*
 * Posts the qualifications the caller supplies through initRequest; the answer, a
 * ResApplyCommentDto, goes to success() and any error, with a no-network flag, goes to fail().
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.utils.HttpUtils;

/**
 * Saves a store's qualifications.
 */
public abstract class SubmitQualificationsTask extends BaseLiveTask<ReqSubmitQualificationsDto, ResApplyCommentDto> {

    public SubmitQualificationsTask(Context context, ICallBack<ResApplyCommentDto> callBack) {
        super(context, HttpUtils.getSubmitQualificationsUrl(), ResApplyCommentDto.class, callBack);
    }
}
