package com.netease.neliveplayer.proxy;

import com.netease.neliveplayer.NELogUtil;

/**
 * Stand-in for the player SDK's GslbRequest: one GSLB query; the asker waits on lock until
 * GslbCallback has filled outParam, and sets timedOut when it stops waiting.
 */
public class GslbRequest {
    public static int logLevel;
    public NELogUtil logUtil;
    public NEGslbOutParam outParam;
    public final Object lock = new Object();
    public volatile boolean timedOut;
}
