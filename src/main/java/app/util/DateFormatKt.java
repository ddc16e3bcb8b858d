package app.util;

import gf.d_2;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatKt {
    public static final String safeFormat(DateFormat $this$safeFormat, Date date) {
        String str;
        d_2.awg($this$safeFormat, "$this$safeFormat");
        // A null date gives "" instead of an exception; otherwise digits are turned into ASCII.
        if (date != null) {
            String format = $this$safeFormat.format(date);
            d_2.awc(format, "this.format(date)");
            str = TextUtilsKt.toAsciiDigits(format);
        } else {
            str = "";
        }
        return str;
    }
}
