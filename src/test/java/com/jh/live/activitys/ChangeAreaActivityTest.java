/*
 * Opens ChangeAreaActivity with Changping's area code and checks the first list row for both
 * settings of isShowAllArea, then checks what a tap on the current area returns.
 */
package com.jh.live.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.AreaDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeAreaActivityTest {

    /**
     * currentAreaCode marks the row that gets the check mark, and isShowAllArea decides whether a
     * country-wide row comes first.
     */
    private ChangeAreaActivity start(boolean isShowAllArea) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeAreaActivity.class)
                .putExtra("currentAreaCode", "110114").putExtra("isShowAllArea", isShowAllArea);
        return Robolectric.buildActivity(ChangeAreaActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        // The screen's content view is the ListView itself, so it is the first child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void countryOnlyWhenAllAreasAreShown() {
        assertEquals("全国", list(start(true)).getItemAtPosition(0));
        assertEquals("北京", list(start(false)).getItemAtPosition(0));
    }

    @Test
    public void aTapReturnsTheArea() {
        ChangeAreaActivity activity = start(false);
        ListView list = list(activity);
        // With isShowAllArea false, row 1 is the current area and shows a check-mark suffix.
        assertEquals("昌平区 ✓", list.getItemAtPosition(1));
        // The tap sets RESULT_OK with an AreaDto under RESULT_CHANGE_AREA, whose code is the same
        // 110114 the screen was opened with.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AreaDto area = (AreaDto) shadowOf(activity).getResultIntent().getSerializableExtra(LiveContants.RESULT_CHANGE_AREA);
        assertEquals("110114", area.getCode());
    }
}
