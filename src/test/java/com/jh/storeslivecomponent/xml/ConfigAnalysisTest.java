/*
 * Checks the map filter config that ConfigAnalysis parses from the app's resources, and the
 * MapFilterPopupWindow built on it. The first test reads the parsed tree directly. The other two
 * build the popup inside a Robolectric activity. In those tests initPopup is what loads the
 * config: before it runs, the search filter is empty, and after it the filter reflects the
 * selected level and the shown notes.
 */
package com.jh.storeslivecomponent.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jh.storeslivecomponent.popup.MapFilterPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.jinher.commonlib.R;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigAnalysisTest {

    @Test
    public void theShippedFilterHasBothLevelsWithTheSecondActive() {
        // parse reads the filter shipped in the app's resources, so these expected values follow
        // that resource.
        MapFilterXML config = new ConfigAnalysis().parse(RuntimeEnvironment.getApplication());
        MapFilterFirstXML first = config.getmFirstXML();
        assertFalse(first.isSelected());
        assertEquals(3, first.getNotes().size());
        // A first-level note starts selected exactly when it is shown.
        assertTrue(first.getNotes().get(0).isSelected());
        // The second note is hidden and so starts unselected, yet it keeps its detail value.
        assertFalse(first.getNotes().get(1).isIshow());
        assertFalse(first.getNotes().get(1).isSelected());
        assertEquals("zph", first.getNotes().get(1).getDetail());
        // Of the two levels, only the second starts selected.
        assertTrue(config.getmSecondXML().isSelected());
        MapFilterSecondSubXML status = config.getmSecondXML().getSubs().get(1);
        assertEquals("onlinestatus", status.getId());
        // A sub can be unselected while its first note is selected.
        assertFalse(status.isSelected());
        assertEquals("1,2", status.getNotes().get(0).getCode());
        assertTrue(status.getNotes().get(0).isSelected());
    }

    @Test
    public void theSecondLevelMenuSearchesStoreTypeOne() {
        MapFilterPopupWindow menu = new MapFilterPopupWindow(Robolectric.setupActivity(Activity.class));
        // Before initPopup the menu has no config, so its search filter is empty.
        assertEquals("", menu.getSearchFilter());
        menu.initPopup();
        assertTrue(menu.isSecondLevelFilter());
        assertEquals("l1m1", menu.getSearchFilter());
        // With the first level in use, the shown notes are joined, also when the last is hidden.
        MapFilterFirstXML first = menu.getConfigData().getmFirstXML();
        first.setSelected(true);
        // Notes 0 and 2 are shown and note 1 is hidden, so their values join with || into
        // l1m1||l2m2. Once note 2 is hidden as well, only l1m1 is left.
        assertEquals("l1m1||l2m2", menu.getSearchFilter());
        first.getNotes().get(2).setIshow(false);
        assertEquals("l1m1", menu.getSearchFilter());
    }

    @Test
    public void theMenuClosesFromItsBackdropWithoutAListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapFilterPopupWindow menu = new MapFilterPopupWindow(activity);
        menu.initPopup();
        menu.showAsDropDown(activity.getWindow().getDecorView());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The click goes to the root of the popup's own layout, with no listener set on the menu.
        window.getContentView().findViewById(R.id.rl_popup_root).performClick();
        // Advancing the main looper by 300 ms lets any posted or delayed dismissal run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(window.isShowing());
    }
}
