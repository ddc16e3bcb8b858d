/*
 * Runs a blocking OkHttp GET for the URL on the calling thread and streams the body into the given
 * file, returning that same file; ImageRepository passes it a side file.
 */
package app.image.remote;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads an image URL into a file. */
public final class RemoteImageSource {
    public static final Companion Companion = new Companion();

    private final OkHttpClient client;

    public RemoteImageSource(OkHttpClient client) {
        this.client = client;
    }

    public final File download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status or no body throws IOException with the status code, before the file
            // is opened.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("image download failed: " + response.code());
            }
            // Writes over any earlier content of the file.
            try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
                sink.writeAll(response.body().source());
            }
        }
        return target;
    }

    public static final class Companion {
        private Companion() {
        }

        public final RemoteImageSource create(Context context) {
            return new RemoteImageSource(new OkHttpClient());
        }
    }
}
