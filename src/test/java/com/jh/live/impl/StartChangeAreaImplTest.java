package com.jh.live.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.live.db.DBHelper;
import com.jh.liveinterface.contants.LiveContants;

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
        assertEquals("110114", impl.getCacheAreaLocation().getmCacheArea().getCode());
        assertEquals("110114", new DBHelper(AppSystem.getInstance().getContext()).selectLastHistoryArea().getCode());
        impl.updateCacheArea(impl.getAreaByCode("110108"));
        assertEquals("海淀区", impl.getCacheAreaLocation().getmCacheArea().getName());
    }
}
