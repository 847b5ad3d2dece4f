package com.jh.common.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the host framework's CommonUtils: the chosen theme index and hiding the keyboard.
 */
public class CommonUtils {
    public static final String SETTING_PREFERENCE = "USER_SETTING_PREFERENCE";
    public static final String THEME_INDEX = "themeIndex";

    /**
     * The theme index saved in the user settings, 1 (red) when none is saved.
     */
    public static int getThemeIndex(Context context) {
        return context.getSharedPreferences(SETTING_PREFERENCE, Context.MODE_PRIVATE).getInt(THEME_INDEX, 1);
    }

    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
