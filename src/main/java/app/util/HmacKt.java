/*
 * Computes an HMAC-SHA1 of a string under a secret key, with both encoded as UTF-8. The 20-byte
 * result is returned as 40 lowercase hex characters via HexKt. Any exception is logged and turned
 * into an empty string, so callers detect failure by checking for empty output, not by catching.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacKt {
    public static final String hmacSha1Hex(String s, String secretKey) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        try {
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "Charset.forName(charsetName)");
            byte[] bytes = secretKey.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            SecretKeySpec signingKey = new SecretKeySpec(bytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            // The Mac must be initialised with the key before doFinal runs.
            mac.init(signingKey);
            Charset charset2 = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset2, "Charset.forName(charsetName)");
            byte[] bytes2 = s.getBytes(charset2);
            Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
            byte[] rawHmac = mac.doFinal(bytes2);

            String result = HexKt.toHexString(rawHmac);
            return result;
        } catch (Exception e) {
            // Only the exception's toString is logged, not its stack trace.
            Log.e("TransitApp", e.toString());
            return "";
        }
    }
}
