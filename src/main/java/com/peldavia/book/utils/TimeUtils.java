package com.peldavia.book.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date differences and the relative dates shown in lists.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Forms the server and the screens use, longest first. */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Parses the first form that fits; null when none does. */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Whole days from start to end (negative when end is earlier); 0 when either cannot be read,
     * e.g. an empty stored time.
     */
    public static long dateDiff(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return 0;
        }
        return (e.getTime() - s.getTime()) / DAY;
    }

    /** Seconds from start to end, both yyyy-MM-dd HH:mm:ss (or another form parse accepts). */
    public static long SecDiff(String start, String end) throws ParseException {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            throw new ParseException(s == null ? start : end, 0);
        }
        return (e.getTime() - s.getTime()) / 1000;
    }

    /**
     * A yyyy-MM-dd HH:mm:ss time as the lists show it: 刚刚, N分钟前, N小时前, N天前 within a
     * month, else the date. Text that is not a date is returned as it is.
     */
    public static String getStandardDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /** A remaining time in milliseconds as mm:ss, or HH:mm:ss from one hour up. */
    public static String long2String(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }
}
