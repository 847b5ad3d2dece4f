package ipc.android.sdk.com;

import org.json.JSONObject;

import standin.CameraDevices;

/**
 * Stand-in for the TPS IPC SDK, whose native library reaches the Guardian cameras: P2P to a camera
 * of the device list (standin.CameraDevices) by its id. Each call returns 0 when the SDK takes it
 * (-1 for an id the list lacks), then tells the callback on the SDK's thread whether the device is
 * online (8236) or offline (8206), with a TPS_NotifyInfo. A restart or a factory reset takes the
 * camera off the network: offline.
 */
public final class NetSDK {
    public static final int MSG_P2P_OFFLINE = 8206;
    public static final int MSG_P2P_ONLINE = 8236;

    public interface MsgCallback {
        void onMsg(int type, Object info);
    }

    private static volatile MsgCallback callback;

    private NetSDK() {
    }

    public static void setMsgCallback(MsgCallback msgCallback) {
        callback = msgCallback;
    }

    public static int P2PConnect(String devId) {
        return call(devId, false);
    }

    public static int RebootDevice(String devId) {
        return call(devId, true);
    }

    public static int RestoreDefault(String devId) {
        return call(devId, true);
    }

    private static int call(final String devId, final boolean restarts) {
        final JSONObject device = CameraDevices.find(devId);
        if (device == null) {
            return -1;
        }
        CameraDevices.SDK_THREAD.execute(() -> {
            MsgCallback to = callback;
            if (to != null) {
                to.onMsg(!restarts && device.optBoolean("online") ? MSG_P2P_ONLINE : MSG_P2P_OFFLINE, new TPS_NotifyInfo(devId));
            }
        });
        return 0;
    }
}
