/*
 * Plays a stream from a bare address: wraps the address in a single key named "url" and starts the
 * parent screen with no device id and no name. The default title is therefore used, and because a
 * key is present no key fetch runs at start.
 */
package com.jh.live.activitys;

import android.content.Context;

import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;

import java.util.Collections;

/**
 * A stream played full screen, in landscape.
 */
public class LiveNewListActivity extends LiveDetailActivity {

    public static void startActivity(Context context, int liveType, String url) {
        ResLiveKeysDto key = new ResLiveKeysDto();
        key.setKeyName("url");
        key.setKeyValue(url);
        StartNaviDetailParams params = new StartNaviDetailParams();
        params.setLiveType(liveType);
        params.setLiveKeys(Collections.singletonList(key));
        start(context, LiveNewListActivity.class, params, null, null);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
