/*
 * Formats a Date with the given pattern in the device's default locale, using a new
 * SimpleDateFormat on every call.
 */
package com.jx.dingdong.alarm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
