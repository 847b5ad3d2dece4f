/*
 * Starts LauncherActivity under Robolectric. It checks that the launcher applies the theme index
 * saved in shared preferences and sets up the web client. It also checks that the first two
 * ENTRIES open the stores list screen and a FragmentHostActivity holding StroeMapFragment, whose
 * back press hides the card pager before finishing.
 */
package com.jh.changpingcanyin123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.fragment.StroeMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startShowsTheLauncherInTheSavedTheme() throws Exception {
        // Saved before launch so onCreate reads it. commit writes synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putInt(CommonUtils.THEME_INDEX, 3).commit();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);

        ViewGroup root = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("昌平餐饮", ((TextView) root.getChildAt(0)).getText().toString());
        TypedValue primary = new TypedValue();
        // Resolving colorPrimary through the activity's theme shows that index 3 was applied.
        launcher.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF1976D2, primary.data);
        assertNotNull(ContextDTO.getWebClient());
    }

    @Test
    public void theStoreMapEntriesOpenTheListScreenAndTheTemplatesFragmentWhoseCardsTakeBackFirst() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The order of ENTRIES matters here: index 0 opens the list screen and index 1 opens the
        // map inside a host.
        LauncherActivity.ENTRIES.get(0).start(launcher);
        assertEquals(StroresLiveListActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        LauncherActivity.ENTRIES.get(1).start(launcher);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, started).setup().get();
        // Idling lets the host's fragment transaction commit before its fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof StroeMapFragment);
        assertEquals(View.GONE, host.findViewById(com.jinher.commonlib.R.id.rl_back).getVisibility());
        View cards = host.findViewById(com.jinher.commonlib.R.id.stores_info_viewpager);
        // Showing the cards stands in for a user opening them. The first back press must hide them
        // and keep the host open; the second finishes it.
        cards.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        host.onBackPressed();
        assertEquals(View.GONE, cards.getVisibility());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
