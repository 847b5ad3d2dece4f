/*
 * Receives a GetLiveMapListResNew response on success, or an error string on failure.
 */
package com.jh.storeslivecomponent.interfaces;

import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;

public interface IStoreMapCallBack {
    void success(GetLiveMapListResNew getLiveMapListRes);
    void fail(String err);
}
