package com.jh.live.personals;

import android.content.Context;
import android.text.TextUtils;

import com.jh.live.fragments.callbacks.ISubmitBusinessLicenseViewCallback;
import com.jh.live.models.SubmitBusinessLicenseModel;
import com.jh.live.personals.callbacks.ISubmitBusinessLicenseCallback;
import com.jh.live.tasks.dtos.requests.ReqSubmitBusinessLicenseInfoDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseInfoDto;

/**
 * Keeps the business licence screen's form in its model, loads and saves it, and hands the
 * outcomes to the screen. Made before the screen has a context, so it keeps references only.
 */
public class SubmitBusinessLicensePresenter implements ISubmitBusinessLicenseCallback {
    private final ISubmitBusinessLicenseViewCallback mView;
    private final SubmitBusinessLicenseModel mModel;

    public SubmitBusinessLicensePresenter(Context context, ISubmitBusinessLicenseViewCallback view) {
        mView = view;
        mModel = new SubmitBusinessLicenseModel(this);
    }

    private ReqSubmitBusinessLicenseInfoDto info() {
        return mModel.getmInfo();
    }

    /**
     * The licence is uploaded: its picture and code are needed.
     */
    public void chooseUploadLicense() {
        info().setLicenseReplying("0");
    }

    /**
     * The licence is being applied for: only the company name is needed.
     */
    public void chooseApplyingLicense() {
        info().setLicenseReplying("1");
    }

    public void setmStoreId(String storeId) {
        mModel.setmStoreId(storeId);
    }

    public String getmStoreId() {
        return mModel.getmStoreId();
    }

    public void setmStoreStatus(int storeStatus) {
        mModel.setmStoreStatus(storeStatus);
    }

    public void setIsClaim(boolean isClaim) {
        info().setIsClaim(isClaim);
    }

    public boolean getIsClaim() {
        return info().getIsClaim();
    }

    public void setLicense(String webPath) {
        info().setLicenseUrl(webPath);
    }

    public void setLicenseCode(String licenseCode) {
        info().setLicenseCode(licenseCode);
    }

    public void setCompanyName(String companyName) {
        info().setCompanyName(companyName);
    }

    public void requestLicense() {
        mModel.requestLicense();
    }

    public void submitLicense() {
        mModel.submitLicense();
    }

    /**
     * Whether the form is complete by the rules a save checks.
     */
    public boolean checkCanSubmit() {
        if ("0".equals(info().getLicenseReplying())
                && (TextUtils.isEmpty(info().getLicenseUrl()) || TextUtils.isEmpty(info().getLicenseCode()))) {
            return false;
        }
        return !TextUtils.isEmpty(info().getCompanyName());
    }

    @Override
    public void requestLicenseSuccessed(ResBusinessLicenseInfoDto data) {
        mView.requestLicenseSuccessed(data);
    }

    @Override
    public void requestLicenseFailed(String msg, boolean isNoNetWork) {
        mView.requestLicenseFailed(msg, isNoNetWork);
    }

    @Override
    public void submitLicenseSuccessed(ResBusinessLicenseDto data) {
        mView.submitLicenseSuccessed(data);
    }

    @Override
    public void submitLicenseFailed(String msg, boolean isNoNetWork) {
        mView.submitLicenseFailed(msg, isNoNetWork);
    }
}
