package app.util;

import android.util.Log;

import gf.d_2;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacKt {
    /**
     * Returns 40 lowercase hex chars (20 bytes of HMAC-SHA1 output), with key and message both
     * read as UTF-8.
     */
    public static final String hmacSha1Hex(String s, String secretKey) {
        d_2.awg(s, "s");
        d_2.awg(secretKey, "secretKey");
        try {
            Charset charset = Charset.forName("UTF-8");
            d_2.awc(charset, "Charset.forName(charsetName)");
            byte[] bytes = secretKey.getBytes(charset);
            d_2.awc(bytes, "(this as java.lang.String).getBytes(charset)");
            SecretKeySpec signingKey = new SecretKeySpec(bytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            Charset charset2 = Charset.forName("UTF-8");
            d_2.awc(charset2, "Charset.forName(charsetName)");
            byte[] bytes2 = s.getBytes(charset2);
            d_2.awc(bytes2, "(this as java.lang.String).getBytes(charset)");
            byte[] rawHmac = mac.doFinal(bytes2);

            String result = HexKt.toHexString(rawHmac);
            return result;
        } catch (Exception e) {
            Log.e("TransitApp", e.toString());
            return "";
        }
    }
}
