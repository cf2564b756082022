/*
 * Formats the current time and converts a time string from one pattern to another, using the
 * default locale and time zone.
 */
package com.britetix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * If time is null, the result is an empty string. If time does not parse, it is returned
     * unchanged; for example "abc" with fromPattern "yyyy" comes back as "abc". Text after a match
     * is ignored.
     */
    public static String string2String(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
