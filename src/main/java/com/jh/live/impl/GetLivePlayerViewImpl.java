/*
 * Builds the full-screen live player view; each call returns a new LivePlayerView_JHFullScreen
 * bound to the given context.
 */
package com.jh.live.impl;

import android.content.Context;

import com.jh.live.views.LivePlayerView_JHFullScreen;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;

public class GetLivePlayerViewImpl implements IGetLivePlayerView{

	@Override
	public ILivePlayerView getJHFullScreenPlayerView(Context context) {
		LivePlayerView_JHFullScreen playerView_JHFullScreen = new LivePlayerView_JHFullScreen(context);
		return playerView_JHFullScreen;
	}

}
