/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a Date using a French locale. Text that does not match
 * is logged and yields null instead of throwing.
 */
package app.session;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

public class DateParser {

    public static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date parseDate(String date) {
        // The pattern is read from the public static DATE_PATTERN on every call, so any change to
        // that field affects later parses.
        DateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.FRENCH);
        try {
            Date d = null;

            d = format.parse(date);

            return d;
        } catch (ParseException e) {
            Logger.error(e);

            return null;
        }
    }
}
