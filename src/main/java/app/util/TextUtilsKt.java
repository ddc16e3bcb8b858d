/*
 * Holds two string helpers. One maps Arabic-Indic digits and the Arabic decimal separator to ASCII
 * and is used by DateFormatKt.safeFormat. The other serialises any object to JSON with a new Gson
 * instance.
 */
package app.util;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class TextUtilsKt {
    // Replaces Arabic-Indic digits and the Arabic decimal separator with ASCII ones
    public static final String toAsciiDigits(String $this$cleanNumber) {
        Intrinsics.checkNotNullParameter($this$cleanNumber, "$this$cleanNumber");
        String number;
        // Each replace is a separate case-sensitive pass, and no replacement produces a character
        // a later pass looks for, so order does not matter. For example, U+0661 U+066B U+0665
        // becomes "1.5".
        number = StringsKt.replace($this$cleanNumber, "\u0660", "0", false);
        number = StringsKt.replace(number, "\u066b", ".", false);
        number = StringsKt.replace(number, "\u0661", "1", false);
        number = StringsKt.replace(number, "\u0662", "2", false);
        number = StringsKt.replace(number, "\u0663", "3", false);
        number = StringsKt.replace(number, "\u0664", "4", false);
        number = StringsKt.replace(number, "\u0665", "5", false);
        number = StringsKt.replace(number, "\u0666", "6", false);
        number = StringsKt.replace(number, "\u0667", "7", false);
        number = StringsKt.replace(number, "\u0668", "8", false);
        number = StringsKt.replace(number, "\u0669", "9", false);
        return number;
    }

    public static final String toJson2(Object $this$toJson2) {
        // A fresh Gson uses default settings, so null fields are left out and a null argument
        // gives "null".
        String m = new Gson().toJson($this$toJson2);
        Intrinsics.checkNotNullExpressionValue(m, "Gson().toJson(this)");
        return m;
    }
}
