/*
 * Forwards writes to a wrapped sink while keeping a running byte total. After each write it passes
 * that total and the request body's contentLength() to the callback.
 */
package app.net.progress;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import kotlin.Unit;

import okhttp3.RequestBody;

public final class ProgressSink extends ForwardingSink {

    /**
     * Starts at zero and only grows; this class never resets it.
     */
    public long bytesWritten;

    public final Function2<Long, Long, Unit> onProgressUpdate;

    public final RequestBody requestBody;


    public void write(Buffer source, long byteCount) throws IOException {

        Intrinsics.checkNotNullParameter(source, "source");

        // Forwarding comes first, so if it throws, the total and the callback are skipped.
        // Example: writes of 8192, 8192 and 3616 bytes for a 20000-byte body report (8192, 20000),
        // (16384, 20000) and (20000, 20000).
        super.write(source, byteCount);

        bytesWritten += byteCount;

        onProgressUpdate.invoke(bytesWritten, requestBody.contentLength());

    }

    public ProgressSink(Sink sink,
                        RequestBody requestBody,
                        Function2<? super Long, ? super Long, Unit> onProgressUpdate) {

        super(sink);

        Intrinsics.checkNotNullParameter(sink, "sink");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(onProgressUpdate, "onProgressUpdate");

        this.requestBody = requestBody;
        this.onProgressUpdate = (Function2<Long, Long, Unit>) onProgressUpdate;
    }
}
