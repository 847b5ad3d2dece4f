package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.ResStoreListsDto;

/**
 * A screen of the user's stores, told how loading them went.
 */
public interface IStoreEditListViewCallback {
    void successed(ResStoreListsDto data);

    void failed(String msg, boolean isNoNetWork);
}
