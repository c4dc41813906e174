/*
 * Formats epoch milliseconds by pattern in the default locale and time zone, making a new
 * formatter on each call.
 */
package com.im.ee.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public static String getTimeString(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
