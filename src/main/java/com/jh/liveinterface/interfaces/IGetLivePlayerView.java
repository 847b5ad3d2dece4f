package com.jh.liveinterface.interfaces;

import android.content.Context;

/**
 * The live component's player view for other components, looked up as "IGetLivePlayerView".
 */
public interface IGetLivePlayerView {
    ILivePlayerView getJHFullScreenPlayerView(Context context);
}
