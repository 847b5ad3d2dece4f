package com.hichip.content;

import com.hichip.tools.Packet;

/**
 * Stand-in for the HiChip SDK's packet structures, those the app reads: little-endian fields.
 */
public class HiChipDefines {

    /**
     * One access point of a camera's Wi-Fi list: 32 bytes of SSID, then enctype, status, mode and
     * quality, a byte each.
     */
    public static class SWifiAp {
        public static int getTotalSize() {
            return 36;
        }
    }

    /**
     * The camera's time zone: the offset, then 1 when daylight saving time is on.
     */
    public static class HI_P2P_S_TIME_ZONE {
        public int s32TimeZone;
        public int u32DstMode;

        public HI_P2P_S_TIME_ZONE(byte[] data) {
            s32TimeZone = Packet.byteArrayToInt_Little(data, 0);
            u32DstMode = Packet.byteArrayToInt_Little(data, 4);
        }
    }

    /**
     * An event the camera pushes (an alarm): its type.
     */
    public static class HI_P2P_EVENT {
        public int u32Event;

        public HI_P2P_EVENT(byte[] data) {
            u32Event = Packet.byteArrayToInt_Little(data, 0);
        }
    }
}
