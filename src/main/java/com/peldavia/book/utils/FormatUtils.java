package com.peldavia.book.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the current time.
 */
public class FormatUtils {

    /** The time format sent to config/getsystime and signed by StringUtils.getCSRF. */
    public static final String SYSTEM_TIME_FORMAT = "yyyyMMddHHmmss";

    /**
     * The server's time as yyyyMMddHHmmss: the local time plus offset seconds, where offset is the
     * difference the server gave for the local time sent to config/getsystime (MainActivity.offset).
     */
    public static String getSystemTime(int offset) {
        return new SimpleDateFormat(SYSTEM_TIME_FORMAT)
                .format(new Date(System.currentTimeMillis() + offset * 1000L));
    }

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
