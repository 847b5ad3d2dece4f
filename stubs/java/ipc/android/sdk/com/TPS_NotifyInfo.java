package ipc.android.sdk.com;

import java.util.Arrays;

/**
 * Stand-in for the TPS IPC SDK's notice (see NetSDK): the id of the device it is about,
 * NUL-padded to 64 bytes.
 */
public class TPS_NotifyInfo {
    private final byte[] szDevId;

    public TPS_NotifyInfo(String devId) {
        szDevId = Arrays.copyOf(devId.getBytes(), 64);
    }

    public byte[] getSzDevId() {
        return szDevId;
    }
}
