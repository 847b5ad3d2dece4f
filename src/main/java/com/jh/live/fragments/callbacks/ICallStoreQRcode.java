package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.StoreQRCodeDto;

/**
 * A store's QR code as the server answered, or why it could not be had.
 */
public interface ICallStoreQRcode {
    void successful(StoreQRCodeDto data);

    void faileds(String msg, boolean isNoNetWork);
}
