/*
 * Parses timestamps and formats dates and times for display, using the app Context from
 * AppContextHolder so the formats follow the device's locale and settings. Each format method gets
 * a formatter, sets the given time zone on it when not null, and formats. parseDate uses a fixed
 * timestamp pattern and returns null instead of throwing. The $default variants read a bit mask in
 * which bit 0 swaps in the device default zone. timeZoneOrDefault and parseTimeZone turn a zone id
 * string into a TimeZone, with a fallback.
 */
package ui;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import app.wallet.AppContextHolder;

public final class DateFormatUtils {

    /**
     * Android's time format follows the device's 12- or 24-hour setting.
     */
    public static final DateFormat getTimeFormat() {
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(AppContextHolder.INSTANCE.getContext());
        Intrinsics.checkNotNullExpressionValue(timeFormat, "DateFormat.getTimeFormat(WalletEngine.context)");
        return timeFormat;
    }

    public static final Date parseDate(String str, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(str, "$this$getDate");
        // The pattern expects a date, a literal T, a time to the second and a numeric offset such
        // as +0100 or -0500; text in another shape fails to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        try {
            return simpleDateFormat.parse(str);
        } catch (Exception e) {
            Log.e("Error parsing", e.getMessage(), e);
            return null;
        }
    }

    // Bit 0 of the mask selects the default time zone instead of the given one.
    public static Date parseDate$default(String str, TimeZone timeZone, int mask, Object unused) {
        return parseDate(str, (mask & 1) != 0 ? TimeZone.getDefault() : timeZone);
    }

    public static final DateFormat getDateFormat() {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(AppContextHolder.INSTANCE.getContext());
        Intrinsics.checkNotNullExpressionValue(dateFormat, "DateFormat.getDateFormat(WalletEngine.context)");
        return dateFormat;
    }

    public static final String formatDate(Date date, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "$this$getDateText");
        DateFormat dateFormat = getDateFormat();
        // A null zone leaves the formatter on its own zone, the device default.
        if (timeZone != null) {
            dateFormat.setTimeZone(timeZone);
        }
        String format = dateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "timeFormatter.format(this)");
        return format;
    }

    // Bit 0 of the mask selects the default time zone instead of the given one.
    public static String formatDate$default(Date date, TimeZone timeZone, int mask, Object unused) {
        return formatDate(date, (mask & 1) != 0 ? TimeZone.getDefault() : timeZone);
    }

    public static final DateFormat getLongDateFormat() {
        DateFormat longDateFormat = android.text.format.DateFormat.getLongDateFormat(AppContextHolder.INSTANCE.getContext());
        Intrinsics.checkNotNullExpressionValue(longDateFormat, "DateFormat.getLongDateFormat(WalletEngine.context)");
        return longDateFormat;
    }

    public static final String formatLongDate(Date date, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "$this$getLongDateText");
        DateFormat longDateFormat = getLongDateFormat();
        if (timeZone != null) {
            longDateFormat.setTimeZone(timeZone);
        }
        String format = longDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "timeFormatter.format(this)");
        return format;
    }

    public static final String formatTime(Date date, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "$this$getTimeText");
        DateFormat timeFormat = getTimeFormat();
        if (timeZone != null) {
            timeFormat.setTimeZone(timeZone);
        }
        String format = timeFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "timeFormatter.format(this)");
        return format;
    }

    public static final TimeZone timeZoneOrDefault(String str, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "defaultTimeZone");
        // A null id keeps the fallback. TimeZone.getTimeZone returns GMT for an id it does not
        // know, so parseTimeZone is non-null there and the fallback is used only for empty text:
        // "abc" gives GMT, while "" gives the fallback.
        if (str != null) {
            TimeZone parseTimeZone = parseTimeZone(str);
            timeZone = parseTimeZone != null ? parseTimeZone : timeZone;
        }
        return timeZone;
    }

    // Bit 0 of the mask selects the device time zone as the fallback.
    public static TimeZone timeZoneOrDefault$default(String str, TimeZone timeZone, int mask, Object unused) {
        if ((mask & 1) != 0) {
            timeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(timeZone, "TimeZone.getDefault()");
        }
        return timeZoneOrDefault(str, timeZone);
    }

    public static final TimeZone parseTimeZone(String str) {
        // Null or empty text returns null without calling TimeZone. The catch only logs at verbose
        // level and falls through to null.
        if (!(str == null || str.length() == 0)) {
            try {
                return TimeZone.getTimeZone(str);
            } catch (Exception e) {
                Log.v("DateUtils.kt", e.getMessage(), e);
            }
        }
        return null;
    }
}
