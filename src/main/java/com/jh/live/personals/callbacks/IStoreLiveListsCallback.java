/*
 * Splits the outcomes of the list load and of a delete into separate success and failure calls.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResBusniessLiveListInfo;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;

/**
 * Outcome of loading a store's lives and of deleting one.
 */
public interface IStoreLiveListsCallback extends IBasePresenterCallback {
    void successed(ResBusniessLiveListInfo data);

    void failed(String msg, boolean isNoNetWork);

    /**
     * The id is handed back beside the answer.
     */
    void deleteSuccessed(ResulLivePraiseDto data, String id);

    void deleteFailed(String msg, boolean isNoNetWork);
}
