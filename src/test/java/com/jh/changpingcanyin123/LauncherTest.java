package com.jh.changpingcanyin123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startShowsTheLauncherInTheSavedTheme() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putInt(CommonUtils.THEME_INDEX, 3).commit();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);

        ViewGroup root = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("昌平餐饮", ((TextView) root.getChildAt(0)).getText().toString());
        TypedValue primary = new TypedValue();
        launcher.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF1976D2, primary.data);
        assertNotNull(ContextDTO.getWebClient());
    }
}
