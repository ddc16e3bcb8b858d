/*
 * Formats a possibly null Date with the given DateFormat, giving an empty string for null.
 * Otherwise the text passes through toAsciiDigits, so locale-specific Arabic-Indic digits come out
 * as ASCII.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatKt {
    public static final String safeFormat(DateFormat $this$safeFormat, Date date) {
        String str;
        Intrinsics.checkNotNullParameter($this$safeFormat, "$this$safeFormat");
        if (date != null) {
            String format = $this$safeFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(format, "this.format(date)");
            str = TextUtilsKt.toAsciiDigits(format);
        } else {
            str = "";
        }
        return str;
    }
}
