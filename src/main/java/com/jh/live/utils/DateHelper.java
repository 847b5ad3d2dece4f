package com.jh.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    /**
     * True when today's local date is later than the local date of time (epoch ms).
     */
    public static boolean isAfterDay(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(new Date()).compareTo(day.format(new Date(time))) > 0;
    }
}
