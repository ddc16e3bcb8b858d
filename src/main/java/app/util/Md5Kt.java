/*
 * Produces the MD5 digest of a string or a byte array as 32 lowercase hex characters. It returns
 * an empty string if the MD5 algorithm is unavailable.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Kt {
    public static String md5Hex(String $this$md5Hex) {
        // getBytes() uses the platform default charset, so non-ASCII text hashes according to that
        // default.
        return md5HexBytes($this$md5Hex.getBytes());
    }

    public static String md5HexBytes(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            int i = 0;
            int length = messageDigest.length;
            while (i < length) {
                byte b = messageDigest[i];
                String h = Integer.toHexString(b & 255);
                // Integer.toHexString drops leading zeros, so a byte of 10 gives "a", which is
                // padded to "0a" to keep two characters per byte.
                while (h.length() < 2) {
                    h = '0' + h; // padleft 0;
                }
                hexString.append(h);
                i++;
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
