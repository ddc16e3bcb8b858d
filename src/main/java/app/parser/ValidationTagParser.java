package app.parser;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads a validation token (a JWT: header.payload.signature, URL-safe Base64 parts) into its JSON
 * payload, and encodes a JSON payload back into URL-safe Base64 for the QR code. The signature is
 * neither checked nor produced here.
 */
public final class ValidationTagParser {
    private final Context context;

    public ValidationTagParser(Context context) {
        this.context = context;
    }

    /** Never null; the payload is null when the token is null, has no payload part, or does not decode. */
    public final ParseResult parse(String token) {
        String payload = null;
        if (token != null) {
            // The dot is escaped because split takes a regex. A token without a dot yields one
            // part and no payload.
            String[] parts = token.split("\\.");
            String part = parts.length >= 2 ? parts[1] : null;
            if (part != null && part.length() > 0) {
                try {
                    // Bytes that are not valid UTF-8 become replacement characters rather than an
                    // error; only bad Base64 throws.
                    payload = new String(Base64.decode(part, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    payload = null;
                }
            }
        }
        return new ParseResult(payload);
    }

    public final String encode(String json) {
        // No padding or line breaks: "{}" encodes as "e30".
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static final class ParseResult {
        private final String payload;

        public ParseResult(String payload) {
            this.payload = payload;
        }

        public final String getPayload() {
            return payload;
        }
    }
}
