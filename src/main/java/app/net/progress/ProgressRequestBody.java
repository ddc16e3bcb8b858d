/*
 * Wraps an OkHttp request body so that uploading it reports progress. writeTo routes the wrapped
 * body's bytes through a ProgressSink, which counts them and passes the running total and this
 * body's contentLength() to the callback. Content type and length come unchanged from the wrapped
 * body.
 */
package app.net.progress;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ProgressRequestBody extends RequestBody {


    public final RequestBody requestBody;

    public final Function2<Long, Long, Unit> onProgressUpdate;


    public ProgressRequestBody(RequestBody requestBody, Function2<? super Long, ? super Long, Unit> onProgressUpdate) {

        super();

        Intrinsics.checkNotNullParameter(requestBody, "requestBody");

        Intrinsics.checkNotNullParameter(onProgressUpdate, "onProgressUpdate");

        this.requestBody = requestBody;

        this.onProgressUpdate = (Function2<Long, Long, Unit>) onProgressUpdate;

    }


    /**
     * Each call builds a fresh ProgressSink, so a repeated write counts again from zero.
     */
    public void writeTo(BufferedSink sink) throws IOException {

        Intrinsics.checkNotNullParameter(sink, "sink");

        // The wrapped body writes through a counting sink. This body is passed as the size source,
        // so its contentLength() delegates to the wrapped body.
        BufferedSink progressSink = Okio.buffer(new ProgressSink(sink, this, onProgressUpdate));

        requestBody.writeTo(progressSink);

        // Bytes still held in the Okio buffer reach the real sink, and are counted, only on this
        // flush.
        progressSink.flush();

    }


    public long contentLength() throws IOException {

        return requestBody.contentLength();

    }

    public MediaType contentType() {

        return requestBody.contentType();

    }
}
