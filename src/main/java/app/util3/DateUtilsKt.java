/*
 * Date parsing and formatting helpers built on SimpleDateFormat and on the platform's locale date
 * and time formats. Month-year strings in MM/yyyy form are parsed and compared with the first day
 * of the current month to tell whether they fall in or before this month. Failures are mostly
 * absorbed, with parsers returning null or an empty string; the exception is formatLongDate, which
 * throws ParseException. Each call builds its own formatter.
 */
package app.util3;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.torrolix.grandlac.App;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

import logging.Logger;

public final class DateUtilsKt {

    // Falls back to the default time zone when bit 0 of the mask is set
    public static String formatDate$default(Date date, TimeZone timeZone, int mask, Object marker) {
        // Other mask bits and the marker are ignored.
        return formatDate(date, (mask & 1) != 0 ? TimeZone.getDefault() : timeZone);
    }

    public final static boolean isNotAfterThisMonth(String date) {
        Date dateToCompare = parseMonthYear(date);
        // Both sides are midnight on the first day of their month, so any month up to and
        // including the current one passes. Unparseable input gives false.
        return dateToCompare != null && dateToCompare.compareTo(currentMonthYear()) <= 0;
    }

    @NonNull
    @SuppressLint("SimpleDateFormat")
    public final static String toShortDate(
        String date
    ) {
        // Input must begin with yyyy-MM-dd HH:mm:ss. Any failure, including null input, yields an
        // empty string.
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outSdf = new SimpleDateFormat("dd/MM/yyyy");
        String shortDate = "";
        try {
            shortDate = outSdf.format(inSdf.parse(date));
        } catch (Exception e) {

        }
        return shortDate;
    }

    public final static Date currentMonthYear() {
        SimpleDateFormat sdf;
        // Calendar.MONTH is zero-based, hence the +1. Padding to two digits fits the MM pattern,
        // so month index 2 becomes "03".
        String monthToCompare = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        monthToCompare = StringsKt.padStart(monthToCompare, 2, '0');
        String yearToCompare = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        Date dateToCompare = null;
        sdf = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        try {
            // Going through the same MM/yyyy format as parseMonthYear makes the result directly
            // comparable with that method's output. Returns null if parsing fails.
            dateToCompare = sdf.parse(monthToCompare + "/" + yearToCompare);
        } catch (Exception ignored) {
        }
        return dateToCompare;
    }

    public final static Date parseIsoDate(
        @NonNull String value,
        TimeZone timeZone
    ) {
        // The offset in the input determines the instant. Failures are logged and return null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        Date date;

        if (timeZone != null) {
            sdf.setTimeZone(timeZone);
        }

        try {
            date = sdf.parse(value);
        } catch (Exception ex) {
            Logger.recordError(ex, "Error parsing");
            date = null;
        }

        return date;
    }

    @Nullable
    public final static String formatLongDate(
        @NonNull String value
    ) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value);
        // Reformats a yyyy-MM-dd date into the default locale's short date style. Unparseable
        // input throws ParseException to the caller.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    @NonNull
    public static DateFormat getDateFormatter() {
        @SuppressLint("SimpleDateFormat")
        DateFormat df = android.text.format.DateFormat.getDateFormat(App.getAppContext());
        return df;
    }

    @NonNull
    public final static String formatDate(
        @NonNull Date date,
        TimeZone timeZone
    ) {
        DateFormat df = getDateFormatter();

        // A null zone leaves the formatter's default zone in place.
        if (timeZone != null) {
            df.setTimeZone(timeZone);
        }

        String dateTime = df.format(date);
        return dateTime;
    }

    public static DateFormat getTimeFormatter() {
        @SuppressLint("SimpleDateFormat")
        DateFormat df = android.text.format.DateFormat.getTimeFormat(App.getAppContext());
        return df;
    }

    @NonNull
    public final static String formatTime(
        @NonNull Date date,
        TimeZone timeZone
    ) {
        DateFormat df = getTimeFormatter();

        if (timeZone != null) {
            df.setTimeZone(timeZone);
        }

        String dateTime = df.format(date);
        return dateTime;
    }

    @Nullable
    public final static Date parseMonthYear(
        @NonNull String date
    ) {
        SimpleDateFormat sdf;
        Date dateToCompare = null;
        sdf = new SimpleDateFormat("MM/yyyy", Locale.getDefault());                     // date in format MM/yyyy
        try {
            // Parse failure returns null. Text after the year is ignored by parse.
            dateToCompare = sdf.parse(date);
        } catch (Exception ignored) {
        }
        return dateToCompare;
    }
}
