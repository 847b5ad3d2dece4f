package com.jinher.guardian.controler;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ipc.android.sdk.com.NetSDK;

/**
 * The Guardian cameras over the TPS SDK: P2P, restart and factory reset by camera id; every
 * notice of the SDK (8236 online, 8206 offline, with the camera's TPS_NotifyInfo) goes to each
 * registered handler as a message of that what, its obj a MsgObject.
 */
public class GuardianControler implements NetSDK.MsgCallback {
    private static GuardianControler instance;
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static class MsgObject {
        public Object recvObj;
    }

    public static synchronized GuardianControler getInstance() {
        if (instance == null) {
            instance = new GuardianControler();
            NetSDK.setMsgCallback(instance);
        }
        return instance;
    }

    public void addHandlerList(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * 0 when the P2P connection is under way.
     */
    public int startP2P(String uid) {
        return NetSDK.P2PConnect(uid);
    }

    public int restartDevice(String uid) {
        return NetSDK.RebootDevice(uid);
    }

    public int restoreDefault(String uid) {
        return NetSDK.RestoreDefault(uid);
    }

    @Override
    public void onMsg(int type, Object info) {
        for (Handler handler : handlers) {
            MsgObject msgObject = new MsgObject();
            msgObject.recvObj = info;
            handler.obtainMessage(type, msgObject).sendToTarget();
        }
    }
}
