package com.netease.neliveplayer.util.string;

/**
 * Stand-in for the player SDK's StringUtil.
 */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
