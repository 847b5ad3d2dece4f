/*
 * Checks the text StoresLiveUtils makes for a distance given in metres and for a count.
 */
package com.jh.storeslivecomponent.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresLiveUtilsTest {

    @Test
    public void distanceShowsMetresBelowAKilometreAndKilometresFromIt() {
        assertEquals("", StoresLiveUtils.changeDiatanceNew(""));
        // 999.4 metres loses its fraction and shows as 999m, while 1234 metres is 1.234 km and
        // shows with one decimal as 1.2km.
        assertEquals("999m", StoresLiveUtils.changeDiatanceNew("999.4"));
        assertEquals("1.2km", StoresLiveUtils.changeDiatanceNew("1234"));
    }

    @Test
    public void countsFromTenThousandShowInThousands() {
        assertEquals("9999", StoresLiveUtils.changeNum(9999));
        // 15999 shows as 15k, not 16k, so the thousands are cut off rather than rounded.
        assertEquals("15k", StoresLiveUtils.changeNum(15999));
    }
}
