/*
 * Alone among these tasks it takes its address from the caller; StoreEditListPresenter passes the
 * URL set with setReqUrl.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreQRcodeDto;
import com.jh.live.tasks.dtos.results.StoreQRCodeDto;

/**
 * Gets a store's QR code from the given address.
 */
public abstract class GetStoreQRcodeTask extends BaseLiveTask<ReqStoreQRcodeDto, StoreQRCodeDto> {

    public GetStoreQRcodeTask(Context context, String url, ICallBack<StoreQRCodeDto> callBack) {
        // Only the result class is fixed here.
        super(context, url, StoreQRCodeDto.class, callBack);
    }
}
