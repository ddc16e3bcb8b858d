package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class ReplacementCharKt {
    // Looks for the Unicode replacement character within the first 10 chars
    public static final boolean containsReplacementChar(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int i = 0;
        while (i < text.length() && i < 10) {
            if ((char) 65533 == text.charAt(i)) {
                return true;
            }
            i++;
        }
        return false;
    }
}
