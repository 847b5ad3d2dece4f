/*
 * Pairs a success call and a failure call for loading and for saving qualifications, each with its
 * own result type.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

/**
 * Outcome of loading and of saving a store's qualifications.
 */
public interface ISubmitQualificationsCallback extends IBasePresenterCallback {
    void requestQualificationsSuccessed(ResQualificationsDto data);

    /**
     * A failure gives a readable reason and whether the network was missing.
     */
    void requestQualificationsFailed(String msg, boolean isNoNetWork);

    void submitQualificationsSuccessed(ResApplyCommentDto data);

    void submitQualificationsFailed(String msg, boolean isNoNetWork);
}
