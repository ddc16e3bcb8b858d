/*
 * Turns bytes into lowercase hex, two characters per byte.
 */
package app.util;

public class HexKt {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    public static String toHexString(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 255 makes the byte unsigned, so -1 becomes 255 and yields "ff" instead
            // of a negative array index.
            int v = bytes[i] & 255;
            chars[i * 2] = HEX_CHARS[v >>> 4];
            chars[i * 2 + 1] = HEX_CHARS[v & 15];
        }

        return new String(chars);
    }
}
