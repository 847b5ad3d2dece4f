package com.jh.storeslivecomponent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jh.storeslivecomponent.xml.ConfigAnalysis;
import com.jh.storeslivecomponent.xml.MapFilterSecondSubXML;
import com.jh.storeslivecomponent.xml.MapFilterXML;
import com.jinher.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconResourceTest {
    /**
     * JUnit makes a new instance for each test, so the config is parsed again and selection
     * changes do not carry over.
     */
    private final MapFilterXML config = new ConfigAnalysis().parse(RuntimeEnvironment.getApplication());

    @Test
    public void businessTypesPickTheirIconsWithStatusFiveAndUnknownsOverriding() {
        assertEquals(R.drawable.icon_marker_default, IconResource.getMapIconResource(null, "1", "xxst", 1));
        // The uppercase XXST maps to btype_xxst_normal.
        assertEquals(R.drawable.btype_xxst_normal, IconResource.getMapIconResource(config, "1", "XXST", 1));
        assertEquals(R.drawable.ostatus_init_normal, IconResource.getMapIconResource(config, "1", "xxst", 5));
        assertEquals(R.drawable.icon_marker_default, IconResource.getMapIconResource(config, "1", "none", 1));
    }

    @Test
    public void theStatusGroupAndSearchResultsColourByStatus() {
        List<MapFilterSecondSubXML> groups = config.getmSecondXML().getSubs();
        // With the second status group selected, status 4 gives the off icon and 0 the init icon,
        // and a search result with status 2 gives the on icon.
        groups.get(0).setSelected(false);
        groups.get(1).setSelected(true);
        assertEquals(R.drawable.ostatus_off_normal, IconResource.getMapIconResource(config, "1", "xxst", 4));
        assertEquals(R.drawable.ostatus_init_normal, IconResource.getMapIconResource(config, "1", "xxst", 0));
        assertEquals(R.drawable.ostatus_on_normal, IconResource.getMapIconResourceForSearchResult(config, "1", 2));
    }

    @Test
    public void theStoreTypeLevelPicksTypeIconsAndCateringByStatus() {
        // Selecting the first level switches to icons keyed by the store type argument: 1 follows
        // the status, 2 has its own icon, and 7 falls back to the default.
        config.getmFirstXML().setSelected(true);
        assertEquals(R.drawable.storetype_canyan_normal_off, IconResource.getMapIconResource(config, "1", "xxst", 3));
        assertEquals(R.drawable.storetype_lvyou_normal, IconResource.getMapIconResource(config, "2", "xxst", 3));
        assertEquals(R.drawable.icon_marker_default, IconResource.getMapIconResource(config, "7", "xxst", 1));
        assertEquals(R.drawable.storetype_canyan_normal_on, IconResource.getMapIconResourceForSearchResult(config, "1", 1));
    }

    @Test
    public void filterIconsAreResourceUrisByName() {
        assertEquals("res://com.jh.changpingcanyin123/" + R.drawable.btype_zycf,
                IconResource.getFilterIconResourceUri("BTYPE_ZYCF").toString());
        assertNull(IconResource.getFilterIconResourceUri(""));
    }
}
