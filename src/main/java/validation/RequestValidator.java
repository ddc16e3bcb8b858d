package validation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gives a download its id: the same url, directory and file name always give the same id, so
 * DownloadManager and the download database find the request again by it.
 */
public final class RequestValidator {

    public RequestValidator() {
    }

    public static int validate(String url, String dirPath, String fileName) {
        // The three parts are joined with the separator, so each of the three changes the id.
        String key = url + File.separator + dirPath + File.separator + fileName;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            // The first four bytes of the digest, big-endian.
            return ((digest[0] & 0xFF) << 24) | ((digest[1] & 0xFF) << 16) | ((digest[2] & 0xFF) << 8) | (digest[3] & 0xFF);
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the id is the key's hashCode, which is also stable for the same three
            // parts.
            return key.hashCode();
        }
    }
}
