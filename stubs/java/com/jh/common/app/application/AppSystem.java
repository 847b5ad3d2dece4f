package com.jh.common.app.application;

import android.app.Application;
import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Stand-in for the host framework's AppSystem: holds the application context and the app's
 * identity, and reads single values out of XML files in assets.
 */
public class AppSystem {
    /**
     * The asset holding the app's own settings (app id and server addresses).
     */
    public static final String SETTING_FILE = "appSetting.xml";

    private static final AppSystem instance = new AppSystem();
    private volatile Context context;

    public static AppSystem getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppId() {
        return readXMLFromAssets(SETTING_FILE, "appId");
    }

    public String getAPPName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns the text of the first element named key in the asset, or null when the file or
     * the element is missing.
     */
    public String readXMLFromAssets(String assetFile, String key) {
        try (InputStream in = context.getAssets().open(assetFile)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getName())) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
