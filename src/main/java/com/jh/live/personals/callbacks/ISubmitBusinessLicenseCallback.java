/*
 * Implemented by SubmitBusinessLicensePresenter, which forwards each of the four calls to the
 * same-named method of the licence screen's callback.
 */
package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;

/**
 * Outcome of loading and of saving a business licence.
 */
public interface ISubmitBusinessLicenseCallback extends IBasePresenterCallback {
    void requestLicenseSuccessed(ResBusinessLicenseInfoDto data);

    /**
     * isNoNetWork tells a missing network apart from other failures.
     */
    void requestLicenseFailed(String msg, boolean isNoNetWork);

    void submitLicenseSuccessed(ResBusinessLicenseDto data);

    void submitLicenseFailed(String msg, boolean isNoNetWork);
}
