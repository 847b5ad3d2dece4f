package com.jh.live.personals;

import android.content.Context;

import com.jh.live.fragments.callbacks.ISubmitAuditViewCallback;
import com.jh.live.models.SubmitAuditModel;
import com.jh.live.personals.callbacks.ISubmitAuditCallback;
import com.jh.live.tasks.dtos.results.ResBusinessLicenseDto;

/**
 * Submits the audit screen's store through its model and hands the outcome to the screen. Made
 * before the screen has a context, so it keeps references only.
 */
public class SubmitAuditPresenter implements ISubmitAuditCallback {
    private final ISubmitAuditViewCallback mView;
    private final SubmitAuditModel mModel;

    public SubmitAuditPresenter(Context context, ISubmitAuditViewCallback view) {
        mView = view;
        mModel = new SubmitAuditModel(this);
    }

    public void setmStoreId(String storeId) {
        mModel.setmStoreId(storeId);
    }

    public void setProtocol(String protocol) {
        mModel.setProtocol(protocol);
    }

    public String getProtocol() {
        return mModel.getProtocol();
    }

    public void submitAudit() {
        mModel.submitAudit();
    }

    @Override
    public void submitAuditSuccessed(ResBusinessLicenseDto data) {
        mView.submitAuditSuccessed(data);
    }

    @Override
    public void submitAuditFailed(String msg, boolean isNoNetWork) {
        mView.submitAuditFailed(msg, isNoNetWork);
    }
}
