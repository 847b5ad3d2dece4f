package com.amap.api.navi;

/**
 * Stand-in for the navigation SDK's NaviSetting (its setters have the SDK's short names): the
 * switches the engine reads, kept here.
 */
public class NaviSetting {
    boolean trafficInfoUpdate, cameraInfoUpdate, monitorCamera, screenAlwaysBright;

    public void a(boolean trafficInfoUpdate) {
        this.trafficInfoUpdate = trafficInfoUpdate;
    }

    public void b(boolean cameraInfoUpdate) {
        this.cameraInfoUpdate = cameraInfoUpdate;
    }

    public void c(boolean monitorCamera) {
        this.monitorCamera = monitorCamera;
    }

    public void d(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }
}
