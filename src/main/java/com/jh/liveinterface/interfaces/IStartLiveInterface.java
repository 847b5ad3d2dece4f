package com.jh.liveinterface.interfaces;

import android.content.Context;

import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.view.IListView;

/**
 * The live component's screens that a store card opens: the live store detail, a store's sunshine
 * page and a live's detail; and for other components a full-screen player and a view of lives.
 */
public interface IStartLiveInterface {
    void startLiveStoreDetailActivity(String appId, String storeId, String shopAppId, String lat, String lng, String storeUrl, int status);

    void startStoreSunShineActivity(Context context, String appId, String storeId, String shopAppId);

    void startLiveDetailActivity(Context context, StartNaviDetailParams params);

    void startFullScreenActivity(Context context, int liveType, String url);

    IListView getLiveSourcesView(Context context);
}
