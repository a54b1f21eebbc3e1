/*
 * Parses the server's date-time text and reformats it, through one shared instance created on
 * first use.
 */
package com.mivalio.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static DateUtils instance;

    public static DateUtils getInstance() {
        if (instance == null)
            instance = new DateUtils();
        return instance;
    }

    /** Throws IllegalArgumentException on a date not in the server's format. */
    public Date parseDate(String serverDate) {
        try {
            // Each call makes its own formatter in the default time zone and locale. A null input
            // throws NullPointerException, not IllegalArgumentException.
            return new SimpleDateFormat(SERVER_FORMAT).parse(serverDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unreadable date: " + serverDate, e);
        }
    }

    public String parseDateAs(String serverDate, String pattern) {
        // A server time of 14:30:00 with pattern hh:mm a gives 02:30 PM in an English locale.
        return new SimpleDateFormat(pattern).format(parseDate(serverDate));
    }
}
