/*
 * requestLiveData picks the URL and the result class from the equipment type. request then sends
 * one task through JHTaskExecutor, with a ReqLiveListDto built from the equipment id and the app
 * id. The class of the answer decides which of the callback's success methods is called. An
 * unknown type fails at once and sends no request.
 */
package com.jh.live.personals;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.live.personals.callbacks.ILiveRequestCallback;
import com.jh.live.tasks.BaseLiveTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveListDto;
import com.jh.live.tasks.dtos.results.ResBaseDto;
import com.jh.live.tasks.dtos.results.ResFenLeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResYeQianYeDto;
import com.jh.live.utils.HttpUtils;
import com.jinher.commonlib.R;

/**
 * Loads the lives of an equipment by its kind: a category's list, a tab page or a device, and
 * tells the callback which it got; an answer that is not a success is told as a failure.
 */
public class LiveListRequestPresenter {
    private final Context mContext;
    private final int mEquipmentType;
    private final String mEquipmentId;
    private final ILiveRequestCallback mCallback;
    private final String mAppId;

    public LiveListRequestPresenter(Context context, int equipmentType, String equipmentId, ILiveRequestCallback callback, String appId) {
        mContext = context;
        mEquipmentType = equipmentType;
        mEquipmentId = equipmentId;
        mCallback = callback;
        mAppId = appId;
    }

    public void requestLiveData() {
        // Types 1, 2 and 3 each map to their own URL and result class; any other value is reported
        // as a failure with isNoNetWork false.
        if (mEquipmentType == LiveEquipmentDto.TYPE_FENLEI) {
            request(HttpUtils.getFenLeiLieBiaoUrl(), ResFenLeiLieBiaoDto.class);
        } else if (mEquipmentType == LiveEquipmentDto.TYPE_YEQIAN) {
            request(HttpUtils.getYeQianYeUrl(), ResYeQianYeDto.class);
        } else if (mEquipmentType == LiveEquipmentDto.TYPE_SHEBEI) {
            request(HttpUtils.getSheBeiLieBiaoUrl(), ResSheBeiLieBiaoDto.class);
        } else {
            mCallback.fail(mContext.getString(R.string.err_live_equipment_type), false);
        }
    }

    private <T extends ResBaseDto> void request(String url, Class<T> resClass) {
        // T ties the result class to the callback, so success receives the class that was asked
        // for.
        JHTaskExecutor.getInstance().addTask(new BaseLiveTask<ReqLiveListDto, T>(mContext, url, resClass, new ICallBack<T>() {
            @Override
            public void success(T obj) {
                // Checked first, so an unsuccessful answer of any kind goes to fail with the
                // server's message.
                if (!obj.isIsSuccess()) {
                    mCallback.fail(obj.getMessage(), false);
                } else if (obj instanceof ResFenLeiLieBiaoDto) {
                    mCallback.requestFenLeiLieBiaoSuccessed((ResFenLeiLieBiaoDto) obj);
                } else if (obj instanceof ResYeQianYeDto) {
                    mCallback.requestYeQianYeSuccessed((ResYeQianYeDto) obj);
                } else {
                    mCallback.requestSheBeiLieBiaoSuccessed((ResSheBeiLieBiaoDto) obj);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                mCallback.fail(errMsg, isNoNetWork);
            }
        }) {
            @Override
            public ReqLiveListDto initRequest() {
                // Built when the task asks for its request, from the fields fixed in the
                // constructor.
                return new ReqLiveListDto(mEquipmentId, mAppId);
            }
        });
    }
}
