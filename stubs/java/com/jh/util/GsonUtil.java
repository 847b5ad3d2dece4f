package com.jh.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Stand-in for the host framework's GsonUtil: JSON text to and from objects, field names as they
 * stand.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String format(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for null or empty text.
     */
    public static <T> T parseMessage(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }
}
