/*
 * Reads an Android raw resource fully into memory and decodes it as UTF-8 text.
 * readRawResourceAsString opens the resource stream and passes it to readAllBytes. That method
 * copies the stream chunk by chunk into a growing buffer until end of stream, then returns the
 * collected bytes.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.text.Charsets;

public final class ResourceUtilsKt {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final String readRawResourceAsString(Context ctx, int resId) throws IOException {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            InputStream inputStream = ctx.getResources().openRawResource(resId);
            Intrinsics.checkNotNullExpressionValue(inputStream, "ctx.resources.openRawResource(resId)");
            byte[] bytes = readAllBytes(inputStream);
            return new String(bytes, Charsets.UTF_8);
        }

        public final byte[] readAllBytes(InputStream inputStream) throws IOException {
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The buffer size only affects how many reads happen, not the result; each read fills
            // up to 2000 bytes.
            byte[] buff = new byte[2000];
            while (true) {
                int read = inputStream.read(buff);
                int byteRead = read;
                // read returns -1 only at end of stream. Any other count, including 0, is written
                // as is.
                if (read != -1) {
                    bos.write(buff, 0, byteRead);
                } else {
                    bos.flush();
                    bos.close();
                    byte[] byteArray = bos.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(byteArray, "bos.toByteArray()");
                    return byteArray;
                }
            }
        }
    }
}
