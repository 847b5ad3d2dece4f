package com.jh.live.personals;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.live.fragments.callbacks.ICallStoreQRcode;
import com.jh.live.fragments.callbacks.IStoreEditListViewCallback;
import com.jh.common.bean.ContextDTO;
import com.jh.live.tasks.BaseLiveTask;
import com.jh.live.tasks.GetStoreQRcodeTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqStoreListsDto;
import com.jh.live.tasks.dtos.requests.ReqStoreQRcodeDto;
import com.jh.live.tasks.dtos.results.ResStoreListsDto;
import com.jh.live.tasks.dtos.results.StoreQRCodeDto;
import com.jh.live.utils.HttpUtils;

/**
 * Loads what the screens of the user's stores show: the stores, told to the screen, and a store's
 * QR code, told to the QR callback. Made before the screen has a context, so it keeps references
 * only.
 */
public class StoreEditListPresenter {
    private final IStoreEditListViewCallback mView;
    private ICallStoreQRcode mQRcodeCallBack;
    private String mReqUrl;
    private String mStoreId;

    public StoreEditListPresenter(Context context, IStoreEditListViewCallback view) {
        mView = view;
    }

    public void setCallBack(ICallStoreQRcode callBack) {
        mQRcodeCallBack = callBack;
    }

    public void setReqUrl(String url) {
        mReqUrl = url;
    }

    public void setStoreId(String storeId) {
        mStoreId = storeId;
    }

    /**
     * Whatever the server answers goes to the screen, which tells a missing code apart itself.
     */
    public void getStoreQRcode() {
        JHTaskExecutor.getInstance().addTask(new GetStoreQRcodeTask(AppSystem.getInstance().getContext(), mReqUrl,
                new ICallBack<StoreQRCodeDto>() {
                    @Override
                    public void success(StoreQRCodeDto obj) {
                        mQRcodeCallBack.successful(obj);
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        mQRcodeCallBack.faileds(errMsg, isNoNetWork);
                    }
                }) {
            @Override
            public ReqStoreQRcodeDto initRequest() {
                ReqStoreQRcodeDto req = new ReqStoreQRcodeDto();
                req.setAppId(AppSystem.getInstance().getAppId());
                req.setStoreId(mStoreId);
                return req;
            }
        });
    }

    /**
     * An answer that is not a success is told as a failure with the server's reason.
     */
    public void getStoreList() {
        JHTaskExecutor.getInstance().addTask(new BaseLiveTask<ReqStoreListsDto, ResStoreListsDto>(AppSystem.getInstance().getContext(),
                HttpUtils.getStoreListUrl(), ResStoreListsDto.class, new ICallBack<ResStoreListsDto>() {
                    @Override
                    public void success(ResStoreListsDto obj) {
                        if (obj.isIsSuccess()) {
                            mView.successed(obj);
                        } else {
                            mView.failed(obj.getMessage(), false);
                        }
                    }

                    @Override
                    public void fail(String errMsg, boolean isNoNetWork) {
                        mView.failed(errMsg, isNoNetWork);
                    }
                }) {
            @Override
            public ReqStoreListsDto initRequest() {
                return new ReqStoreListsDto(ContextDTO.getCurrentUserId(), AppSystem.getInstance().getAppId());
            }
        });
    }
}
