package com.hichip.control;

import com.hichip.callback.ICameraIOSessionCallback;

import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CameraDevices;

/**
 * Stand-in for the HiChip P2P SDK's camera, whose native library talks to a real camera. This one
 * "connects" by uid to a camera of the device list (standin.CameraDevices) on the SDK's thread and
 * tells the registered callbacks the session states: 1 connecting, then 0 when the camera is not
 * on a network, else 2 connected and 3 (wrong user or password) or 4 (logged in). Logged in, the
 * camera sends its picture (stubs/server/data/UID.png, when there is one) as 37125 chunks ended
 * by an empty one, and answers the IO controls: 28951 with its time zone (offset, then its "dst"),
 * 37121 (reboot) and 37122 (factory reset) with an empty packet, after which it restarts and the
 * session drops to 0. Other controls are answered with result -1.
 */
public class HiCamera {
    private static final int CHUNK = 1024;

    private final List<ICameraIOSessionCallback> listeners = new CopyOnWriteArrayList<ICameraIOSessionCallback>();
    private volatile int state;
    private String uid;
    private String username;
    private String password;

    public HiCamera(String uid, String username, String password) {
        this.uid = uid;
        this.username = username;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getConnectState() {
        return state;
    }

    public void registerIOSessionListener(ICameraIOSessionCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOSessionListener(ICameraIOSessionCallback listener) {
        listeners.remove(listener);
    }

    public void connect() {
        CameraDevices.SDK_THREAD.execute(() -> {
            session(1);
            JSONObject device = CameraDevices.find(uid);
            if (device == null || !device.optBoolean("online")) {
                session(0);
                return;
            }
            session(2);
            if (!device.optString("DeviceName").equals(username) || !device.optString("Password").equals(password)) {
                session(3);
                return;
            }
            session(4);
            File picture = new File(CameraDevices.DATA, uid + ".png");
            if (picture.exists()) {
                try {
                    byte[] bytes = Files.readAllBytes(picture.toPath());
                    for (int at = 0; at < bytes.length; at += CHUNK) {
                        io(37125, Arrays.copyOfRange(bytes, at, Math.min(at + CHUNK, bytes.length)), 0);
                    }
                    io(37125, new byte[0], 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendIOCtrl(final int type, byte[] data) {
        CameraDevices.SDK_THREAD.execute(() -> {
            if (state != 4) {
                return;
            }
            if (type == 28951) {
                JSONObject device = CameraDevices.find(uid);
                io(type, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(8).putInt(device.optInt("dst")).array(), 0);
            } else if (type == 37121 || type == 37122) {
                io(type, new byte[0], 0);
                session(0);
            } else {
                io(type, new byte[0], -1);
            }
        });
    }

    private void session(int newState) {
        state = newState;
        for (ICameraIOSessionCallback listener : listeners) {
            listener.receiveSessionState(this, newState);
        }
    }

    private void io(int type, byte[] data, int result) {
        for (ICameraIOSessionCallback listener : listeners) {
            listener.receiveIOCtrlData(this, type, data, result);
        }
    }
}
