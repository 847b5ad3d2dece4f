package com.jh.live.utils;

import android.content.Context;

import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;

import java.util.HashMap;

/**
 * Reaches the share component, which the app does not link: its panel is found by name and driven
 * through reflection. Without the component there is no panel, and callers do without sharing.
 */
public class ShareReflectionUtil {
    private static final String SHARE_VIEW = "com.jh.publicshare.ShareView";
    /**
     * The share component's channel for the system's share sheet.
     */
    private static final int CHANNEL_SYSTEM = 0;

    public static IshareView reflectShareView(Context context) {
        try {
            return (IshareView) Class.forName(SHARE_VIEW).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object invoke(IshareView view, String method, Class<?>[] types, Object... args) {
        try {
            return view.getClass().getMethod(method, types).invoke(view, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean executeCheckSupportShare(IshareView view) {
        return Boolean.TRUE.equals(invoke(view, "checkSupportShare", new Class<?>[0]));
    }

    public static void setShareSquareUrl(IshareView view, String url) {
        invoke(view, "setShareSquareUrl", new Class<?>[]{String.class}, url);
    }

    /**
     * The text shared on a channel: the title and the link.
     */
    public static String getShareShortUrlContent(String title, String shortUrl, String name, String description,
                                                 String messageAbstract, String appName, int channel) {
        return title + " " + shortUrl;
    }

    /**
     * The content of each channel: title, text and link, signed with the app's name.
     */
    public static HashMap<Integer, String> executeGetShareContent(String shortUrl, String title, String content, String appName) {
        HashMap<Integer, String> contents = new HashMap<Integer, String>();
        contents.put(CHANNEL_SYSTEM, title + "\n" + content + "\n" + shortUrl + "\n—— " + appName);
        return contents;
    }

    public static void executeSetShareContentMap(IshareView view, String shortUrl, String title, HashMap<Integer, String> contents,
                                                 String picUrl, String content, String appName, int first, int second) {
        invoke(view, "setShareContentMap", new Class<?>[]{String.class, String.class, HashMap.class, String.class, String.class,
                String.class, int.class, int.class}, shortUrl, title, contents, picUrl, content, appName, first, second);
    }

    public static void executeSetGridViewAndSetCancleButton(IshareView view, cancleButton cancel) {
        invoke(view, "setGridViewAndSetCancleButton", new Class<?>[]{cancleButton.class}, cancel);
    }
}
