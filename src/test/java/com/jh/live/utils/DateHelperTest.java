/*
 * Checks DateHelper.isAfterDay, which must be true only for a timestamp before the start of today
 * in local time: a minute before midnight and epoch 0 count, midnight itself does not.
 */
package com.jh.live.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateHelperTest {

    @Test
    public void onlyAnEarlierDateCounts() {
        // Midnight is built by zeroing every field below the day in the default time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertTrue(DateHelper.isAfterDay(midnight.getTimeInMillis() - 60000));
        assertFalse(DateHelper.isAfterDay(midnight.getTimeInMillis()));
        assertTrue(DateHelper.isAfterDay(0));
    }
}
