/*
 * Takes its parameters as a StartNaviDetailParams in the intent, with an optional name and a
 * device id, and builds a player view in code whose two hooks call back here. A request for a new
 * address reruns the key fetch, and the page button opens the live's web page with the same title,
 * live, device and app. The player gets the keys handed in, if any, and the key fetch runs at once
 * only when none were handed. The fetch queues a task that asks the server for keys by app, store
 * and live and gives them to the player; failures end in a toast. Subclasses change only
 * isFullScreen.
 */
package com.jh.live.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.tasks.GetJHLiveAuthKeyTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.utils.PageUtils;
import com.jh.live.views.LivePlayerView_JHFullScreen;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jinher.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A live played in the app's player under its name. A live handed without keys gets them from the
 * server first, as does one whose keys have expired; the player's page button opens the live's
 * page.
 */
public class LiveDetailActivity extends BaseActivity {
    /**
     * openLive passes this as the device id on both of its paths.
     */
    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";
    private StartNaviDetailParams mParams;
    private LivePlayerView_JHFullScreen mPlayer;

    /**
     * The name is left null, so the page falls back to the default title.
     */
    public static void startActivity(Context context, StartNaviDetailParams params, String equipmentId) {
        start(context, LiveDetailActivity.class, params, equipmentId, null);
    }

    /**
     * Packs the loose arguments into a StartNaviDetailParams; the name travels as its own extra,
     * not inside the params.
     */
    public static void startActivity(Context context, int liveType, String liveId, String storeId, String equipmentId,
                                     String appId, String liveName, List<ResLiveKeysDto> liveKeys, String defPicUrl) {
        StartNaviDetailParams params = new StartNaviDetailParams();
        params.setLiveType(liveType);
        params.setLiveId(liveId);
        params.setStoreId(storeId);
        params.setAppId(appId);
        params.setLiveKeys(liveKeys);
        params.setLivePic(defPicUrl);
        start(context, LiveDetailActivity.class, params, equipmentId, liveName);
    }

    /**
     * From a context that is not a screen the screen opens in a task of its own.
     */
    static void start(Context context, Class<? extends LiveDetailActivity> screen, StartNaviDetailParams params,
                      String equipmentId, String liveName) {
        // All three extras are read back in onCreate, which casts params back through
        // getSerializableExtra.
        Intent intent = new Intent(context, screen).putExtra("params", params).putExtra("equipmentId", equipmentId)
                .putExtra("liveName", liveName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when a screen is started from a context that is
        // not an Activity; from a screen it opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a live here when the app's player plays its kind, else its page.
     */
    public static void openLive(Context context, int liveType, String liveId, String storeId, String appId,
                                String liveName, List<ResLiveKeysDto> liveKeys, String picUrl) {
        // The factory decides from the type alone; a type it does not play goes to the web page,
        // and the keys and picture are not used.
        if (LivePlayerFactory.isIntegrateLiveComponent(liveType)) {
            startActivity(context, liveType, liveId, storeId, ZERO_ID, appId, liveName, liveKeys, picUrl);
        } else {
            LiveDetailH5Activity.startActivity(context, liveName, liveId, ZERO_ID, appId);
        }
    }

    /**
     * Full screen: landscape, the player alone.
     */
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = (StartNaviDetailParams) getIntent().getSerializableExtra("params");
        String name = getIntent().getStringExtra("liveName");
        // A null or empty name falls back to the default title, which is then used for the titled
        // page, the player and the web page.
        final String title = TextUtils.isEmpty(name) ? getString(R.string.live_detail_title) : name;
        final String equipmentId = getIntent().getStringExtra("equipmentId");
        // An anonymous subclass lets the player's two hooks reach this screen's params, title and
        // device id.
        mPlayer = new LivePlayerView_JHFullScreen(this) {
            @Override
            public void getNewLiveUrl() {
                getLiveKeys();
            }

            @Override
            public void gotoH5DetailActivity() {
                LiveDetailH5Activity.startActivity(LiveDetailActivity.this, title, mParams.getLiveId(), equipmentId, mParams.getAppId());
            }
        };
        FactoryParamDto param = new FactoryParamDto();
        param.setLiveType(mParams.getLiveType());
        // A null list and an empty list both count as having no keys.
        boolean hasKeys = mParams.getLiveKeys() != null && !mParams.getLiveKeys().isEmpty();
        if (hasKeys) {
            // The player gets its own copy of the list, not the one held in mParams.
            param.setLiveKeys(new ArrayList<ResLiveKeysDto>(mParams.getLiveKeys()));
        }
        // The last argument is hasKeys, the same value that decides below whether keys are fetched
        // at start.
        mPlayer.setData(param, false, false, mParams.getLivePic(), "", "", title, hasKeys);
        // In full screen the orientation is forced to landscape and the bare player is the whole
        // content; otherwise the player sits in the titled page.
        if (isFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(mPlayer);
        } else {
            setContentView(PageUtils.titled(this, title, true, mPlayer));
        }
        // The fetch runs after the content is set, so the player is already on screen when keys
        // arrive; when keys were handed in, fetches happen only through getNewLiveUrl.
        if (!hasKeys) {
            getLiveKeys();
        }
    }

    /**
     * Each call queues a new task whose request is built from mParams, so every fetch asks for the
     * same app, store and live.
     */
    private void getLiveKeys() {
        JHTaskExecutor.getInstance().addTask(new GetJHLiveAuthKeyTask(this, new ICallBack<ResJHLiveAuthKeyDto>() {
            @Override
            public void success(ResJHLiveAuthKeyDto obj) {
                // A reply without success goes to fail with its message, and the player is not
                // given new keys.
                if (obj.isIsSuccess()) {
                    mPlayer.changeLiveUrl(obj.getLiveKeys());
                } else {
                    fail(obj.getMessage(), false);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                BaseToastV.getInstance(LiveDetailActivity.this).showToastShort(errMsg);
            }
        }) {
            @Override
            public ReqJHLiveAuthKeyDto initRequest() {
                ReqJHLiveAuthKeyDto req = new ReqJHLiveAuthKeyDto();
                req.setAppId(mParams.getAppId());
                req.setStoreId(mParams.getStoreId());
                req.setLiveId(mParams.getLiveId());
                return req;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player gets Back first; the screen closes only when the player does not handle it.
        if (!mPlayer.onKeyGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before the screen is torn down.
        mPlayer.stopLiveAndShowPlay();
        super.onDestroy();
    }
}
