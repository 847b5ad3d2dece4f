/*
 * Requests the first page of live stores each time its view is made and shows the answer in the
 * base list under a title bar. The request runs on JHTaskExecutor and answers through this
 * fragment's IStoreMapCallBack methods. A result's data is appended to the list, while a null
 * result or a failure shows as a short toast. The user's saved location is sent with the request
 * and passed on to each store that is opened.
 */
package com.jh.live.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.sf.LiveLocationSF;
import com.jh.storeslivecomponent.dto.GetLiveMapListChildResNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListReqSubNew;
import com.jh.storeslivecomponent.dto.GetLiveMapListResNew;
import com.jh.storeslivecomponent.interfaces.IStoreMapCallBack;
import com.jh.storeslivecomponent.task.GetStoresListInfoNewTask;
import com.jinher.commonlib.R;

import java.util.Arrays;

/**
 * The stores whose kitchen is live (online cameras), nearest to the user first, through the store
 * map's request; a tap opens the store's detail.
 */
public class LiveStoreListFragment extends LiveTextListFragment<GetLiveMapListChildResNew> implements IStoreMapCallBack {
    /**
     * Only page 1 is asked for and there is no load-more footer, so a single page of this size is
     * all that is requested.
     */
    private static final int PAGE_SIZE = 50;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LiveLocationSF location = LiveLocationSF.getInstance(getActivity());
        GetLiveMapListReqSubNew sub = new GetLiveMapListReqSubNew();
        sub.setAppId(AppSystem.getInstance().getAppId());
        sub.setPageIndex(1);
        sub.setPageSize(PAGE_SIZE);
        // The bounds span the whole globe, from -90,-180 to 90,180, so no store is left out
        // because of where it is.
        sub.setSwLatitude(-90);
        sub.setSwLongitude(-180);
        sub.setNeLatitude(90);
        sub.setNeLongitude(180);
        // The user's saved location is sent with the request.
        sub.setLatitude(location.getLat());
        sub.setLongitude(location.getLng());
        // Filters on online status with the values 1 and 2.
        sub.setSearchType("onlinestatus");
        sub.setSearchValue(Arrays.asList("1", "2"));
        GetLiveMapListReqNew req = new GetLiveMapListReqNew();
        req.setStoreMapInfosSearchDTO(sub);
        JHTaskExecutor.getInstance().addTask(new GetStoresListInfoNewTask(req, this));
        return view;
    }

    @Override
    public void success(GetLiveMapListResNew res) {
        // A null answer is shown as the request-failed message instead of being added.
        if (res == null) {
            fail(AppSystem.getInstance().getContext().getString(R.string.errcode_request_failed));
        } else {
            setData(res.getData());
        }
    }

    @Override
    public void fail(String err) {
        BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(err);
    }

    @Override
    protected String title() {
        return getString(R.string.live_store_list_title);
    }

    @Override
    protected String line1(GetLiveMapListChildResNew item) {
        return item.getStoreName();
    }

    @Override
    protected String line2(GetLiveMapListChildResNew item) {
        return item.getStoreAddress();
    }

    @Override
    protected void open(GetLiveMapListChildResNew item) {
        LiveLocationSF location = LiveLocationSF.getInstance(getActivity());
        // The saved coordinates go as text, so 30.5 becomes "30.5"; the store image comes from the
        // list item.
        LiveStoreDetailActivity.startActivity(item.getAppId(), item.getStoreId(), item.getShopAppId(), "" + location.getLat(),
                "" + location.getLng(), item.getStoreImage(), item.getEquipmentStatus());
    }
}
