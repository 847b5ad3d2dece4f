/*
 * Checks that ThemeSetting.getThemeId maps the theme index stored in the settings preferences to a
 * theme style.
 */
package com.jh.style;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jh.common.app.util.CommonUtils;
import com.jinher.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {

    @Test
    public void eachIndexSelectsItsThemeAndOthersFallBackToRed() {
        Context context = RuntimeEnvironment.getApplication();
        // With no index stored yet, the result is ThemeRed.
        assertEquals(R.style.ThemeRed, ThemeSetting.getThemeId(context));
        // Entry i is the theme expected for stored index i: 0, 1 and 6 give ThemeRed, and 2 to 5
        // give green, blue, black and white in turn.
        int[] themes = {R.style.ThemeRed, R.style.ThemeRed, R.style.ThemeGreen, R.style.ThemeBlue,
                R.style.ThemeBlack, R.style.ThemeWhite, R.style.ThemeRed};
        for (int index = 0; index < themes.length; index++) {
            // Each pass overwrites THEME_INDEX in the SETTING_PREFERENCE file, which is the store
            // getThemeId is shown here to read.
            context.getSharedPreferences(CommonUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE).edit()
                    .putInt(CommonUtils.THEME_INDEX, index).commit();
            assertEquals("index " + index, themes[index], ThemeSetting.getThemeId(context));
        }
    }
}
