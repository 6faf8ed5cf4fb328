/*
 * Strictly increasing UTC timestamps as text, shared across threads through the static last value.
 */
package com.evratra.flash.news;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class Clock {
    private static long last;

    private Clock() {
    }

    /**
     * UTC time as "yyyy-MM-dd HH:mm:ss.SSS", which sorts as text. Never the same text twice, so
     * items written by one fetch are always older than the next fetch's start.
     */
    static synchronized String now() {
        // If the wall clock stalls or steps back, last + 1 is used: two calls within one
        // millisecond give .120 then .121.
        last = Math.max(System.currentTimeMillis(), last + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(last));
    }
}
