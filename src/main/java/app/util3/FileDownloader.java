/*
 * Streams the body of an HTTP GET response into a file using OkHttp and Okio, overwriting the
 * file. A non-successful response or a missing body leaves the file untouched and throws nothing.
 * Network and I/O errors propagate as IOException. Each call creates a new OkHttpClient.
 */
package app.util3;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class  FileDownloader {

    public static final FileDownloadClient client = new FileDownloadClient();

    public static final class FileDownloadClient {
        public final void downloadTo(String url, File destFile) throws IOException {
            Request request = (new Request.Builder()).url(url).build();
            try (Response response = (new OkHttpClient()).newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    BufferedSource source = body.source();
                    // The append flag is false, so any existing content is truncated.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(destFile, false))) {
                    Buffer buffer = sink.buffer();

                    // Reads up to 8192 bytes at a time into the sink's buffer. Emitting complete
                    // segments writes each full segment to the file, so the buffer does not grow
                    // with the size of the response.
                    while(source.read(buffer, 8192) != -1L) {
                        sink.emitCompleteSegments();
                    }

                    sink.flush();
                    sink.close();
                    source.close();
                    Unit unit = Unit.INSTANCE;
                    }
                }
            }
            }
        }
    }
}
