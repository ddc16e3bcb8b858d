package app.util;

import android.util.Base64;

import gf.d_2;

public final class Base64Kt {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final byte[] decodeBase64(String value) throws IllegalArgumentException {
            d_2.awg(value, "value");
            byte[] decode;
            try {
                // Standard alphabet is tried first; if it throws, the URL-safe alphabet (flag 8)
                // is tried.
                decode = android.util.Base64.decode(value, Base64.DEFAULT);
                d_2.awc(decode, "Base64.decode(value, Base64.DEFAULT)");
            } catch (IllegalArgumentException e) {
                // If this second decode also fails, its IllegalArgumentException reaches the
                // caller.
                decode = android.util.Base64.decode(value, 8);
                d_2.awc(decode, "Base64.decode(value, Base64.URL_SAFE)");
            }
            return decode;
        }
    }
}
