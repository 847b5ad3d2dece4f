/*
 * Two pairs of outcomes, one for loading the licence and one for submitting it. Each pair is a
 * success carrying the server's answer, or a failure carrying its message and whether the network
 * was missing.
 */
package com.jh.live.fragments.callbacks;

import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;

/**
 * The business licence screen, told how loading and saving went.
 */
public interface ISubmitBusinessLicenseViewCallback {
    void requestLicenseSuccessed(ResBusinessLicenseInfoDto data);

    void requestLicenseFailed(String msg, boolean isNoNetWork);

    void submitLicenseSuccessed(ResBusinessLicenseDto data);

    void submitLicenseFailed(String msg, boolean isNoNetWork);
}
