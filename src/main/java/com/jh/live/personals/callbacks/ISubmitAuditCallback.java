/*
 * Implemented by SubmitAuditPresenter, which passes both outcomes on unchanged to the audit
 * screen's callback.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;

/**
 * Outcome of an audit submit.
 */
public interface ISubmitAuditCallback extends IBasePresenterCallback {
    void submitAuditSuccessed(ResBusinessLicenseDto data);

    void submitAuditFailed(String msg, boolean isNoNetWork);
}
