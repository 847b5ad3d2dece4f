package com.netease.neliveplayer.proxy;

import org.json.JSONArray;

/**
 * Stand-in for the player SDK's NEGslbOutParam: what the GSLB server answered for a live URL.
 */
public class NEGslbOutParam {
    public enum CND_TYPE { NULL, SERVER_AUTO, WANGSU, DILIAN }

    public String requestId;
    public JSONArray cdnList;
    public CND_TYPE cdnType = CND_TYPE.NULL;
    public DownTacticsParams sdkParams;
}
