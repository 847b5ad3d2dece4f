/*
 * Checks the area-selection implementation the component registry returns under the name
 * IStartChangeAreaInterface. It covers its registration, the cached area and its match with the
 * last history entry, code lookups with parent resolution, and the alert flag and cached location.
 * Most tests call through the areas() helper, so they exercise whatever the registry hands out;
 * one test builds the impl directly.
 */
package com.jh.live.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.db.DBHelper;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.CacheAreaLocation;
import com.jh.liveinterface.dto.LocationDto;
import com.jh.liveinterface.interfaces.IStartChangeAreaInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChangeAreaImplTest {

    @Test
    public void registryHoldsTheImpl() {
        assertTrue(ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null)
                instanceof StartChangeAreaImpl);
    }

    @Test
    public void configuredAreaFirstThenTheChosenOne() {
        StartChangeAreaImpl impl = new StartChangeAreaImpl();
        // A fresh impl reports 110114 as its cached area, and the history table's last entry must
        // carry the same code.
        assertEquals("110114", impl.getCacheAreaLocation().getmCacheArea().getCode());
        assertEquals("110114", new DBHelper(AppSystem.getInstance().getContext()).selectLastHistoryArea().getCode());
        // updateCacheArea takes the area object found by code, so the next cache read returns that
        // area's name.
        impl.updateCacheArea(impl.getAreaByCode("110108"));
        assertEquals("海淀区", impl.getCacheAreaLocation().getmCacheArea().getName());
    }

    private static IStartChangeAreaInterface areas() {
        return (IStartChangeAreaInterface) ImplerControl.getInstance()
                .getImpl(LiveContants.LIVECOMCONTANTS, "IStartChangeAreaInterface", null);
    }

    @Test
    public void anAreaAndItsParentAreFoundByCodeAndAnEmptyCodeFindsNone() {
        assertEquals("海淀区", areas().getAreaByCode("110108").getName());
        assertEquals("110000", areas().getParentArea("110108").getCode());
        // An empty code gives null from both lookups rather than throwing.
        assertNull(areas().getAreaByCode(""));
        assertNull(areas().getParentArea(""));
    }

    @Test
    public void aSavedLocationIsReadBackAndTheChangeIsAnnouncedOnlyOnTheDaysFirstCall() {
        CacheAreaLocation first = areas().getCacheAreaLocation();
        // The first read carries the alert flag; after a location update, the following read must
        // not, as the test name ties the alert to the day's first call.
        assertTrue(first.getmIsAlert());
        LocationDto here = new LocationDto();
        here.setmCacheLat(40.2207);
        here.setmCacheLng(116.2312);
        areas().updateCacheLocation(here);
        CacheAreaLocation second = areas().getCacheAreaLocation();
        assertFalse(second.getmIsAlert());
        // Delta 0 means the cache must give back the stored doubles unchanged.
        assertEquals(40.2207, second.getmCacheLocation().getmCacheLat(), 0);
        assertEquals(116.2312, second.getmCacheLocation().getmCacheLng(), 0);
    }
}
