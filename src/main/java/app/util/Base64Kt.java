/*
 * Decodes Base64 text with the standard alphabet first. If that throws IllegalArgumentException,
 * it decodes again with the URL-safe alphabet. A failure on the second attempt propagates to the
 * caller.
 */
package app.util;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

public final class Base64Kt {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final byte[] decodeBase64(String value) throws IllegalArgumentException {
            Intrinsics.checkNotNullParameter(value, "value");
            byte[] decode;
            try {
                decode = android.util.Base64.decode(value, Base64.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(value, Base64.DEFAULT)");
            } catch (IllegalArgumentException e) {
                // The flag 8 is Base64.URL_SAFE, which reads '-' and '_' in place of '+' and '/'.
                decode = android.util.Base64.decode(value, 8);
                Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(value, Base64.URL_SAFE)");
            }
            return decode;
        }
    }
}
