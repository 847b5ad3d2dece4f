/*
 * Chooses a style resource from the theme index returned by CommonUtils and applies it to an
 * activity.
 */
package com.jh.style;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.util.CommonUtils;
import com.jinher.commonlib.R;

public class ThemeSetting {
	/**
	 * 主题设置方法
	 * @param activity
	 */
	public static void setTheme(Activity activity){
		int themeId = getThemeId(activity);
		// Activity.setTheme only affects views inflated afterwards, so callers run this before
		// setting content.
		activity.setTheme(themeId);
	}

	/**
	 * 获取对应的主题
	 * @param context
	 * @return
	 */
	public static int getThemeId(Context context) {
		int themeId;
		int themeIndex = CommonUtils.getThemeIndex(context);
		// Indexes 1 to 5 map to red, green, blue, black and white; for example 3 gives ThemeBlue,
		// while 0 or 6 falls back to ThemeRed, the same as 1.
		if (themeIndex==1) {
			themeId = R.style.ThemeRed;
		}else if (themeIndex==2) {
			themeId = R.style.ThemeGreen;
		}else if (themeIndex==3) {
			themeId = R.style.ThemeBlue;
		}else if (themeIndex==4) {
			themeId = R.style.ThemeBlack;
		}else if (themeIndex==5) {
			themeId = R.style.ThemeWhite;
		}else {
			themeId = R.style.ThemeRed;
		}
		return themeId;
	}
}
