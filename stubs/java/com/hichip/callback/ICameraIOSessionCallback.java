package com.hichip.callback;

import com.hichip.control.HiCamera;

/**
 * Stand-in for the HiChip SDK's session callback (see HiCamera): called on the SDK's thread.
 */
public interface ICameraIOSessionCallback {
    void receiveIOCtrlData(HiCamera camera, int type, byte[] data, int result);

    void receiveSessionState(HiCamera camera, int state);
}
