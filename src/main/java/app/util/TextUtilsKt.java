package app.util;

import com.google.gson.Gson;

import gf.d_2;

import of.g_2;

public final class TextUtilsKt {
    // Replaces Arabic-Indic digits and the Arabic decimal separator with ASCII ones
    public static final String toAsciiDigits(String $this$cleanNumber) {
        d_2.awg($this$cleanNumber, "$this$cleanNumber");
        String number;
        // The Arabic decimal separator becomes "." so the result can be parsed as an ASCII number;
        // other characters pass through unchanged.
        number = g_2.q($this$cleanNumber, "\u0660", "0", false, 4, null);
        number = g_2.q(number, "\u066b", ".", false, 4, null);
        number = g_2.q(number, "\u0661", "1", false, 4, null);
        number = g_2.q(number, "\u0662", "2", false, 4, null);
        number = g_2.q(number, "\u0663", "3", false, 4, null);
        number = g_2.q(number, "\u0664", "4", false, 4, null);
        number = g_2.q(number, "\u0665", "5", false, 4, null);
        number = g_2.q(number, "\u0666", "6", false, 4, null);
        number = g_2.q(number, "\u0667", "7", false, 4, null);
        number = g_2.q(number, "\u0668", "8", false, 4, null);
        number = g_2.q(number, "\u0669", "9", false, 4, null);
        return number;
    }

    /**
     * Builds a new Gson per call with default settings; a null receiver is not checked here.
     */
    public static final String toJson2(Object $this$toJson2) {
        String m = new Gson().toJson($this$toJson2);
        d_2.awc(m, "Gson().toJson(this)");
        return m;
    }
}
