/*
 * Opens live screens through a lazily created single instance. startLiveDetailActivity opens the
 * detail screen at once when a live id is given. Otherwise it queues GetLiveDetailByStoreIdTask to
 * fetch the store's live detail, copies the result into the params and then opens the screen. On
 * both paths LivePlayerFactory.isIntegrateLiveComponent chooses between the native detail activity
 * and the H5 one. The remaining methods pass their arguments straight to the list, store detail
 * and claim-store activities.
 */
package com.jh.live.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.live.activitys.ClaimStoreActivity;
import com.jh.live.activitys.LiveDetailActivity;
import com.jh.live.activitys.LiveDetailH5Activity;
import com.jh.live.activitys.LiveNewListActivity;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.sf.LiveLocationSF;
import com.jh.live.tasks.GetLiveDetailByStoreIdTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailByStoreIdDto;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailByStoreIdSubDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;
import com.jh.live.views.LiveResourcesView;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.ResLiveKeysNew;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.view.IListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播启动界面方法的具体实现
 */

public class StartLiveImpl implements IStartLiveInterface {

    /**
     * Holds the dialog of the latest store lookup; each getData call replaces it, and the
     * callbacks dismiss their own captured dialog instead.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Static, so once created it lives for the rest of the process.
     */
    private static StartLiveImpl inst;
    private Context mContext;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static StartLiveImpl getInstance() {
        if (inst == null) {
            inst = new StartLiveImpl();
        }
        return inst;
    }

    @Override
    public IListView getLiveSourcesView(Context context) {
        LiveResourcesView liveResourcesView = new LiveResourcesView(context);
        return liveResourcesView;
    }

    @Override
    public void startFullScreenActivity(Context context, int liveType, String url) {
        LiveNewListActivity.startActivity(context, liveType, url);
    }

    @Override
    public void startLiveDetailActivity(final Context context, final StartNaviDetailParams params) {
        // The failure toast reads this field. It holds the application's context, so the single
        // instance keeps no screen.
        mContext = context.getApplicationContext();
        //没有直播id时先按门店查询直播详情
        if (TextUtils.isEmpty(params.getLiveId()) || params.getLiveId().equals("00000000-0000-0000-0000-000000000000")) {
            getData(context, params);
        } else {
            // With a usable live id no request is made, and the screen opens at once.
            if (LivePlayerFactory.isIntegrateLiveComponent(params.getLiveType())) {
                LiveDetailActivity.startActivity(context, params, "00000000-0000-0000-0000-000000000000");
            } else {
                // The H5 screen gets the fixed title "直播详情" (live detail).
                LiveDetailH5Activity.startActivity(context, "直播详情", params.getLiveId(), "00000000-0000-0000-0000-000000000000",params.getAppId());
            }
        }
    }

    private void getData(final Context context, final StartNaviDetailParams params) {
        // The dialog uses the caller's context, while the task below uses the application context.
        // Both callbacks dismiss this call's own dialog, and success does so before opening a screen.
        final ProgressDialog progressDialog = mProgressDialog = new ProgressDialog(context, true);
        // The dialog is shown before the task is queued, and it stays up until success or fail
        // dismisses it.
        progressDialog.show();
        GetLiveDetailByStoreIdTask task = new GetLiveDetailByStoreIdTask(AppSystem.getInstance().getContext(), new ICallBack<ResLiveDetailDto>(){
            @Override
            public void success(ResLiveDetailDto resLiveDetailDto) {
                // The response overwrites type, id and picture in the caller's params object, so
                // the caller sees these changes afterwards.
                params.setLiveType(resLiveDetailDto.getLiveType());
                params.setLiveId(resLiveDetailDto.getLiveId());
                params.setLivePic(resLiveDetailDto.getLiveUrl());
                List<ResLiveKeysNew> resLiveKeysNews = new ArrayList<>();
                // Each ResLiveKeysDto is copied into a ResLiveKeysNew with the same name and
                // value, because setLiveKeys takes the latter type; two keys in the response give
                // a two-element list.
                for (ResLiveKeysDto resKey : resLiveDetailDto.getLiveKeys()){
                    ResLiveKeysNew resLiveKeysNew = new ResLiveKeysNew();
                    resLiveKeysNew.setKeyName(resKey.getKeyName());
                    resLiveKeysNew.setKeyValue(resKey.getKeyValue());
                    resLiveKeysNews.add(resLiveKeysNew);
                }
                params.setLiveKeys(resLiveKeysNews);
                progressDialog.dismiss();
                // The check uses the live type just copied from the response.
                if (LivePlayerFactory.isIntegrateLiveComponent(params.getLiveType())) {
                    LiveDetailActivity.startActivity(context, params, "00000000-0000-0000-0000-000000000000");
                } else {
                    LiveDetailH5Activity.startActivity(context, "直播详情", params.getLiveId(), "00000000-0000-0000-0000-000000000000",params.getAppId());
                }
            }

            @Override
            public void fail(String errorMessage, boolean isNetWorkError) {
                progressDialog.dismiss();
                // Uses mContext, the application context stored by startLiveDetailActivity, rather
                // than the calling screen's context.
                BaseToastV.getInstance(mContext).showToastShort(errorMessage);
            }
        }){
            @Override
            public ReqLiveDetailByStoreIdDto initRequest() {
                ReqLiveDetailByStoreIdDto reqDto = new ReqLiveDetailByStoreIdDto();
                ReqLiveDetailByStoreIdSubDto subDto = new ReqLiveDetailByStoreIdSubDto();
                subDto.setAppId(params.getAppId());
                subDto.setStoreId(params.getStoreId());
                subDto.setsCategoryId("00000000-0000-0000-0000-000000000000");
                LiveLocationSF liveLocationSF = LiveLocationSF.getInstance(AppSystem.getInstance().getContext());
                subDto.setOrdinateH(liveLocationSF.getLng());
                subDto.setOrdinateV(liveLocationSF.getLat());
                reqDto.setGetLiveDetailDTO(subDto);
                return reqDto;
            }
        };
        // The task runs on JHTaskExecutor, so this method returns before success or fail runs and
        // before any screen opens.
        JHTaskExecutor.getInstance().addTask(task);
    }

    public void startLiveStoreDetailActivity(String appId, String storeId, String shopAppId, String lat, String lng, String storeUrl, int status) {
        // Takes no context; LiveStoreDetailActivity.startActivity receives only the store data.
        LiveStoreDetailActivity.startActivity(appId, storeId, shopAppId, lat, lng, storeUrl, status);
    }

    public void startStoreSunShineActivity(Context context, String appId, String storeId, String shopAppId) {
        // The context must be an Activity; the cast throws a ClassCastException for any other
        // Context.
        ClaimStoreActivity.StartActivity((Activity) context, appId, storeId, shopAppId);
    }

}
