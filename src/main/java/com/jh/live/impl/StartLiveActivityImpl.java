/*
 * Implements the news interface only to handle clicks on live items, and serves as the callback
 * for the live list request. newsClickEvent parses the click payload into a LiveEquipmentDto,
 * keeps it in mDto and starts a LiveListRequestPresenter, passing itself as the
 * ILiveRequestCallback. Each success method opens a screen from the application context with
 * FLAG_ACTIVITY_NEW_TASK and passes mDto along, so mDto must be set by the click before a reply
 * arrives. The remaining news methods do nothing.
 */
package com.jh.live.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.live.activitys.LiveDetailActivity;
import com.jh.live.activitys.LiveDetailH5Activity;
import com.jh.live.activitys.LiveListActivity;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.impl.dtos.LiveEquipmentDto;
import com.jh.live.personals.LiveListRequestPresenter;
import com.jh.live.personals.callbacks.ILiveRequestCallback;
import com.jh.live.tasks.dtos.results.ResFenLeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResYeQianYeDto;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.turnviewinterface.event.TurnViewClickEvent;
import com.jh.util.GsonUtil;

import java.util.Date;

public class StartLiveActivityImpl implements INewsInterface, ILiveRequestCallback {

    /**
     * Shared between the click handler and the request callbacks; a later click replaces it, so
     * replies use the equipment parsed most recently.
     */
    private LiveEquipmentDto mDto;

    public void gotoNewsPublish(Context context) {
        //内部处理点击事件。不需要实现的地方
    }

    public void gotoNewsSearch(Context context) {
        //内部处理点击事件。不需要实现的地方
    }

    public void newsClickEvent(ClickEvent clickEvent) {
        // The click object must be a JSON string; the cast sits outside the try, so any other type
        // throws from here.
        String payload = (String) clickEvent.getObject();
        try {
            mDto = GsonUtil.parseMessage(payload, LiveEquipmentDto.class);
            // A null parse result skips the request silently; a parse exception is printed and
            // also skips it.
            if (mDto != null) {
                LiveListRequestPresenter presenter = new LiveListRequestPresenter(clickEvent.getContext(), mDto.getEquipmentType(), mDto.getEquipmentId(),this, mDto.getAppId());
                presenter.requestLiveData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoNewsComment(Context context) {
    }

    @Override
    public boolean getCommentsRedPoint(Context context, String userId) {
        return false;
    }

    public void newsTurnViewClickEvent(TurnViewClickEvent clickEvent) {
        //内部处理点击事件。不需要实现的地方
    }

    @Override
    public void gotoNewsDetail(Context context, String newsId, String group,
                               String title, String gold, String detailUrl, String shareUrl,
                               int publishMethod, Date publishTime, int newsType) {
        //内部处理点击事件。不需要实现的地方

    }

    public void gotoUploadChromeClient(Context context, CusTomTable table) {
        //内部处理点击事件。不需要实现的地方
    }

    @Override
    public void fail(String errorMessage, boolean isNetWorkError) {
        // Every failure, network or not, shows only its message as a short toast.
        BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(errorMessage);
    }

    @Override
    public void requestFenLeiLieBiaoSuccessed(ResFenLeiLieBiaoDto dto) {
        if (dto != null) {
            // The flag is needed because the screen is started from the application context, not
            // an activity; the list screen gets both mDto and the category result.
            Intent intent = new Intent(AppSystem.getInstance().getContext(), LiveListActivity.class);
            intent.putExtra("LiveEquipmentDto", mDto);
            intent.putExtra("ResFenLeiLieBiaoDto", dto);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppSystem.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    public void requestYeQianYeSuccessed(ResYeQianYeDto dto) {
        if (dto != null) {
            // Same as the category case, but the page result goes under "ResYeQianYeDto".
            Intent intent = new Intent(AppSystem.getInstance().getContext(), LiveListActivity.class);
            intent.putExtra("LiveEquipmentDto", mDto);
            intent.putExtra("ResYeQianYeDto", dto);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppSystem.getInstance().getContext().startActivity(intent);
        }
    }

    @Override
    public void requestSheBeiLieBiaoSuccessed(ResSheBeiLieBiaoDto dto) {
        if (dto != null) {
            // Two outcomes: with a bound live detail, that live opens directly; without one, the
            // list screen opens with the live sources.
            if (dto.getfLiveDetail() != null) {//设备直接绑定了直播，进入详情
                String appId = AppSystem.getInstance().getAppId();
                // The app id defaults to the current app. When there are live sources it is taken
                // from the first one.
                if (dto.getLiveSources() != null && dto.getLiveSources().getLiveSources() != null
                        && !dto.getLiveSources().getLiveSources().isEmpty()) {
                    appId = dto.getLiveSources().getLiveSources().get(0).getAppId();
                }
                // isIntegrateLiveComponent on the live type chooses the native detail screen; any
                // other type opens the H5 detail screen.
                if (LivePlayerFactory.isIntegrateLiveComponent(dto.getfLiveDetail().getLiveType())) {
                    LiveDetailActivity.startActivity(AppSystem.getInstance().getContext(), dto.getfLiveDetail().getLiveType(), dto.getfLiveDetail().getLiveId(), "", mDto.getEquipmentId(), appId,
                            dto.getfLiveDetail().getLiveName(), dto.getfLiveDetail().getLiveKeys(), dto.getfLiveDetail().getDefPicUrl());
                } else {
                    LiveDetailH5Activity.startActivity(AppSystem.getInstance().getContext(), dto.getfLiveDetail().getLiveName(), dto.getfLiveDetail().getLiveId(),
                            mDto.getEquipmentId(), appId);
                }
            } else {
                // The list screen gets the live sources under "ResLiveSourcesDto", and that value
                // may be null.
                Intent intent = new Intent(AppSystem.getInstance().getContext(), LiveListActivity.class);
                intent.putExtra("LiveEquipmentDto", mDto);
                intent.putExtra("ResLiveSourcesDto", dto.getLiveSources());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppSystem.getInstance().getContext().startActivity(intent);
            }
        }
    }
}
