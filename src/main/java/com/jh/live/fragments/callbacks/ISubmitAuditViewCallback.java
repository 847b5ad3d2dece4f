package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;

/**
 * The audit screen, told how a submit went.
 */
public interface ISubmitAuditViewCallback {
    void submitAuditSuccessed(ResBusinessLicenseDto data);

    void submitAuditFailed(String msg, boolean isNoNetWork);
}
