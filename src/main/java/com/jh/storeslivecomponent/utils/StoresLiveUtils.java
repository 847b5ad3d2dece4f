/*
 * Formats distances and counts for display, holds the search page size, and forces the soft
 * keyboard open for a view.
 */
package com.jh.storeslivecomponent.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

public class StoresLiveUtils {
    /**
     * Public and non-final, so any code can change the page size that HttpUtils puts in the search
     * URL.
     */
    public static int BASECOUNT = 75;
    /**
     * 更改距离显示，不足1000米显示为m，否则显示为km
     *
     * @param temp 以米为单位的距离
     * @return 显示用的距离
     */
    public static String changeDiatanceNew(String temp) {
        if (TextUtils.isEmpty(temp)) {
            return "";
        }
        // Throws NumberFormatException on non-numeric text; "NaN" parses but matches neither
        // branch below, so null is returned.
        double distance = Double.parseDouble(temp);
        String realDistance = null;
        // Example: "850" gives "850m", and "1234" gives "1.2km".
        if (distance < 1000) {
            DecimalFormat df = new DecimalFormat("0");
            realDistance = df.format(distance) + "m";
        } else if (distance >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            realDistance = df.format(distance / 1000.0) + "km";
        }

        return realDistance;
    }


    /**
     * 更改数字显示，不小于10000时显示为k
     *
     * @param temp 数字
     * @return 显示用的数字
     */
    public static String changeNum(int temp) {
        String realNum = Integer.toString(temp);
        if (temp >= 10 * 1000) {
            DecimalFormat df = new DecimalFormat("0");
            // temp / 1000 is integer division, so 12345 becomes 12 and shows as "12k", while 9999
            // stays "9999".
            realNum = df.format(temp / 1000) + "k";
        }
        return realNum;
    }


    public static void showInputMethod(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, imm.SHOW_FORCED);
        imm.toggleSoftInput(imm.SHOW_FORCED, imm.HIDE_IMPLICIT_ONLY);
    }
}
